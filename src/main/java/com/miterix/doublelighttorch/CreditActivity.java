/*
 * Shows the credits screen by inflating the activity_credit layout, with no other behaviour.
 */
package com.miterix.doublelighttorch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CreditActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
    }
}
