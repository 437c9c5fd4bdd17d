/*
 * Turns typed text into a Morse string and flashes it on the camera torch, one symbol per timer. A
 * button click builds morseCode, resets morseIndex and calls playNextSymbol. That method switches
 * the torch and starts waitAndAdvance, whose timer switches the torch off, advances morseIndex and
 * calls playNextSymbol again until the string ends. Below API 23 the torch goes through the legacy
 * Camera held in camera and cameraParameters; from 23 on it goes through CameraManager and
 * cameraId. onCreate also starts a Remote Config fetch handled by MorseCodeAdsSetupListener, and
 * onBackPressed picks an interstitial by interstitialAdType.
 */
package com.miterix.doublelighttorch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ConfigSettingsCallable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import helpers.MorseAlphabet;
import app.ads.MorseCodeAdsSetupListener;

import java.util.HashMap;

public class MorseCodeActivity extends AppCompatActivity {

    public TextView messageText;
    public TextView resultText;
    /**
     * Built by the click handler from dots, dashes and spaces; playNextSymbol reads it one
     * character at a time.
     */
    public String morseCode;
    public Button toMorseButton;
    public Camera camera;
    public Camera.Parameters cameraParameters;
    public CameraManager cameraManager;
    public String cameraId;
    public AdView bannerAdView;
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    public String bannerPlacement = "bannertorch";
    public String interstitialPlacement = "interstitialtorch";
    public InterstitialAd interstitialAd = new InterstitialAd(this);
    /**
     * Both stay "" unless assigned elsewhere; with "" onBackPressed takes its last branch and
     * opens GridActivity directly.
     */
    public String bannerAdType = "";
    public String interstitialAdType = "";
    public FirebaseRemoteConfig remoteConfig;
    /**
     * True only while the Camera opened in onCreate is still held; turnTorchOff clears it and
     * turnTorchOn never sets it, so after the first turnTorchOff every turnTorchOn reopens the
     * camera.
     */
    public boolean cameraOpened = false;

    /**
     * Position in morseCode of the symbol now playing; only the timer's onFinish advances it.
     */
    public int morseIndex = 0;
    /**
     * The latest timer started, kept so onDestroy can cancel a pending step.
     */
    public CountDownTimer symbolTimer;

    @Override
    public void onBackPressed() {
        AdsHelper.onBackPressed();
        if (interstitialAdType.equals("admob")) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(this, GridActivity.class));
            }

        } else if (interstitialAdType.equals("unity")) {
            if (UnityAds.isReady(interstitialPlacement)) {
                UnityAds.show(this, interstitialPlacement);
            }
            // The Unity ad is shown if ready, and GridActivity is started right after either way.
            startActivity(new Intent(this, GridActivity.class));
        } else {
            startActivity(new Intent(this, GridActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morse_code);

        // Used until a fetch activates: both ad types begin as "unity".
        HashMap<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put("morse_interstitial", "unity");
        remoteConfigDefaults.put("banner_ad_type", "unity");

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A new fetch is allowed once ten seconds have passed since the last one.
        settingsBuilder.setMinimumFetchIntervalInSeconds(10L);
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = settingsBuilder.build();
        // Applies the fetch settings on the remote config's executor
        Tasks.call(remoteConfig.executor, new ConfigSettingsCallable(remoteConfig, firebaseRemoteConfigSettings));
        remoteConfig.setDefaults(remoteConfigDefaults);
        // The listener is registered with this activity, so it is tied to its lifecycle; the ad
        // types are chosen there.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new MorseCodeAdsSetupListener(this));

        messageText = (TextView) findViewById(R.id.txt);
        resultText = (TextView) findViewById(R.id.result);
        toMorseButton = (Button) findViewById(R.id.toMorseBtn);

        // Below API 23 the legacy Camera drives the torch and is opened once here; if another app
        // holds it, turnTorchOn opens it later. From 23 on, CameraManager.setTorchMode is used
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                camera = Camera.open();
                cameraParameters = camera.getParameters();
                cameraOpened = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Takes the first listed camera. With no cameras the index throws and is caught, so
            // cameraId stays null and later setTorchMode calls throw and are caught as well.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isFlashAvailable = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // Without a flash the button never gets a listener, so tapping it does nothing.
        if (isFlashAvailable) {

            toMorseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    morseIndex = 0;
                    String message = messageText.getText().toString();
                    // Letters are followed by five spaces, each word by eight more. A character
                    // without a code is left out.
                    StringBuilder builder = new StringBuilder();
                    // Because the split is on single spaces, each extra space gives an empty word
                    // that still adds eight spaces. An empty message becomes one empty word, so
                    // morseCode is eight spaces, about four seconds of darkness.
                    for (String word : message.trim().split(" ")) {
                        for (int i = 0; i < word.length(); i++) {
                            // Each character is looked up as a one-character lowercase string, so
                            // "A" and "a" use the same key.
                            String code = MorseAlphabet.letterCodes.get(word.substring(i, i + 1).toLowerCase());
                            if (code != null) {
                                builder.append(code);
                                builder.append("     ");
                            }
                        }
                        builder.append("        ");
                    }
                    morseCode = builder.toString();
                    Log.i("TEXT", morseCode + "");
                    resultText.setText(morseCode);
                    playNextSymbol();
                }
            });

        } else {

            Toast.makeText(this, "No Flash Support Found!", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Dots light for 100 ms, dashes for 1000 ms, and spaces stay dark for 500 ms. A letter's five
     * trailing spaces give 2.5 s of darkness, and a word's extra eight give 4 s more.
     */
    public void playNextSymbol(){
        if (morseIndex < morseCode.length()) {
            // The button is disabled while playing, so a second click can't reset morseIndex under
            // a running chain. It is enabled again once morseIndex reaches the end.
            toMorseButton.setEnabled(false);
            if (morseCode.charAt(morseIndex) == '.') {
                turnTorchOn();
                waitAndAdvance(0.1);
            } else if (morseCode.charAt(morseIndex) == '-') {
                turnTorchOn();
                waitAndAdvance(1);
            } else if (morseCode.charAt(morseIndex) == ' ') {
                turnTorchOff();
                waitAndAdvance(0.5);
            }
        }
        else{
            toMorseButton.setEnabled(true);
        }
    }


    public void waitAndAdvance(double seconds){
        // seconds * 1000 is truncated to long, so 0.1 gives 100 ms. Ticks are ignored; only
        // onFinish matters.
        symbolTimer = new CountDownTimer((long) (seconds * 1000), 100) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                // Ends each dot or dash before the next symbol starts; on a space the torch is
                // already off.
                turnTorchOff();
                morseIndex++;
                playNextSymbol();
            }
        }.start();
    }

    public void turnTorchOff(){
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below API 23 the camera is released, not just unlit, so the next turnTorchOn
                // must open it again.
                cameraOpened = false;
                camera.stopPreview();
                camera.release();
            }
            else{
                cameraManager.setTorchMode(cameraId, false);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void turnTorchOn(){
        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Reopens the camera whenever cameraOpened is false, which holds after any
                // turnTorchOff.
                if (!cameraOpened) {
                    camera = Camera.open();
                    cameraParameters = camera.getParameters();
                }
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
                camera.startPreview();
            }
            else{
                // From API 23 the torch is switched by camera id, without opening the camera.
                cameraManager.setTorchMode(cameraId, true);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Below API 23 the camera, still held from onCreate, is let go so that other apps can use it. */
    @Override
    public void onStop() {
        super.onStop();
        if (cameraOpened) {
            turnTorchOff();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the playback stops and the banner teardown. An exception
        // from any of them is ignored.
        try{
            super.onDestroy();
            // Cancelling stops a pending onFinish from calling playNextSymbol after teardown.
            // turnTorchOff then leaves the light dark if the activity is destroyed mid-dash.
            if (symbolTimer != null) {
                symbolTimer.cancel();
            }
            turnTorchOff();
            UnityBanners.destroy();
        } catch (Exception ex) {
            // do nothing
        }
    }
}
