/*
 * Handles Unity banner events for the manual flashlight screen. A loaded banner view is moved into
 * the activity's banner_unity container, while an unload or an error triggers a new load for
 * bannerPlacement; show, click and hide are left empty.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.miterix.doublelighttorch.ManualFlashLightActivity;
import com.miterix.doublelighttorch.R;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class ManualFlashLightUnityBannerListener implements IUnityBannerListener {


    public final ManualFlashLightActivity activity;

    public ManualFlashLightUnityBannerListener(final ManualFlashLightActivity activity) {
        this.activity = activity;
    }


    /**
     * Removing the view from banner_unity before adding it keeps addView from throwing when the
     * same view is delivered twice.
     */
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        ((ViewGroup) activity.findViewById(R.id.banner_unity)).removeView(view);
        ((ViewGroup)  activity.findViewById(R.id.banner_unity)).addView(view);
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
        // Loads a replacement banner once the current one is unloaded.
        UnityBanners.loadBanner(activity, activity.bannerPlacement);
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

    @Override
    public void onUnityBannerError(String message) {
        // A failed banner is retried immediately with the same placement, and a further failure
        // returns here.
        UnityBanners.loadBanner(activity, activity.bannerPlacement);
    }
}
