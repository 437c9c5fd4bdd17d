/*
 * Implements all four Unity Ads callbacks for the manual flashlight screen (ready, start, finish
 * and error) with empty bodies, so none of those events changes anything on the screen.
 */
package app.ads;

import com.miterix.doublelighttorch.ManualFlashLightActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class ManualFlashLightUnityAdsListener implements IUnityAdsListener {

    public ManualFlashLightUnityAdsListener(final ManualFlashLightActivity activity){}

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

}
