/*
 * Builds an AdMob ad request with default settings and nothing added.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;

final public class AdRequestFactory {

    public static AdRequest buildAdRequest(){
        return new AdRequest.Builder().build();
    }
}
