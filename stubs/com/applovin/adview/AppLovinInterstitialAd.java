// Stand-in for the AppLovin SDK's interstitial: no network; showing displays nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

    // The last ad passed to showAndRender; may be null.
    public AppLovinAd shownAd;

    public static AppLovinInterstitialAd create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAd();
    }

    public void showAndRender(AppLovinAd ad) {
        shownAd = ad;
    }
}
