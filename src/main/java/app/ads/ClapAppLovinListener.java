/*
 * Receives AppLovin ad-load results for the clap screen, holding the activity so that a loaded ad
 * can be handed to it.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.miterix.doublelighttorch.ClapActivity;

public class ClapAppLovinListener implements AppLovinAdLoadListener {

    public final ClapActivity activity;

    public ClapAppLovinListener(final ClapActivity activity) {
        this.activity = activity;
    }


    /**
     * Stored in the activity's appLovinAd field, replacing any earlier ad.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        activity.appLovinAd = appLovinAd;
    }

    /**
     * A failed load changes nothing, so the activity keeps whatever ad it last received.
     */
    @Override
    public void failedToReceiveAd(int i) {
    }
}
