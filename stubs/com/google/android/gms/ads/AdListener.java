// Stand-in for the AdMob SDK's ad listener: no network; only the close callback.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
