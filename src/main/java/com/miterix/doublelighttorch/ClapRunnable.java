package com.miterix.doublelighttorch;

import android.util.Log;
import android.view.WindowManager;

// Handles a detected clap by stepping through the brightness/torch cycle.
public class ClapRunnable implements Runnable {

    public final ClapActivity clapActivityRef;

    public ClapRunnable(ClapActivity clapActivity) {
        clapActivityRef = clapActivity;
    }

    @Override
    public void run() {
        Log.i("TAG", "Clap detected");
        ClapActivity clapActivity = clapActivityRef;

        // Nothing happens when clap detection is off or there is no flash. Switches are set
        // alongside each effect so the UI matches.
        if (clapActivity.detectClap && clapActivity.hasFlash) {
            if (clapActivity.torchMode == 1) {
                clapActivity.screenSwitch.setChecked(true);
                try {
                    WindowManager.LayoutParams params = clapActivity.getWindow().getAttributes();
                    params.screenBrightness = 1f;
                    clapActivity.getWindow().setAttributes(params);
                } catch (Exception e) {
                }
                clapActivity.torchMode++;
            } else if (clapActivity.torchMode == 2) {
                clapActivity.flashSwitch.setChecked(true);
                clapActivity.turnOnFlash();
                clapActivity.torchMode++;
            } else if (clapActivity.torchMode == 3) {
                clapActivity.screenSwitch.setChecked(false);
                try {
                    WindowManager.LayoutParams params = clapActivity.getWindow().getAttributes();
                    params.screenBrightness = 0.1f;
                    clapActivity.getWindow().setAttributes(params);
                } catch (Exception e) {
                }
                clapActivity.torchMode++;
            } else if (clapActivity.torchMode == 4) {
                clapActivity.flashSwitch.setChecked(false);
                clapActivity.turnOffFlash();
                clapActivity.torchMode = 1;
            }
        }
    }
}
