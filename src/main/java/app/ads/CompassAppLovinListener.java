/*
 * Receives AppLovin ad-load results for the compass screen and writes a loaded ad to the
 * activity's applovinAd field, replacing any earlier one.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.miterix.doublelighttorch.CompassActivity;

public class CompassAppLovinListener implements AppLovinAdLoadListener {

    public final CompassActivity activity;

    public CompassAppLovinListener(final CompassActivity activity) {
        this.activity = activity;
    }


    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        activity.applovinAd = appLovinAd;
    }

    /**
     * A failed load leaves applovinAd unchanged.
     */
    @Override
    public void failedToReceiveAd(int i) {
    }
}
