/*
 * Completion callback passed to AdMob initialization for the compass screen; its handler returns
 * without acting on the status, and no activity reference is kept.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.CompassActivity;

public class CompassSdkInitListener implements OnInitializationCompleteListener {


    public CompassSdkInitListener(final CompassActivity activity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
