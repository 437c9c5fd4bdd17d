/*
 * AdMob initialization callback that MorseCodeAdsSetupListener passes when the banner type is
 * admob; its handler returns without acting on the status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.MorseCodeActivity;

public class MorseCodeSdkInitListener implements OnInitializationCompleteListener {


    public MorseCodeSdkInitListener(final MorseCodeActivity activity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
