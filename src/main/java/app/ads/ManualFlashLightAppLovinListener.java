/*
 * Receives AppLovin ad-load results for the manual flashlight screen and stores each loaded ad in
 * the activity's appLovinAd field.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.miterix.doublelighttorch.ManualFlashLightActivity;

public class ManualFlashLightAppLovinListener implements AppLovinAdLoadListener {

    public final ManualFlashLightActivity activity;


    public ManualFlashLightAppLovinListener(ManualFlashLightActivity activity) {
        this.activity = activity;
    }


    @Override
    public void adReceived(AppLovinAd ad) {
        activity.appLovinAd = ad;
    }

    /**
     * A failed load leaves appLovinAd holding whatever ad it had before.
     */
    @Override
    public void failedToReceiveAd(int errorCode) {
    }


}
