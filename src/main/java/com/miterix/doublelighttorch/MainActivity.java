/*
 * Drives a torch screen where two switches turn the camera flash and full screen brightness on and
 * off, and accelerometer shakes step through the same actions in a fixed four-step cycle. onCreate
 * wires the switches to turnOnTorch, turnOffTorch and the brightness setters, registers the
 * activity as its own sensor listener, and starts loadRemoteConfig, whose asynchronous callback
 * picks which ad network serves the banner and which serves the interstitial. Below API 23 the
 * torch runs on the legacy Camera, released by turnOffTorch, onStop and onDestroy; from API 23 it
 * uses CameraManager.setTorchMode on the first camera id. onBackPressed reads interstitialAdType,
 * so before the fetch succeeds a back press only opens GridActivity.
 */
package com.miterix.doublelighttorch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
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

import app.ads.AppLovinBannerHelper;
import app.ads.AdRequestFactory;
import app.ads.InterstitialLoader;
import app.ads.MainAdMobListener;
import app.ads.MainAppLovinAdListener;
import app.ads.MainBannerListener;
import app.ads.MainSdkInitCompleteListener;
import app.ads.MainSdkInitListener;
import app.ads.MainUnityAdsListener;

public class MainActivity extends AppCompatActivity implements SensorEventListener {

    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Placement names used with Unity Ads: the banner name goes to UnityBanners.loadBanner, and
     * the interstitial name is loaded in the config callback and checked and shown in
     * onBackPressed.
     */
    public String bannerPlacement = "bannertorchshake";
    public String interstitialPlacement = "interstitialtorch";
    /**
     * Both stay empty until the remote config fetch succeeds. onBackPressed compares
     * interstitialAdType with "admob", "applovin" and "unity", and any other value, including
     * empty, falls through to just opening GridActivity.
     */
    public String bannerAdType = "", interstitialAdType = "";
    /**
     * Built when the instance is built. Only the admob branch of the config callback sets its unit
     * id and loads it, so in other modes it is never loaded.
     */
    public InterstitialAd interstitialAd = new InterstitialAd(this);
    public AdView bannerAdView;
    public SensorManager sensorManager;
    /**
     * Static, so the value set in onResume carries over to later instances of this activity.
     * onSensorChanged compares it with the acceleration magnitude minus gravity, in m/s^2.
     */
    public static float shakeThreshold = 1.0f;
    /**
     * Time in ms of the last accepted shake. It starts at 0, so the first reading always passes
     * the one-second gate.
     */
    public long lastShakeTime;
    /**
     * Position 1 to 4 in the shake cycle. onCreate sets it to 1, and step 4 wraps it back to 1.
     */
    public int shakeStep;


    public SwitchButton flashSwitch, brightnessSwitch;
    /**
     * Set once in onCreate from the flash system feature. When false the flash switch gets no
     * listener and shakes change nothing.
     */
    public Boolean hasFlash;
    /**
     * Below API 23 this is true only while the legacy Camera is held. turnOffTorch and onDestroy
     * clear it, and turnOnTorch reopens the camera when it is false and sets it.
     */
    public boolean cameraOpened = false;

    /**
     * First id from getCameraIdList, used by every setTorchMode call. It stays null if listing the
     * ids throws.
     */
    public String cameraId;
    public CameraManager cameraManager;

    /**
     * Legacy camera handle, used only below API 23. The parameters are read once at open and
     * reused each time torch mode is set.
     */
    public Camera camera;
    public Camera.Parameters cameraParameters;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Shown by the applovin branch of onBackPressed. Nothing in this class assigns it.
     */
    public AppLovinAd appLovinAd;

    //Settings
   public SharedPreferences preferences;
   /**
    * Gates all shake handling in onSensorChanged. It is loaded in onCreate, refreshed in onResume
    * and cleared by onBackPressed.
    */
   public boolean shakeEnabled;

   /**
    * Overrides this window's brightness to full (1.0). The view argument is not read, so both the
    * brightness switch and the shake cycle can call it. Any exception is caught and the brightness
    * is left as it was.
    */
   public void frontLIght(View view)
   {
       try
       {

           WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
           layoutParams.screenBrightness = 1F;
           getWindow().setAttributes(layoutParams);
       }
       catch (Exception e)
       {

       }
   }


    @Override
    public void onBackPressed() {
        AdsHelper.onBackPressed();
        // Turned off so that shakes stop toggling lights while the app moves to the next screen.
        // onResume turns it back on only when SettingsActivity.prefs is set.
        shakeEnabled = false;
        if (interstitialAdType.equals("admob")){
            // When an AdMob interstitial is loaded it is shown and GridActivity is not started
            // here. Without a loaded ad the app goes straight to GridActivity.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(MainActivity.this, GridActivity.class));
            }
        }
        else if (interstitialAdType.equals("applovin")){
            // The parity of a random int from 0 to 999 decides, so about half of back presses show
            // the AppLovin ad. For example, 0.4567 gives 456, which is even, so the ad shows.
            // GridActivity is started either way.
            boolean isEven = (int) (Math.random() * 1000) % 2 == 0;
            if (isEven){
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this)
                        .showAndRender(appLovinAd);
            }

            startActivity(new Intent(MainActivity.this, GridActivity.class));
        }
        else if (interstitialAdType.equals("unity")){
            // The Unity interstitial is shown only if its placement reports ready, and
            // GridActivity is started either way.
            if (UnityAds.isReady(interstitialPlacement)) {
                UnityAds.show(this, interstitialPlacement);
            }

            startActivity(new Intent(MainActivity.this, GridActivity.class));
        }
        else
            startActivity(new Intent(MainActivity.this, GridActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            // The fetch completes later on the main thread, so interstitialAdType is still empty
            // when it is logged on the next line.
            loadRemoteConfig();
            Log.i("Interstitial", interstitialAdType);

            // The cycle starts at step 1, which turns the screen light on.
            shakeStep = 1;

            // Camera2 setTorchMode exists only from API 23. Older devices use the legacy Camera,
            // opened here and held so the first torch-on needs no reopen. If another app holds
            // it, turnOnTorch opens it later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    // Camera.open() with no argument opens the first back-facing camera. If it
                    // throws, cameraOpened stays false.
                    camera = Camera.open();
                    cameraParameters = camera.getParameters();
                    cameraOpened = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //Settings
            preferences = getSharedPreferences("com.miterix.settings", Context.MODE_PRIVATE);
            shakeEnabled = true;
            // The preference is true when the key was never written, which overrides the
            // assignment just above. onResume writes the current value back to this same file.
            shakeEnabled = preferences.getBoolean("canDetectShake", true);

            ImageButton imageButton = (ImageButton) findViewById(R.id.settings_shake);
            imageButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                }
            });

            flashSwitch = (SwitchButton) findViewById(R.id.switch1);
            brightnessSwitch = (SwitchButton) findViewById(R.id.switch2);

            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);

            try {
                // Takes index 0 of the id list. An empty list throws, the exception is caught, and
                // cameraId stays null.
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

            if (hasFlash) {

                // The listener is only attached when a flash exists. It reads the checked state at
                // click time: checked lights the torch and unchecked turns it off.
                flashSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flashSwitch.isChecked()) {
                            turnOnTorch();
                        } else {
                            turnOffTorch();
                        }
                    }
                });
            } else {
                Toast.makeText(this, "No Flash Support Found!", Toast.LENGTH_SHORT).show();
            }


            // When unchecked, the brightness is set to a fixed 0.1 rather than back to the level
            // it had before.
            brightnessSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (brightnessSwitch.isChecked()) {
                        frontLIght(v);
                    } else {
                        try
                        {

                            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                            layoutParams.screenBrightness = 0.1F;
                            getWindow().setAttributes(layoutParams);
                        }
                        catch (Exception e)
                        {

                        }
                    }


                }
            });

            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // getDefaultSensor returns null when the device has no accelerometer. No listener is
            // registered then, and shake control does nothing.
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // The listener is removed only in onDestroy, so readings keep arriving while the
                // activity is stopped. The one-second gate in onSensorChanged does the rate
                // limiting.
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
       catch (Exception e)
       {

       }
           }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Each release step sits in one try block. If camera is null because opening failed,
            // the exception is caught and printed, and the later steps are skipped.
            sensorManager.unregisterListener(this);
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
        // The release goes through turnOffTorch because it also clears cameraOpened, which makes
        // the next turnOnTorch reopen the camera.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && cameraOpened && !flashSwitch.isChecked()) {
            turnOffTorch();
        }
    }





    @Override
    public void onResume() {
        super.onResume();

        // When SettingsActivity.prefs is null, the values loaded in onCreate and the current
        // threshold are kept.
        if (SettingsActivity.prefs != null) {
            shakeEnabled = SettingsActivity.prefs.getBoolean("canDetectShake", true);
            // The stored int becomes the float threshold, so a setting of 3 means shakes must
            // exceed 3.0 m/s^2 beyond gravity. The default is 1.
            shakeThreshold = SettingsActivity.prefs.getInt("shakeProgress", 1);
            // The value is copied into this activity's own preferences file, so the next onCreate
            // reads the same setting.
            preferences.edit().putBoolean("canDetectShake", shakeEnabled).apply();
        }
    }

    public void sendToCompassActivity(View view) {
        Intent intent = new Intent(getApplicationContext(), CompassActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Readings are dropped while shakeEnabled is false, which includes after onBackPressed
        // until onResume refreshes it.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER && shakeEnabled) {

            long curTime = System.currentTimeMillis();

            // only allow one update every 1s.
            if ((curTime - lastShakeTime) > 1000) {

                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];

                // Takes the vector length minus standard gravity (about 9.81), which is about 0 at
                // rest. For example, x=0, y=0, z=12 gives 2.19, which beats a threshold of 1.
                // Drops below gravity, such as in free fall, go negative and never count.
                double accel = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2)) - SensorManager.GRAVITY_EARTH;

                Log.d("Abc", "Acceleration is " + accel + "m/s^2");

                if (accel > shakeThreshold) {

                    // The timestamp is updated only when a shake is accepted, so the gate measures
                    // one second from the last shake. After that second every reading is tested.
                    lastShakeTime = curTime;
                    Log.d("Acc", shakeThreshold + "");
                    if (hasFlash) {

                        // Each shake advances: screen light on, torch on, screen light off, torch off.
                        if (shakeStep == 1) {
                            // Each step sets the switch to match and then calls the action
                            // directly. The cycle does not read the current switch states, so a
                            // manual toggle between shakes can make a step repeat a state that is
                            // already set.
                            brightnessSwitch.setChecked(true);
                            frontLIght(brightnessSwitch);
                            shakeStep++;
                        } else if (shakeStep == 2) {
                            flashSwitch.setChecked(true);
                            turnOnTorch();
                            shakeStep++;
                        } else if (shakeStep == 3){
                            // Step 3 dims to the same fixed 0.1 used when the brightness switch is
                            // unchecked.
                            brightnessSwitch.setChecked(false);
                            try
                            {

                                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                                layoutParams.screenBrightness = 0.1F;
                                getWindow().setAttributes(layoutParams);
                            }
                            catch (Exception e)
                            {

                            }
                            shakeStep++;
                        } else if (shakeStep == 4){
                            flashSwitch.setChecked(false);
                            turnOffTorch();

                            shakeStep = 1;
                        }


                    }
                }
            }
        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Starts an asynchronous fetch whose success callback sets both ad types and starts the chosen
     * networks. The "unity" defaults apply only when a fetch succeeds without those keys. A failed
     * fetch leaves both types empty, so no ads load.
     */
    public final void loadRemoteConfig(){

        Map<String, Object> remoteConfigDefaults = new HashMap();

        remoteConfigDefaults.put("shake_interstitial", "unity");
        remoteConfigDefaults.put("banner_ad_type", "unity");

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

        // Fetches within 10 seconds of the previous one are served from the cached values instead
        // of the network.
        builder.setMinimumFetchIntervalInSeconds(10L);
        FirebaseRemoteConfigSettings remoteConfigSettings = builder.build();

        // Apply the settings on the remote config's executor
        Tasks.call(remoteConfig.executor, new ConfigSettingsCallable(remoteConfig, remoteConfigSettings));
        // The defaults are set before fetchAndActivate so that getString in the callback has a
        // fallback value.
        remoteConfig.setDefaults(remoteConfigDefaults);


        // Passing the activity scopes the listener to it, and the Tasks API removes it when the
        // activity stops. A fetch that finishes after that sets no ad types.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    interstitialAdType = remoteConfig.getString("shake_interstitial");
                    bannerAdType = remoteConfig.getString("banner_ad_type");

                    //Banner ad
                    if (bannerAdType.equals("admob")){
                        Log.i("Banner", bannerAdType);

                        MobileAds.initialize(MainActivity.this,
                                new MainSdkInitListener(MainActivity.this));
                        // Only the AdMob branch uses the layout's R.id.adView. The other branches
                        // add or load their own banner.
                        bannerAdView = findViewById(R.id.adView);
                        AdRequest bannerAdRequest = AdRequestFactory.buildAdRequest();
                        bannerAdView.loadAd(bannerAdRequest);
                        Log.i("RequestBanner", "Requested banner ad");
                    }
                    else if (bannerAdType.equals("applovin")){
                        // The AppLovin banner is passed to AppLovinBannerHelper with the window's
                        // content root, full width, wrap height and bottom gravity.
                        AppLovinSdk.initializeSdk(MainActivity.this);

                        // Create the ad view.
                        AppLovinAdView adView = new AppLovinAdView( AppLovinAdSize.BANNER, MainActivity.this );

                        // Find the container we want to attach the ad view to
                        final ViewGroup bannerAdContainer = (ViewGroup) findViewById( android.R.id.content );

                        // Add the ad view to your layout
                        AppLovinBannerHelper.addBannerView(bannerAdContainer, adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                    }
                    else if (bannerAdType.equals("unity")) {

                        // The third argument is test mode, set to false here. The listener is set
                        // before loadBanner so that load events reach it.
                        UnityAds.initialize(MainActivity.this, unityGameId, false);

                        UnityBanners.setBannerListener(new MainBannerListener(MainActivity.this));
                        UnityBanners.loadBanner(MainActivity.this, bannerPlacement);

                    }



                    //Interstitial Ad
                    if (interstitialAdType.equals("admob")){
                        // The unit id must be set before InterstitialLoader loads the ad.
                        MobileAds.initialize(MainActivity.this, new MainSdkInitCompleteListener(MainActivity.this));
                        interstitialAd.setAdUnitId("YOUR_SHAKE_INTERSTITIAL_AD_UNIT_ID");
                        InterstitialLoader.loadInterstitial(interstitialAd);
                        interstitialAd.setAdListener(new MainAdMobListener(MainActivity.this));
                    }
                    else if (interstitialAdType.equals("applovin")){
                        // The loaded ad is delivered to MainAppLovinAdListener. onBackPressed
                        // shows whatever appLovinAd holds.
                        AppLovinSdk.initializeSdk(MainActivity.this);
                        AppLovinSdk.getInstance(MainActivity.this).getAdService()
                                .loadNextAd(AppLovinAdSize.INTERSTITIAL,
                                        new MainAppLovinAdListener(MainActivity.this));


                    }
                    else if (interstitialAdType.equals("unity")) {

                        UnityAds.initialize(MainActivity.this, unityGameId, false);
                        // The listener is set before load so that the load result reaches it.
                        UnityAds.setListener(new MainUnityAdsListener(MainActivity.this));
                        UnityAds.load(interstitialPlacement);

                    }

                }

            }
        });
    }
    /**
     * Below API 23 this reopens the camera if turnOffTorch or onStop released it, then sets torch
     * flash mode and starts the preview. From API 23 it asks CameraManager to light the torch on
     * cameraId. Failures such as a busy camera or a null id are printed only, so the switch can
     * show on while the torch stays dark.
     */
    public void turnOnTorch() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                if (!cameraOpened) {
                    camera = Camera.open();
                    cameraParameters = camera.getParameters();
                    cameraOpened = true;
                }

                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
                camera.startPreview();
            } else {

                cameraManager.setTorchMode(cameraId, true);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Below API 23 this releases the camera completely instead of clearing the flash mode, so
     * every switch-on after it reopens the camera. cameraOpened is cleared first, so even if
     * stopPreview throws, the next turnOnTorch reopens the camera.
     */
    public void turnOffTorch() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                cameraOpened = false;
                camera.stopPreview();
                camera.release();
            } else {
                cameraManager.setTorchMode(cameraId, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
