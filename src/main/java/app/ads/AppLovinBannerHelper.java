/*
 * Adds an AppLovin banner view to a container, gives it a frame-layout size and gravity, then asks
 * it to load its next ad.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;

public final class AppLovinBannerHelper {

    public static void addBannerView(ViewGroup viewGroup, AppLovinAdView adView, int width, int height, int gravity) {
        viewGroup.addView(adView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, gravity);
        adView.setLayoutParams(lp);
        adView.loadNextAd();
    }
}
