// Stand-in for the Unity Ads SDK's banners: no network; a load hands over a blank grey 50dp view.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class UnityBanners {

    public static IUnityBannerListener listener;
    public static View banner;

    public static void setBannerListener(IUnityBannerListener listener) {
        UnityBanners.listener = listener;
    }

    // Only reports success: the app's error and unload handlers reload, which would loop.
    public static void loadBanner(Activity activity, String placementId) {
        // Reuse the view within one activity so the app's remove-then-add keeps a single banner.
        if (banner == null || banner.getContext() != activity) {
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f);
            banner = new View(activity);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        if (listener != null) {
            listener.onUnityBannerLoaded(placementId, banner);
        }
    }

    // Drops the references only; the view stays wherever the app put it.
    public static void destroy() {
        banner = null;
        listener = null;
    }
}
