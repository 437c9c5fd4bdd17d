/*
 * Robolectric tests that open each of the six feature screens under different remote config
 * values, check which banner container each one fills, and check that back then starts
 * GridActivity. SCREENS pairs each screen class with the config key that picks its interstitial.
 * setUp clears the static FirebaseRemoteConfig instance and backend and both restart flags, so
 * values put by one test or loop pass do not reach the next.
 */
package com.miterix.doublelighttorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Remote config picks each screen's ad networks; back reaches the grid with each of them. */
@RunWith(RobolectricTestRunner.class)
public class BackPressTest {
    private static final Object[][] SCREENS = {
            {ManualFlashLightActivity.class, "manual_interstitial"},
            {MainActivity.class, "shake_interstitial"},
            {ClapActivity.class, "clap_interstitial"},
            {WhistleActivity.class, "whistle_interstitial"},
            {CompassActivity.class, "compass_interstitial"},
            {MorseCodeActivity.class, "morse_interstitial"},
    };

    @Before
    public void setUp() {
        FirebaseRemoteConfig.instance = null;
        FirebaseRemoteConfig.backend.clear();
        // With this flag set, opening a clap or whistle screen starts a process restart, and that
        // start would replace the screen's own behaviour in these checks.
        ClapActivity.restartRequested = false;
        WhistleActivity.restartRequested = false;
    }

    private Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Idling runs the work the screen queued while opening. The getNextStartedActivity call
        // then discards anything started during opening, so assertBackReachesGrid sees only the
        // intent that back produces.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    private void assertBackReachesGrid(Activity activity) {
        activity.onBackPressed();
        assertEquals(GridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyBackendServesUnityEverywhere() {
        for (Object[] screen : SCREENS) {
            Activity activity = open((Class<? extends Activity>) screen[0]);
            // With an empty backend, every screen falls back to Unity, putting exactly one child
            // into banner_unity.
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_unity)).getChildCount());
            assertBackReachesGrid(activity);
        }
    }

    @Test
    public void admobAndApplovinWhereConfigured() {
        for (String network : new String[]{"admob", "applovin"}) {
            // The backend keeps its values across loop passes: after the admob pass, every
            // interstitial key still says admob until the applovin pass overwrites it.
            FirebaseRemoteConfig.backend.put("banner_ad_type", network);
            for (Object[] screen : SCREENS) {
                FirebaseRemoteConfig.backend.put((String) screen[1], network);
                Activity activity = open((Class<? extends Activity>) screen[0]);
                ViewGroup content = activity.findViewById(android.R.id.content);
                // The AppLovin banner is looked for as the last child of the content frame.
                boolean applovinBanner = content.getChildAt(content.getChildCount() - 1) instanceof AppLovinAdView;
                if (network.equals("admob")) {
                    assertTrue(((AdView) activity.findViewById(R.id.adView)).loaded);
                } else {
                    // The Morse screen has no AppLovin branch.
                    assertEquals(screen[0] != MorseCodeActivity.class, applovinBanner);
                }
                // Whichever configured network serves, the Unity container stays empty.
                assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_unity)).getChildCount());
                assertBackReachesGrid(activity);
            }
        }
    }
}
