/*
 * Closing the manual flashlight screen's AdMob interstitial opens the grid screen, then starts
 * loading a fresh interstitial into the activity's interstitialAd so that a later showing has an
 * ad.
 */
package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.miterix.doublelighttorch.GridActivity;
import com.miterix.doublelighttorch.ManualFlashLightActivity;

public class ManualFlashLightAdListener extends AdListener {

    public final ManualFlashLightActivity activity;


    public ManualFlashLightAdListener(final ManualFlashLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity,GridActivity.class));
        InterstitialLoader.loadInterstitial(activity.interstitialAd);
    }

}
