/*
 * AdMob initialization callback for the manual flashlight screen; the constructor keeps no
 * activity reference and the handler ignores the reported status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.miterix.doublelighttorch.ManualFlashLightActivity;

public class ManualFlashLightSdkInitListener implements OnInitializationCompleteListener {


    public ManualFlashLightSdkInitListener(final ManualFlashLightActivity activity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
