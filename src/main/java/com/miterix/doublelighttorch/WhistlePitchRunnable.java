package com.miterix.doublelighttorch;

import android.util.Log;
import android.view.WindowManager;

/**
 * Handles one pitch estimate. A pitch above the threshold counts as a whistle and advances
 * flashStep through the same four steps as the clap cycle.
 */
public class WhistlePitchRunnable implements Runnable {

    public final WhistleActivity whistleActivityRef;
    public final float pitch;
    public final long whistleTime;

    public WhistlePitchRunnable(WhistleActivity whistleActivity, float pitch, long whistleTime) {
        this.whistleActivityRef = whistleActivity;
        this.pitch = pitch;
        this.whistleTime = whistleTime;
    }

    @Override
    public void run() {
        Log.i("Pitch", "" + pitch);

        // The comparison is strict, so at the default 1500 a pitch of exactly 1500 Hz does not
        // count.
        if (pitch > WhistleActivity.frequencyThreshold) {
            whistleActivityRef.lastWhistleTime = whistleTime;

            // Without a flash the whistle time is still recorded, but no step runs.
            if (whistleActivityRef.hasFlash) {
                if (whistleActivityRef.flashStep == 1) {
                    whistleActivityRef.brightnessSwitch.setChecked(true);
                    try {
                        WindowManager.LayoutParams params = whistleActivityRef.getWindow().getAttributes();
                        params.screenBrightness = 1f;
                        whistleActivityRef.getWindow().setAttributes(params);
                    } catch (Exception e) {
                    }
                    whistleActivityRef.flashStep++;
                } else if (whistleActivityRef.flashStep == 2) {
                    whistleActivityRef.torchSwitch.setChecked(true);
                    whistleActivityRef.startTorch();
                    whistleActivityRef.flashStep++;
                } else if (whistleActivityRef.flashStep == 3) {
                    whistleActivityRef.brightnessSwitch.setChecked(false);
                    try {
                        WindowManager.LayoutParams params = whistleActivityRef.getWindow().getAttributes();
                        params.screenBrightness = 0.1f;
                        whistleActivityRef.getWindow().setAttributes(params);
                    } catch (Exception e) {
                    }
                    whistleActivityRef.flashStep++;
                } else if (whistleActivityRef.flashStep == 4) {
                    whistleActivityRef.torchSwitch.setChecked(false);
                    whistleActivityRef.stopTorch();
                    whistleActivityRef.flashStep = 1;
                }
            }
        }
    }
}
