/*
 * Shows the whistle frequency level on a seek bar and the detection flag on a switch. It loads
 * both from shared preferences in onCreate and stores each user change with apply. The seek bar
 * listener is attached only after the stored level is shown. The switch reacts to clicks alone, so
 * restoring either value causes no write.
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
 * Whistle settings live in "com.miterix.settingsWhistle": the level under "frequencyProgress"
 * (default 1500) and the on/off flag under "canDetectWhistle" (default true).
 */
public class SettingsWhistleActivity extends AppCompatActivity {
    public BubbleSeekBar seekBar;
    public Switch detectionSwitch;

    /**
     * Static; every onCreate points it at the same named preferences again.
     */
    public static SharedPreferences prefs;
    /**
     * Its initial true is replaced in onCreate by the stored flag.
     */
    public boolean canDetect = true;



    public int progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_whistle);

        seekBar = findViewById(R.id.bubble_seekbar_Whistle);
        prefs = getSharedPreferences("com.miterix.settingsWhistle", MODE_PRIVATE);
        detectionSwitch = findViewById(R.id.switch_whistle_detection);

        progress = prefs.getInt("frequencyProgress", 1500);
        // Runs before the listener is attached, so the restored level is neither toasted nor
        // saved.
        seekBar.setProgress(progress);

        // A click handler, which the setChecked calls further down do not trigger.
        detectionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detectionSwitch.isChecked()) {
                    canDetect = true;
                } else {
                    canDetect = false;
                }
                prefs.edit().putBoolean("canDetectWhistle", SettingsWhistleActivity.this.canDetect).apply();
            }
        });

        canDetect = prefs.getBoolean("canDetectWhistle", true);
        if (canDetect) {
            detectionSwitch.setChecked(true);
        } else {
            detectionSwitch.setChecked(false);
        }

        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Written through the qualifier because the parameter of the same name shadows the
                // field.
                SettingsWhistleActivity.this.progress = progress;
                Toast.makeText(getApplicationContext(), progress + "", Toast.LENGTH_SHORT).show();
                // Stored on each change regardless of fromUser, with a toast showing the new
                // value.
                prefs.edit().putInt("frequencyProgress", SettingsWhistleActivity.this.progress).apply();
            }

            // Both remaining callbacks are empty; saving happens only in onProgressChanged.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });


    }
}
