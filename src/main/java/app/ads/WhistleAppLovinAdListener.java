/*
 * Stores each AppLovin ad that loads into the whistle activity's applovinInterstitialAd field,
 * overwriting any earlier one; a failed load, whatever its error code, leaves the field as it was.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.miterix.doublelighttorch.WhistleActivity;

public class WhistleAppLovinAdListener implements AppLovinAdLoadListener {
    public final WhistleActivity activity;

    public WhistleAppLovinAdListener(WhistleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        activity.applovinInterstitialAd = appLovinAd;
    }

    @Override
    public void failedToReceiveAd(int i) {
    }
}
