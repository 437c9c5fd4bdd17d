/*
 * Starts loading an AdMob interstitial, building a new default request on each call.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

final public class InterstitialLoader {

    public static void loadInterstitial(final InterstitialAd interstitialAd){
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
