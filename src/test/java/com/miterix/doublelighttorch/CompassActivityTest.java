/*
 * Robolectric tests of the compass screen. The first test sends sensor events and checks the
 * heading label, the dial animation and the azimuth field. The second checks that a phone without
 * a magnetic sensor gets an alert. The third runs CompassRotationTask directly with chosen degrees
 * and checks the label it writes, which takes one of the names in CompassDirections.
 */
package com.miterix.doublelighttorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import app.ads.CompassRotationTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    @Test
    public void readingsTurnTheDialAndNameTheHeading() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        // Lying flat with magnetic north to the device's left: the top points east.
        for (int i = 0; i < 20; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(magnetometer).setValues(new float[]{-30, 0, -40}).build());
        }
        // Idling lets work the sensor listener queued for the main thread run before the label and
        // dial are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("90° E", ((TextView) activity.findViewById(R.id.sotw_label)).getText().toString());
        assertNotNull(activity.dialImage.getAnimation());
        // A 1° tolerance allows for float rounding in the orientation maths.
        assertEquals(90f, activity.azimuth, 1f);
        // A phone with both sensors gets no alert.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void withoutMagnetometerAnAlertShows() {
        // No sensors are added here, so the screen finds no magnetometer.
        Robolectric.buildActivity(CompassActivity.class).setup();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(" your device is not having a magnetic sensor", shadowOf(alert).getTitle().toString());
    }

    /** The nearest of the eight directions names the heading; ties and the ends go up to N. */
    @Test
    public void headingsTakeTheNearestName() {
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        CompassOrientationListener listener = new CompassOrientationListener(activity);
        // 22 is nearer 0 than 45, so N; 23 is nearer 45, so NE. 337 is 22 from 315, so NW; 338 is
        // 22 from 360, so N. 359.9 is labelled 359, so the shown number is truncated, not rounded.
        float[] degrees = {0, 22, 23, 337, 338, 359.9f};
        String[] labels = {"0° N", "22° N", "23° NE", "337° NW", "338° N", "359° N"};
        for (int i = 0; i < degrees.length; i++) {
            new CompassRotationTask(listener, degrees[i]).run();
            assertEquals(labels[i], activity.sotwLabel.getText().toString());
        }
    }
}
