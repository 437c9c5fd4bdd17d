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
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MorseCodeActivityTest {

    @Test
    public void textIsFlashedAsMorse() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // How long the torch stays on each time it is switched on, in ms.
        final List<Long> onTimes = new ArrayList<>();
        final long[] onSince = {-1};
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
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

        assertEquals("...     ---     ...             ", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(List.of(100L, 100L, 100L, 1000L, 1000L, 1000L, 100L, 100L, 100L), onTimes);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertTrue(button.isEnabled());
    }
}
