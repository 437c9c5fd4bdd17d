package app.ads;

import com.miterix.doublelighttorch.WhistleActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Every callback is empty, so Unity ad readiness, start, finish and errors change nothing here.
 */
public class WhistleUnityAdsListener implements IUnityAdsListener {

    public WhistleUnityAdsListener(WhistleActivity activity) {
    }

    @Override
    public void onUnityAdsReady(String s) {
    }

    @Override
    public void onUnityAdsStart(String s) {
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
    }
}
