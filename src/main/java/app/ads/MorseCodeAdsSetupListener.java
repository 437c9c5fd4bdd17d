/*
 * Sets up the Morse code screen's ads once a Remote Config task completes successfully. Two
 * remoteConfig strings choose the banner network and the interstitial network, each "admob" or
 * "unity"; any other value leaves that slot unloaded. An AdMob banner loads into adView, and a
 * Unity banner reports to MorseCodeUnityBannerListener. An AdMob interstitial gets an ad unit, a
 * load and MorseCodeAdListener, and a Unity interstitial loads interstitialPlacement.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.miterix.doublelighttorch.MorseCodeActivity;
import com.miterix.doublelighttorch.R;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

public class MorseCodeAdsSetupListener implements OnCompleteListener<Boolean> {

    public final MorseCodeActivity activity;

    public MorseCodeAdsSetupListener(final MorseCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // A failed task sets nothing, so both type fields stay as they were.
        if (task.isSuccessful()) {
            //Banner ad
            activity.interstitialAdType = activity.remoteConfig.getString("morse_interstitial");
            activity.bannerAdType = activity.remoteConfig.getString("banner_ad_type");
            // The match is exact and case-sensitive, so a value such as "AdMob" falls through both
            // branches.
            if(activity.bannerAdType.equals("admob")) {
                Log.i("Banner", activity.bannerAdType);
                MobileAds.initialize(activity, new MorseCodeSdkInitListener(activity));
                // bannerAdView is assigned only in this branch, that is, only when the banner type
                // is admob.
                activity.bannerAdView = activity.findViewById(R.id.adView);
                AdRequest adRequest = AdRequestFactory.buildAdRequest();
                activity.bannerAdView.loadAd(adRequest);
                Log.i("RequestBanner", "Requested banner ad");
            }else if(activity.bannerAdType.equals("unity")){
                UnityAds.initialize(activity, activity.unityGameId, false);
                UnityBanners.setBannerListener(new MorseCodeUnityBannerListener(activity));
                UnityBanners.loadBanner(activity, activity.bannerPlacement);
            }

            //Interstitial Ad
            if(activity.interstitialAdType.equals("admob")){
                // AdMob is initialized here too, because the banner branch may have chosen unity
                // or nothing.
                MobileAds.initialize(activity, new MorseCodeAdsInitListener(activity));
                activity.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                InterstitialLoader.loadInterstitial(activity.interstitialAd);
                activity.interstitialAd.setAdListener(new MorseCodeAdListener(activity));
            }else if(activity.interstitialAdType.equals("unity")){
                // Unity Ads is initialized here as well, because the banner branch may not have
                // done so.
                UnityAds.initialize(activity, activity.unityGameId, false);
                UnityAds.setListener(new MorseCodeUnityAdsListener(activity));
                UnityAds.load(activity.interstitialPlacement);
            }
        }
    }
}
