// Stand-in for the AppLovin SDK's ad service: no network; every load receives a blank ad.
package com.applovin.sdk;

public class AppLovinAdService {

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.adReceived(new AppLovinAd(size));
        }
    }
}
