/*
 * Reacts to a closed AdMob ad on the main screen by opening the grid screen, then starts loading
 * the activity's interstitial again so a fresh ad can be shown later.
 */
package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.miterix.doublelighttorch.GridActivity;
import com.miterix.doublelighttorch.MainActivity;

public class MainAdMobListener extends AdListener {
    public final MainActivity activity;

    public MainAdMobListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, GridActivity.class);
        activity.startActivity(intent);
        InterstitialLoader.loadInterstitial(activity.interstitialAd);
    }
}
