/*
 * Shows the shake level on a seek bar and the detection flag on a switch. onCreate loads both from
 * shared preferences, and each user change is saved back with apply, which writes in the
 * background. Loading never triggers a save, because the seek bar listener is attached after its
 * value is set and the switch reacts only to clicks.
 */
package com.miterix.doublelighttorch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xw.repo.BubbleSeekBar;

/**
 * Shake settings live in "com.miterix.settings": the level under "shakeProgress" (default 1) and
 * the on/off flag under "canDetectShake" (default true).
 */
public class SettingsActivity extends AppCompatActivity {
    public BubbleSeekBar seekBar;
    public int progress;
    /**
     * Static, so it outlives each activity instance and is replaced on every onCreate.
     */
    public static SharedPreferences prefs;
    public Switch detectionSwitch;
    /**
     * Overwritten by the stored flag in onCreate, then kept in step with the switch.
     */
    public boolean canDetect = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        seekBar = (BubbleSeekBar) findViewById(R.id.bubble_seekbar);
        prefs = getSharedPreferences("com.miterix.settings", MODE_PRIVATE);
        detectionSwitch = (Switch) findViewById(R.id.switch_shake_detection);


        progress = prefs.getInt("shakeProgress", 1);
        // Set before the listener exists, so loading shows no toast and writes nothing back.
        seekBar.setProgress(progress);

        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Qualified because the parameter named progress shadows the field.
                SettingsActivity.this.progress = progress;
                Toast.makeText(getApplicationContext(), progress + "", Toast.LENGTH_SHORT).show();
                // Saved and toasted on every change, whether or not fromUser is set.
                prefs.edit().putInt("shakeProgress", SettingsActivity.this.progress).apply();
            }

            // Required by the listener interface; releasing the thumb does nothing extra.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // A click listener rather than a change listener, so the setChecked calls below don't
        // write the flag back.
        detectionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detectionSwitch.isChecked()) {
                    canDetect = true;
                } else {
                    canDetect = false;
                }
                prefs.edit().putBoolean("canDetectShake", SettingsActivity.this.canDetect).apply();
            }
        });

        canDetect = prefs.getBoolean("canDetectShake", true);
        if (canDetect) {
            detectionSwitch.setChecked(true);
        } else {
            detectionSwitch.setChecked(false);
        }
    }

}
