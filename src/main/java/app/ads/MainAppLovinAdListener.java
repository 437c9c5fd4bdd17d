/*
 * Stores each AppLovin ad that finishes loading into the main activity's appLovinAd field,
 * replacing any ad stored before; a failed load leaves that field unchanged.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.miterix.doublelighttorch.MainActivity;

public class MainAppLovinAdListener implements AppLovinAdLoadListener {
    public final MainActivity activity;

    public MainAppLovinAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        activity.appLovinAd = appLovinAd;
    }

    @Override
    public void failedToReceiveAd(int i) {
    }
}
