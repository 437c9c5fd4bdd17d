/*
 * Checks how MorseCodeActivity turns typed text into Morse, shown in the result view and flashed
 * on the torch. Time moves only when the test idles the main looper, and SystemClock.uptimeMillis
 * moves with it, so flash lengths measured in a TorchCallback come out exact. The button is
 * disabled while a message plays and enabled when it ends. Further tests cover a character with no
 * code, destroying the screen mid-message, and a legacy camera that must be released after a
 * message and when the screen is left.
 */
package com.miterix.doublelighttorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MorseCodeActivityTest {

    @Test
    public void textIsFlashedAsMorse() {
        CameraManager cameraManager = phoneWithFlash();
        // How long the torch stays on each time it is switched on, in ms.
        final List<Long> onTimes = new ArrayList<>();
        // Start of the current flash, or -1 while the torch is off; a one-element array lets the
        // anonymous callback change it.
        final long[] onSince = {-1};
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // An off with no recorded on adds nothing, so only complete flashes are timed.
                if (enabled) {
                    onSince[0] = SystemClock.uptimeMillis();
                } else if (onSince[0] >= 0) {
                    onTimes.add(SystemClock.uptimeMillis() - onSince[0]);
                    onSince[0] = -1;
                }
            }
        }, null);
        MorseCodeActivity activity = Robolectric.buildActivity(MorseCodeActivity.class).setup().get();
        Button button = activity.findViewById(R.id.toMorseBtn);

        ((EditText) activity.findViewById(R.id.txt)).setText("SoS");
        button.performClick();

        // Case is ignored, so "SoS" becomes S O S; each letter is followed by five spaces and the
        // text by eight more, so 5 + 8 = 13 spaces follow the last S.
        assertEquals("...     ---     ...             ", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        assertFalse(button.isEnabled());
        // Twenty seconds of looper time covers every flash and the final re-enable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // A dot lights the torch for 100 ms and a dash for 1000 ms.
        assertEquals(List.of(100L, 100L, 100L, 1000L, 1000L, 1000L, 100L, 100L, 100L), onTimes);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertTrue(button.isEnabled());
    }

    @Test
    public void characterWithoutCodeIsSkipped() {
        phoneWithFlash();
        MorseCodeActivity activity = Robolectric.buildActivity(MorseCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txt)).setText("s#");
        activity.findViewById(R.id.toMorseBtn).performClick();

        // '#' adds nothing, not even its five spaces, while the text still ends with the eight
        // extra spaces.
        assertEquals("...     " + "        ", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The button comes back even though a character was skipped.
        assertTrue(activity.findViewById(R.id.toMorseBtn).isEnabled());
    }

    @Test
    public void closingTheScreenWhilePlayingTurnsTheTorchOffForGood() {
        CameraManager cameraManager = phoneWithFlash();
        ActivityController<MorseCodeActivity> screen = Robolectric.buildActivity(MorseCodeActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.txt)).setText("SoS");
        screen.get().findViewById(R.id.toMorseBtn).performClick();
        // The first dot lights the torch at once, before any looper time passes.
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));

        screen.pause().stop().destroy();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        // The callback is registered only after destroy, so it sees only what the steps still
        // queued would do, and none of them may light the torch.
        final boolean[] lit = {false};
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                lit[0] |= enabled;
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(lit[0]);
    }

    @Test
    @Config(shadows = LegacyCamera.class)
    public void legacyCameraBusyAtStartOrLeftBeforePlaying() {
        // An API 22 phone whose camera another app holds when the screen opens.
        LegacyCamera.phone();
        MorseCodeActivity busy = Robolectric.buildActivity(MorseCodeActivity.class).setup().get();
        // The camera is freed only after setup, so the screen has to open it at the click rather
        // than at start.
        LegacyCamera.otherAppHoldsIt = false;
        ((EditText) busy.findViewById(R.id.txt)).setText("e");
        busy.findViewById(R.id.toMorseBtn).performClick();
        assertTrue(LegacyCamera.torch());
        // Ten seconds covers the single dot of "e", after which the camera is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(LegacyCamera.letGo());

        ActivityController<MorseCodeActivity> left = Robolectric.buildActivity(MorseCodeActivity.class).setup();
        // A screen opened on a free camera holds it, and gives it up on pause and stop.
        assertFalse(LegacyCamera.letGo());
        left.pause().stop();
        assertTrue(LegacyCamera.letGo());
    }

    /** A phone with a flash; its torch is read from the CameraManager returned. */
    static CameraManager phoneWithFlash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        // Camera "0" is the id whose torch mode the tests read.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        return cameraManager;
    }
}
