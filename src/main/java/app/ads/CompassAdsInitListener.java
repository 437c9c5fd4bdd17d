/*
 * Completion callback passed to AdMob initialization for the compass screen; it keeps no activity
 * reference and returns without reading the reported status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.CompassActivity;

public class CompassAdsInitListener implements OnInitializationCompleteListener {


    public CompassAdsInitListener(final CompassActivity activity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
