package com.miterix.doublelighttorch;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import app.ads.CompassRotationTask;

/**
 * Combines accelerometer and magnetometer readings into a compass heading in degrees and hands it
 * to the UI thread.
 */
public class CompassSensorListener implements SensorEventListener {

    public OrientationListener listener;

    public float[] accelerometerValues = new float[3];
    public float[] magneticValues  = new float[3];

    public float[] rotationMatrix = new float[9];
    public float[] inclinationMatrix = new float[9];

    public float azimuth;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;

    public CompassSensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Low-pass filter that keeps 97% of the old value and adds 3% of the new one. Starting
            // from 0 with a steady 9.8, the first reading gives about 0.29.
            accelerometerValues[0] = (float) 0.97 * accelerometerValues[0] + (1 - 0.97f) * event.values[0];
            accelerometerValues[1] = (float) 0.97 * accelerometerValues[1] + (1 - 0.97f) * event.values[1];
            accelerometerValues[2] = (float) 0.97 * accelerometerValues[2] + (1 - 0.97f) * event.values[2];
            Log.e("Compass ACCELEROMETER ", Float.toString(accelerometerValues[0]));
            Log.e("Compass ACCELEROMETER ", Float.toString(accelerometerValues[1]));
            Log.e("Compass ACCELEROMETER ", Float.toString(accelerometerValues[2]));
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues[0] = (float) 0.97 * magneticValues[0] + (1 - 0.97f) * event.values[0];
            magneticValues[1] = (float) 0.97 * magneticValues[1] + (1 - 0.97f) * event.values[1];
            magneticValues[2] = (float) 0.97 * magneticValues[2] + (1 - 0.97f) * event.values[2];
            Log.e("Compass Magnetic ", Float.toString(event.values[0]));
            Log.e("Compass Magnetic ", Float.toString(event.values[0]));
            Log.e("Compass Magnetic ", Float.toString(event.values[0]));
        }

        // Returns false when the readings are unusable, for example while the filtered values are
        // still near zero, and then no heading is sent.
        boolean success = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelerometerValues, magneticValues);

        if (success) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientation);

            Log.d("Compass", "azimuth (rad): " + azimuth);
            azimuth = (float) Math.toDegrees(orientation[0]);
            // Maps -180..180 to 0..360, so -90 becomes 270.
            azimuth = (azimuth + 0 + 360) % 360;
            Log.d("Compass", "azimuth (deg): " + azimuth);
            OrientationListener listener = this.listener;
            if (listener != null) {
                float currentAzimuth = azimuth;
                // The cast requires the listener to be a CompassOrientationListener; any other
                // implementation throws ClassCastException here.
                CompassOrientationListener l = (CompassOrientationListener)listener;
                l.compassActivity.runOnUiThread(new CompassRotationTask(l, currentAzimuth));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OrientationListener {
    }
}
