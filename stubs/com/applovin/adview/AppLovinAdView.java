// Stand-in for the AppLovin SDK's banner view: no network; it draws nothing and a load records a blank ad.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {

    public final AppLovinAdSize size;
    // The last ad loaded, or null before loadNextAd.
    public AppLovinAd ad;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void loadNextAd() {
        ad = new AppLovinAd(size);
    }

    // Zero size unless the layout gives an exact size.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
