/*
 * Checks the single button of ManualFlashLightActivity on a phone whose camera "0" has a flash:
 * each click flips the torch and sets the label to ON or OFF. Without the flash feature, the
 * screen shows a toast as it starts and a click leaves the label at OFF. The third test runs the
 * shared legacy-camera check with this button as the control.
 */
package com.miterix.doublelighttorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualFlashLightActivityTest {

    @Test
    public void buttonSwitchesTorchAndLabel() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the flash feature and camera "0" are set here; the second test sets neither and so
        // takes the no-flash path.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ManualFlashLightActivity activity = Robolectric.buildActivity(ManualFlashLightActivity.class).setup().get();
        Button button = activity.findViewById(R.id.custom_button);

        button.performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals("ON", button.getText().toString());

        button.performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals("OFF", button.getText().toString());
    }

    @Test
    public void withoutFlashTheButtonDoesNothing() {
        ManualFlashLightActivity activity = Robolectric.buildActivity(ManualFlashLightActivity.class).setup().get();
        Button button = activity.findViewById(R.id.custom_button);

        // The toast is checked before the click because it comes from setting up the screen, not
        // from the button.
        assertEquals("No Flash Support Found!", ShadowToast.getTextOfLatestToast());
        button.performClick();
        assertEquals("OFF", button.getText().toString());
    }

    @Test
    @Config(shadows = LegacyCamera.class)
    public void legacyCameraBusyAtStartOrLeftWithTheTorchOff() {
        LegacyCamera.assertTorchControl(ManualFlashLightActivity.class, R.id.custom_button);
    }
}
