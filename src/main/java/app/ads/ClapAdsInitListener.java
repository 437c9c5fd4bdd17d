/*
 * Completion callback handed to AdMob initialization for the clap screen; it keeps no activity
 * reference and returns without reading the reported status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.ClapActivity;

public class ClapAdsInitListener implements OnInitializationCompleteListener {


    public ClapAdsInitListener(final ClapActivity activity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
