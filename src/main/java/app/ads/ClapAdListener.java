package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.miterix.doublelighttorch.ClapActivity;
import com.miterix.doublelighttorch.GridActivity;

public class ClapAdListener extends AdListener {

    public final ClapActivity activity;


    public ClapAdListener(final ClapActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing sends the user to the grid, then reloads interstitialAd, since one load serves
     * one showing.
     */
    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, GridActivity.class));
        InterstitialLoader.loadInterstitial(activity.interstitialAd);
    }
}
