/*
 * Checks WhistleActivity against the Mic that setUpPhone from ClapActivityTest returns, a new one
 * for each test, closed after it. Whistles are sine tones built here and passed to mic.hear, and
 * each counted whistle steps the light one state further. Other tests cover the frequency and
 * detection settings, a single microphone listener, the legacy camera, the in-app review that
 * remote config switches on, and restarting after a back press.
 */
package com.miterix.doublelighttorch;

import static com.miterix.doublelighttorch.ClapActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.miterix.doublelighttorch.ClapActivityTest.Mic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WhistleActivityTest {
    Mic mic;

    @Before
    public void setUp() throws Exception {
        mic = setUpPhone(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        mic.close();
    }

    @Test
    public void whistlesStepBrightTorchOnDimTorchOffAndAgain() {
        // Across five whistles the brightness argument goes 1, 1, 0.1, 0.1 and then 1 again as the
        // cycle restarts.
        WhistleActivity a = start(WhistleActivity.class);
        whistle(a, 2000);
        assertLight(a, true, 1f, false);
        whistle(a, 2000);
        assertLight(a, true, 1f, true);
        whistle(a, 2000);
        assertLight(a, false, 0.1f, true);
        whistle(a, 2000);
        assertLight(a, false, 0.1f, false);
        whistle(a, 2000);
        assertLight(a, true, 1f, false);
    }

    @Test
    public void toneBelowFrequencyAndWhistleWithinDelayAreIgnored() {
        WhistleActivity a = start(WhistleActivity.class);
        a.whistleDelayMs = 60_000; // so that no machine is too slow for "within the delay"
        // 1000 Hz is ignored while 2000 Hz counts, so the cut-off lies between them; brightness -1
        // is the window's untouched default.
        mic.hear(tone(1000, 1));
        assertLight(a, false, -1f, false);
        mic.hear(tone(2000, 1));
        assertLight(a, true, 1f, false);
        // lastWhistleTime is not wound back here, so this tone falls within the delay and the
        // light does not step.
        mic.hear(tone(2000, 1));
        assertLight(a, true, 1f, false);
    }

    @Test
    public void settingsFrequencyAndDetectionSwitch() throws Exception {
        ActivityController<WhistleActivity> screen = Robolectric.buildActivity(WhistleActivity.class).setup();
        WhistleActivity a = screen.get();
        // After the seek bar is set to 2500 and the screen resumes, 2000 Hz is ignored and 3000 Hz
        // counts.
        openSettings(screen, R.id.settings_whistle, SettingsWhistleActivity.class).seekBar.setProgress(2500);
        screen.resume();
        whistle(a, 2000);
        assertLight(a, false, -1f, false);
        whistle(a, 3000);
        assertLight(a, true, 1f, false);

        SettingsWhistleActivity settings = openSettings(screen, R.id.settings_whistle, SettingsWhistleActivity.class);
        assertTrue(settings.detectionSwitch.isChecked());
        settings.detectionSwitch.performClick();
        screen.resume();
        // With detection off, the resumed screen leaves Mic.listening() at 0.
        assertEquals(0, Mic.listening());
    }

    @Test
    public void oneMicrophoneListenerWhileOpen() throws Exception {
        assertOneMicrophoneListenerWhileOpen(WhistleActivity.class);
    }

    @Test
    @Config(shadows = LegacyCamera.class)
    public void legacyCameraBusyAtStartOrLeftWithTheTorchOff() {
        LegacyCamera.assertTorchControl(WhistleActivity.class, R.id.switch1);
    }

    @Test
    public void inAppReviewStartsAfterSixSecondsOnlyWhenRemoteConfigAsks() {
        // The value is put before each start so the screen created after it sees that value.
        FirebaseRemoteConfig.backend.put("do_inside_review", "false");
        WhistleActivity off = start(WhistleActivity.class);
        // Seven seconds, past the six-second mark, still gives no review info and no started
        // activity while review is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(off.inAppReviewInfo);
        assertNull(shadowOf(off).getNextStartedActivity());

        FirebaseRemoteConfig.backend.put("do_inside_review", "true");
        WhistleActivity on = start(WhistleActivity.class);
        // Running only what is already due is enough to get the review info; the review screen
        // starts between 5 and 7 seconds later.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(on.inAppReviewInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(on).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent review = shadowOf(on).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), review.getComponent().getClassName());
        // The same confirmation PendingIntent instance must reach the review intent, not an equal
        // copy.
        assertSame(on.inAppReviewInfo.confirmationIntent(), review.<PendingIntent>getParcelableExtra("confirmation_intent"));
        assertNotNull(review.<ResultReceiver>getParcelableExtra("result_receiver"));
    }

    @Test
    public void backPressOnWhistleOrClapMakesNextWhistleVisitRestartTheProcessOnce() {
        start(WhistleActivity.class).onBackPressed();
        assertNextVisitRestarts(WhistleActivity.class);
        start(ClapActivity.class).onBackPressed();
        assertNextVisitRestarts(WhistleActivity.class);
    }

    /** One buffer of the tone once the 1 s since the last counted whistle has passed. */
    void whistle(WhistleActivity a, int hz) {
        // Winding back 1500 ms clears the one-second gap with room to spare, so each call counts
        // as a new whistle.
        a.lastWhistleTime -= 1500;
        mic.hear(tone(hz, 1));
    }

    /** A sine lasting the given number of 1024-sample buffers. */
    static short[] tone(int hz, int buffers) {
        // buffers * Mic.FRAME samples, so tone(2000, 1) fills exactly one buffer.
        short[] s = new short[buffers * Mic.FRAME];
        for (int i = 0; i < s.length; i++) {
            // Amplitude 8000 of the 32767 a short can hold; the phase at sample i is
            // 2*pi*hz*i/RATE, so the wave repeats every RATE/hz samples.
            s[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / Mic.RATE));
        }
        return s;
    }
}
