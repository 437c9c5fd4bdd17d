package com.miterix.doublelighttorch;

/**
 * Holds the compass activity so heading updates can run on its UI thread.
 */
public class CompassOrientationListener implements CompassSensorListener.OrientationListener {

    public final CompassActivity compassActivity;

    public CompassOrientationListener(CompassActivity activity) {
        compassActivity = activity;
    }
}
