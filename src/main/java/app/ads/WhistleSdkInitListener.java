/*
 * Completion callback passed to AdMob initialization for the whistle screen; it keeps no activity
 * reference and returns without reading the status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.WhistleActivity;

public class WhistleSdkInitListener implements OnInitializationCompleteListener {


    public WhistleSdkInitListener(final WhistleActivity activity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
