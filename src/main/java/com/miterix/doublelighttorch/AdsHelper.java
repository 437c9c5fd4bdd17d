package com.miterix.doublelighttorch;

/**
 * Called first in every back press, before the screen picks its interstitial. It has nothing of
 * its own to do there: each screen shows its ad and moves on itself.
 */
public final class AdsHelper {
    public static void onBackPressed() {
    }
}
