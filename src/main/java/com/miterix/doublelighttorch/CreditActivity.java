package com.miterix.doublelighttorch;

import android.os.Bundle;

import b.h_2;

/**
 * Shows the credits layout and has no other behaviour.
 */
public class CreditActivity extends h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
    }
}
