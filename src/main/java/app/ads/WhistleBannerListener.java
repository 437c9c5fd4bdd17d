/*
 * Keeps a Unity banner on the whistle screen: each loaded banner view goes into the banner_unity
 * container, and an error or unload asks again for the activity's unityBannerPlacement, while
 * show, click and hide events are ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.miterix.doublelighttorch.R;
import com.miterix.doublelighttorch.WhistleActivity;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class WhistleBannerListener implements IUnityBannerListener {
    public final WhistleActivity activity;

    public WhistleBannerListener(WhistleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityBannerError(String error) {
        UnityBanners.loadBanner(activity, activity.unityBannerPlacement);
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        ((ViewGroup) activity.findViewById(R.id.banner_unity)).removeView(view);
        ((ViewGroup) activity.findViewById(R.id.banner_unity)).addView(view);

    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
        UnityBanners.loadBanner(activity, activity.unityBannerPlacement);
    }

    @Override
    public void onUnityBannerShow(String placementId) {
    }

    @Override
    public void onUnityBannerClick(String placementId) {
    }

    @Override
    public void onUnityBannerHide(String placementId) {
    }
}
