/*
 * Handles a closed AdMob ad on the whistle screen like the main screen does: it opens the grid
 * screen, then starts loading the activity's admobInterstitial again for a later show.
 */
package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.miterix.doublelighttorch.GridActivity;
import com.miterix.doublelighttorch.WhistleActivity;

public class WhistleAdMobListener extends AdListener {
    public final WhistleActivity activity;

    public WhistleAdMobListener(WhistleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, GridActivity.class);
        activity.startActivity(intent);
        InterstitialLoader.loadInterstitial(activity.admobInterstitial);
    }
}
