/*
 * Toggles the camera torch from one button that plays a click sound on each press and shows ON or
 * OFF as its label, with torchState as the only record of the current state. Both paths live
 * inline in the click listener: the legacy Camera below API 23, and CameraManager.setTorchMode on
 * the first camera id from API 23. loadRemoteConfig runs an asynchronous Firebase Remote Config
 * fetch whose callback picks the banner and interstitial networks. onBackPressed reads the chosen
 * interstitial type to show an ad before, or instead of, opening GridActivity. onStop and
 * onDestroy let go of the legacy camera.
 */
package com.miterix.doublelighttorch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.ConfigSettingsCallable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdRequestFactory;
import app.ads.AppLovinBannerHelper;
import app.ads.InterstitialLoader;
import app.ads.ManualFlashLightAdListener;
import app.ads.ManualFlashLightAdsInitListener;
import app.ads.ManualFlashLightAppLovinListener;
import app.ads.ManualFlashLightSdkInitListener;
import app.ads.ManualFlashLightUnityAdsListener;
import app.ads.ManualFlashLightUnityBannerListener;

public class ManualFlashLightActivity extends AppCompatActivity {

    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * The banner placement differs from the shake screen's, while the interstitial placement name
     * is the same.
     */
    public String bannerPlacement = "bannertorch";
    public String interstitialPlacement = "interstitialtorch";
    /**
     * Both stay empty until the fetch succeeds. Any interstitial value other than the three known
     * names only opens GridActivity on back.
     */
    public String bannerAdType = "", interstitialAdType = "";
    public InterstitialAd interstitialAd = new InterstitialAd(this);
    public AdView bannerAdView;
    /**
     * Holds either "OFF" or "ON", compared with equals. It picks the click branch, gates the
     * release in onStop, and is shown as the button text.
     */
    public String torchState = "OFF";

    /**
     * Set true only by the open in onCreate, and cleared by the OFF path, onStop and onDestroy.
     * The ON path reopens the camera when it is false.
     */
    public boolean cameraOpened = false;

    public String cameraId;
    public CameraManager cameraManager;
    public Camera camera;
    public Camera.Parameters cameraParameters;
    /**
     * Created at the end of onCreate with up to 7 simultaneous streams. clickSoundId is the handle
     * returned by load and is played on every press.
     */
    public SoundPool clickSoundPool;
    public int clickSoundId;

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Shown by the applovin branch of onBackPressed. Nothing in this class assigns it.
     */
    public AppLovinAd appLovinAd;


    @Override
    public void onBackPressed() {
        AdsHelper.onBackPressed();
        if (interstitialAdType.equals("admob")){
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(ManualFlashLightActivity.this, GridActivity.class));
            }
        }
        else if (interstitialAdType.equals("applovin")){
            // The parity of a random int from 0 to 999 decides, so about half of back presses show
            // the ad. For example, 0.1234 gives 123, which is odd, so no ad shows. GridActivity
            // opens in both cases.
            boolean isEven = (int) (Math.random() * 1000) % 2 == 0;
            if (isEven){
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this)
                        .showAndRender(appLovinAd);
            }

            startActivity(new Intent(ManualFlashLightActivity.this, GridActivity.class));
        }
        else if (interstitialAdType.equals("unity")){
            // The ad shows only if the placement is ready, and GridActivity is started regardless.
            if (UnityAds.isReady(interstitialPlacement)) {
                UnityAds.show(this, interstitialPlacement);
            }

            startActivity(new Intent(ManualFlashLightActivity.this, GridActivity.class));
        }
        else
            startActivity(new Intent(ManualFlashLightActivity.this, GridActivity.class));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_manual_flash_light);
            // The fetch result arrives later, so the ad types are still empty for the rest of
            // onCreate.
            loadRemoteConfig();


            // Declared final so the anonymous click listener can set its label.
            final Button myBtn = (Button) findViewById(R.id.custom_button);




            // Camera2 setTorchMode exists only from API 23. Older devices open the legacy Camera
            // here; if another app holds it, the ON click opens it later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    camera = Camera.open();
                    cameraParameters = camera.getParameters();
                    cameraOpened = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);

            try {
                // Index 0 of the camera id list. If the list is empty the exception is caught and
                // cameraId stays null.
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a flash the button gets no listener, so it neither clicks nor changes its
            // label.
            Boolean hasFlash = getApplicationContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

            if (hasFlash) {


                myBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays at full left and right volume, priority 0, no loop and normal
                        // rate. If the sound has not finished loading, SoundPool plays nothing.
                        clickSoundPool.play(clickSoundId, 1, 1, 0, 0, 1);
                        // The label changes before the torch call, so it reads ON even when
                        // lighting the torch throws.
                        if (torchState.equals("OFF")) {
                            torchState = "ON";
                            myBtn.setText(torchState);

                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                                    if (!cameraOpened) {
                                        camera = Camera.open();
                                        cameraParameters = camera.getParameters();
                                    }

                                    // Reuses the parameters read at the last open and sets torch
                                    // mode on them before the preview starts.
                                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    camera.setParameters(cameraParameters);
                                    camera.startPreview();
                                } else {

                                    cameraManager.setTorchMode(cameraId, true);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }



                            return;
                        } else {
                            // The off path releases the legacy camera, or turns the torch off from
                            // API 23, then sets the label. Exceptions are printed and the state
                            // still becomes OFF.
                            torchState = "OFF";

                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    // cameraOpened is cleared before stopPreview, so even if it
                                    // throws the ON path reopens the camera next time.
                                    cameraOpened = false;
                                    camera.stopPreview();
                                    camera.release();
                                } else {
                                    cameraManager.setTorchMode(cameraId, false);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            myBtn.setText(torchState);

                        }

                    }

                });
            } else {
                Toast.makeText(this, "No Flash Support Found!", Toast.LENGTH_SHORT).show();
            }

            // Audio plays on the music stream, so media volume applies, with a source quality of
            // 0. load is asynchronous, so the first clicks may be silent.
            clickSoundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
            clickSoundId = clickSoundPool.load(getApplicationContext(), R.raw.tick, 1);


        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // All three steps share one try block. If the legacy camera was never opened, the
            // exception is caught and printed.
            UnityBanners.destroy();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                cameraOpened = false;
                camera.stopPreview();
                camera.release();
            } else {
                cameraManager.setTorchMode(cameraId, false);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Below API 23 a camera held with the torch off is let go so that other apps can use it. */
    @Override
    public void onStop() {
        super.onStop();
        // Releases only while the torch is off. cameraOpened is cleared so that the next ON click
        // reopens the camera.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && cameraOpened && torchState.equals("OFF")) {
            cameraOpened = false;
            camera.release();
        }
    }

    public void sendToCompassActivity(View view) {
        Intent intent = new Intent(getApplicationContext(), CompassActivity.class);
        startActivity(intent);
    }

    /**
     * Same flow as the shake screen's fetch, but the interstitial type comes from the key
     * manual_interstitial while the banner key is shared. A failed fetch leaves both types empty,
     * so no ads load.
     */
    public final void loadRemoteConfig(){

        Map<String, Object> manualRemoteConfigDefaults = new HashMap();

        manualRemoteConfigDefaults.put("manual_interstitial", "unity");
        manualRemoteConfigDefaults.put("banner_ad_type", "unity");
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        // Fetches within 10 seconds of the last one use cached values.
        builder.setMinimumFetchIntervalInSeconds(10L);
        FirebaseRemoteConfigSettings remoteConfigSettings = builder.build();

        // Apply the settings on the remote config's executor
        Tasks.call(remoteConfig.executor, new ConfigSettingsCallable(remoteConfig, remoteConfigSettings));
        remoteConfig.setDefaults(manualRemoteConfigDefaults);


        // The listener is scoped to this activity and removed when it stops, so a late result sets
        // nothing.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    interstitialAdType = remoteConfig.getString("manual_interstitial");
                    bannerAdType = remoteConfig.getString("banner_ad_type");

                    //Banner ad
                    if (bannerAdType.equals("admob")){
                        Log.i("Banner", bannerAdType);

                        MobileAds.initialize(ManualFlashLightActivity.this,
                                new ManualFlashLightSdkInitListener(ManualFlashLightActivity.this));
                        // Only the AdMob banner uses the layout's R.id.adView.
                        bannerAdView = findViewById(R.id.adView);
                        AdRequest bannerAdRequest = AdRequestFactory.buildAdRequest();
                        bannerAdView.loadAd(bannerAdRequest);
                        Log.i("RequestBanner", "Requested banner ad");
                    }
                    else if (bannerAdType.equals("applovin")){
                        // The AppLovin banner is handed to AppLovinBannerHelper with the window's
                        // content root, full width, wrap height and bottom gravity.
                        AppLovinSdk.initializeSdk(ManualFlashLightActivity.this);

// Create the ad view.
                        final AppLovinAdView adView = new AppLovinAdView( AppLovinAdSize.BANNER, ManualFlashLightActivity.this );

// Find the container we want to attach the ad view to
                        final ViewGroup bannerAdContainer = (ViewGroup) findViewById( android.R.id.content );

// Add the ad view to your layout
                        AppLovinBannerHelper.addBannerView(bannerAdContainer, adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                    }
                    else if (bannerAdType.equals("unity")) {

                        // Test mode is off. The banner listener is set before loadBanner so that
                        // it receives the load events.
                        UnityAds.initialize(ManualFlashLightActivity.this, unityGameId, false);

                        UnityBanners.setBannerListener(new ManualFlashLightUnityBannerListener(ManualFlashLightActivity.this));
                        UnityBanners.loadBanner(ManualFlashLightActivity.this, bannerPlacement);

                    }



                    //Interstitial Ad
                    if (interstitialAdType.equals("admob")){
                        MobileAds.initialize(ManualFlashLightActivity.this,
                                new ManualFlashLightAdsInitListener(ManualFlashLightActivity.this));
                        // The unit id must be set before InterstitialLoader loads the ad.
                        interstitialAd.setAdUnitId("YOUR_MANUAL_INTERSTITIAL_AD_UNIT_ID");
                        InterstitialLoader.loadInterstitial(interstitialAd);
                        interstitialAd.setAdListener(new ManualFlashLightAdListener(ManualFlashLightActivity.this));
                    }
                    else if (interstitialAdType.equals("applovin")){
                        AppLovinSdk.initializeSdk(ManualFlashLightActivity.this);
                        // The loaded ad is delivered to ManualFlashLightAppLovinListener, and
                        // onBackPressed shows whatever appLovinAd holds.
                        AppLovinSdk.getInstance(ManualFlashLightActivity.this).getAdService()
                                .loadNextAd(AppLovinAdSize.INTERSTITIAL,
                                        new ManualFlashLightAppLovinListener(ManualFlashLightActivity.this));

                    }
                    else if (interstitialAdType.equals("unity")) {

                        UnityAds.initialize(ManualFlashLightActivity.this, unityGameId, false);
                        // The listener is set before load so that the load result reaches it.
                        UnityAds.setListener(new ManualFlashLightUnityAdsListener(ManualFlashLightActivity.this));
                        UnityAds.load(interstitialPlacement);

                    }

                }

            }
        });
    }




}
