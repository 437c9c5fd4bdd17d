/*
 * Shows the clap sensitivity on a seek bar and the detection flag on a switch. Both are read from
 * shared preferences in onCreate and written back with apply whenever the user changes them. The
 * switch listener is attached before the stored flag is applied, but it reacts only to clicks, so
 * restoring the flag writes nothing.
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
 * Clap settings live in "com.miterix.settingsclap": the level under "sensitivity" (default 30) and
 * the on/off flag under "canDetectClap" (default true).
 */
public class SettingsClapActivity extends AppCompatActivity {

    public BubbleSeekBar seekBar;
    public Switch detectionSwitch;

    /**
     * Static, so each onCreate replaces the instance any earlier activity left behind.
     */
    public static SharedPreferences prefs;
    /**
     * Replaced in onCreate by the stored flag, which defaults to true.
     */
    public boolean canDetect = true;

    public int progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_clap);

        seekBar = findViewById(R.id.bubble_seekbar_clap);
        prefs = getSharedPreferences("com.miterix.settingsclap", MODE_PRIVATE);
        detectionSwitch = findViewById(R.id.switch_clap_detection);

        progress = prefs.getInt("sensitivity", 30);
        // Applied before the listener is attached, so restoring it neither toasts nor saves.
        seekBar.setProgress(progress);

        // setChecked does not fire a click, so only a user tap reaches this handler.
        detectionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detectionSwitch.isChecked()) {
                    canDetect = true;
                } else {
                    canDetect = false;
                }
                prefs.edit().putBoolean("canDetectClap", SettingsClapActivity.this.canDetect).apply();
            }
        });

        canDetect = prefs.getBoolean("canDetectClap", true);
        if (canDetect) {
            detectionSwitch.setChecked(true);
        } else {
            detectionSwitch.setChecked(false);
        }

        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The qualifier is needed because the parameter progress hides the field.
                SettingsClapActivity.this.progress = progress;
                Toast.makeText(getApplicationContext(), progress + "", Toast.LENGTH_SHORT).show();
                // Every reported change is saved, including ones where fromUser is false.
                prefs.edit().putInt("sensitivity", SettingsClapActivity.this.progress).apply();
            }

            // Left empty; saving already happens in onProgressChanged.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }
}
