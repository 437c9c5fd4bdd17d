/*
 * Keeps a Unity banner on the main screen: a loaded banner view is placed into the banner_unity
 * container, and an error or unload requests a new load for the activity's banner placement, while
 * show, click and hide events are ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.miterix.doublelighttorch.MainActivity;
import com.miterix.doublelighttorch.R;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class MainBannerListener implements IUnityBannerListener {
    public final MainActivity activity;

    public MainBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityBannerError(String error) {
        UnityBanners.loadBanner(activity, activity.bannerPlacement);
    }

    /**
     * Removing the view from the container before adding it lets the same view arrive again
     * without addView failing because it already has this container as parent.
     */
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        ((ViewGroup) activity.findViewById(R.id.banner_unity)).removeView(view);
        ((ViewGroup) activity.findViewById(R.id.banner_unity)).addView(view);

    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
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
}
