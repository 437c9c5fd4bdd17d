/*
 * Drives MainActivity in Robolectric on a phone with a flash, one camera "0" and one
 * accelerometer. The torch is read from the shadow CameraManager's torch mode for "0", and the
 * screen from the window's screenBrightness. setUp resets two static fields,
 * SettingsActivity.prefs and MainActivity.shakeThreshold, so no value from an earlier test reaches
 * this one, then builds and sets up a fresh screen. Shakes are sent straight to the sensor
 * listeners after winding lastShakeTime back, so no real time has to pass between them.
 */
package com.miterix.doublelighttorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.widget.Switch;

import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The Shake light screen and its settings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private CameraManager cameraManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        SettingsActivity.prefs = null;
        // With 1.0, the 3.6 m/s^2 shake is over the threshold, and a still reading of (0, 0,
        // 9.81), which is 0 above gravity, is under it.
        MainActivity.shakeThreshold = 1.0f;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        cameraManager = app.getSystemService(CameraManager.class);
        // Camera "0" is the id whose torch mode torch() reads.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        // setup() takes the screen through create, start and resume, so each test begins on a
        // resumed screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** A reading of (6, 0, 12) is 3.6 m/s^2 above gravity; the one-second gap is made to pass. */
    private void shake(float x, float y, float z) {
        activity.lastShakeTime -= 1001;
        // (6, 0, 12) has length sqrt(36 + 144) = 13.42, which less 9.81 for gravity gives the 3.6
        // m/s^2.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    private boolean torch() {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void switchesDriveTorchAndScreen() {
        SwitchButton torchSwitch = activity.findViewById(R.id.switch1);
        SwitchButton screenSwitch = activity.findViewById(R.id.switch2);

        torchSwitch.performClick();
        assertTrue(torchSwitch.isChecked());
        assertTrue(torch());
        torchSwitch.performClick();
        assertFalse(torch());

        screenSwitch.performClick();
        // On gives full brightness 1, and off gives 0.1 rather than the window's -1 default.
        assertEquals(1f, brightness(), 0f);
        screenSwitch.performClick();
        assertEquals(0.1f, brightness(), 0f);
    }

    @Test
    public void fourShakesStepTheFourStates() {
        // The cycle is screen bright, torch on, screen dim, torch off, and the fifth shake starts
        // it again.
        shake(6, 0, 12);
        assertTrue(activity.brightnessSwitch.isChecked());
        assertEquals(1f, brightness(), 0f);
        shake(6, 0, 12);
        assertTrue(activity.flashSwitch.isChecked());
        assertTrue(torch());
        shake(6, 0, 12);
        assertFalse(activity.brightnessSwitch.isChecked());
        assertEquals(0.1f, brightness(), 0f);
        shake(6, 0, 12);
        assertFalse(activity.flashSwitch.isChecked());
        assertFalse(torch());
        shake(6, 0, 12);
        assertTrue(activity.brightnessSwitch.isChecked());
    }

    @Test
    public void weakOrQuickShakesDoNothing() {
        shake(0, 0, 9.81f);
        assertFalse(activity.brightnessSwitch.isChecked());

        shake(6, 0, 12);
        // Sent at once without winding lastShakeTime back, so it falls within the one-second gap
        // and the torch stays off.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{6, 0, 12}).build());
        assertFalse(activity.flashSwitch.isChecked());
    }

    @Test
    public void settingsAreStoredAndAppliedOnResume() {
        // Paused as if covered by the settings screen; the resume below is when the stored values
        // are applied.
        controller.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BubbleSeekBar seekBar = settings.findViewById(R.id.bubble_seekbar);
        seekBar.setProgress(5);
        assertEquals("5", ShadowToast.getTextOfLatestToast());
        assertEquals(5, SettingsActivity.prefs.getInt("shakeProgress", 1));
        controller.resume();

        // (12, 0, 12) has length sqrt(288) = 16.97, which is 7.16 above gravity, so only the
        // second shake passes the threshold of 5.
        shake(6, 0, 12);
        assertFalse("3.6 m/s^2 is below the threshold of 5", activity.brightnessSwitch.isChecked());
        shake(12, 0, 12);
        assertTrue(activity.brightnessSwitch.isChecked());

        controller.pause();
        ((Switch) settings.findViewById(R.id.switch_shake_detection)).performClick();
        // With canDetectShake false, even the 7.16 shake after resume leaves the torch switch off.
        assertFalse(SettingsActivity.prefs.getBoolean("canDetectShake", true));
        controller.resume();

        shake(12, 0, 12);
        assertFalse(activity.flashSwitch.isChecked());
    }

    @Test
    public void closingTheScreenStopsListeningToTheAccelerometer() {
        controller.pause().stop().destroy();
        // hasListener takes the activity itself, so the activity is its own accelerometer
        // listener.
        assertFalse(shadowOf(sensorManager).hasListener(activity));
    }

    @Test
    @Config(shadows = LegacyCamera.class)
    public void legacyCameraBusyAtStartOrLeftWithTheTorchOff() {
        // R.id.switch1 is the torch switch, the control the shared check clicks.
        LegacyCamera.assertTorchControl(MainActivity.class, R.id.switch1);
    }
}
