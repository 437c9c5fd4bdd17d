// Stand-in for the AppLovin SDK's ad: no network; a blank ad that only knows its size.
package com.applovin.sdk;

public class AppLovinAd {

    public final AppLovinAdSize size;

    public AppLovinAd(AppLovinAdSize size) {
        this.size = size;
    }
}
