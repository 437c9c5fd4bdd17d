/*
 * Shows a compass screen and picks at run time which ad network fills its banner and its
 * back-press interstitial. onCreate inflates the layout, starts a Firebase Remote Config fetch
 * through initAds, then builds the sensor listener in startCompass. The fetch callback later fills
 * bannerAdType and interstitialAdType and loads ads from AdMob, AppLovin or Unity to match.
 * onStart and onResume register the accelerometer and magnetometer with compassListener, and
 * onPause and onStop unregister it, so compassListener must exist before those callbacks run.
 * onBackPressed reads interstitialAdType to decide whether to show an interstitial before
 * returning to GridActivity.
 */
package com.miterix.doublelighttorch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.ads.AdRequestFactory;
import app.ads.AppLovinBannerHelper;
import app.ads.CompassAdListener;
import app.ads.CompassDirections;
import app.ads.CompassAppLovinListener;
import app.ads.CompassSdkInitListener;
import app.ads.CompassAdsInitListener;
import app.ads.CompassUnityAdsListener;
import app.ads.CompassUnityBannerListener;
import app.ads.InterstitialLoader;

import java.util.HashMap;
import java.util.Map;

public class CompassActivity extends AppCompatActivity {
    /**
     * Created in startCompass; every lifecycle callback reaches sensorManager, accelerometer and
     * magnetometer through it. If startCompass fails it stays null, and those callbacks then throw
     * inside their own try blocks, where the exception is ignored.
     */
    public CompassSensorListener compassListener;
    public TextView sotwLabel;
    public ImageView dialImage;
    public float azimuth;
    public static final int DEFAULT_INDEX = 0;
    public CompassDirections compassDirections;

    /**
     * Both ad types start empty and are set only when the Remote Config fetch succeeds. Until
     * then, or after a failed fetch, no banner is loaded and onBackPressed takes its final branch
     * straight to GridActivity.
     */
    public String bannerAdType = "";
    public String interstitialAdType = "";

    // Unity game and placement IDs
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Unity placement names: the banner one goes to UnityBanners.loadBanner, and the interstitial
     * one to UnityAds.load, isReady and show, so each group of calls must use the same name.
     */
    public String bannerPlacementId = "bannertorch";
    public String interstitialPlacementId = "interstitialtorch";

    public AdView bannerAdView;
    /**
     * Built at field initialisation with the activity as context. It gets an ad unit and a load
     * request only when the fetched interstitial type is admob.
     */
    public InterstitialAd interstitialAd = new InterstitialAd(this);
    public FirebaseRemoteConfig remoteConfig;

    /**
     * This class never assigns it, so it holds whatever value other code holding this activity
     * sets, and null until then.
     */
    public AppLovinAd applovinAd;


    @Override
    public void onBackPressed() {
        // Runs first on every back press, before any ad branch.
        AdsHelper.onBackPressed();

        // When an AdMob interstitial is loaded it is shown and this branch starts no activity;
        // only an unloaded ad falls back to opening GridActivity directly.
        if (interstitialAdType.equals("admob")) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                startActivity(new Intent(this, GridActivity.class));
            }
        } else if (interstitialAdType.equals("applovin")){
            // show the AppLovin interstitial on roughly every second back press
            double val = Math.random()*1000;
            int v = (int) val;
            // Example: Math.random() of 0.4567 gives val 456.7 and v 456, which is even, so the ad
            // shows; 0.4571 gives 457, which is odd, so it does not. GridActivity is started
            // either way, right after the show call.
            boolean showAd = ( v%2 == 0 );

            if (showAd) {
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this).showAndRender(applovinAd);
            }
            startActivity(new Intent(this, GridActivity.class));
        } else if (interstitialAdType.equals("unity")){
            // The Unity interstitial is shown only when the placement reports ready; GridActivity
            // is started in both cases.
            if (UnityAds.isReady(interstitialPlacementId)) {
                UnityAds.show(this, interstitialPlacementId);
            }
            startActivity(new Intent(this, GridActivity.class));
        } else {
            startActivity(new Intent(this, GridActivity.class));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every setup step sits in one try block whose catch ignores the exception. A failure, for
        // example in initAds, skips the later steps such as startCompass and leaves the screen up
        // without them.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_compass);

            // initAds only starts an asynchronous fetch; ads load later in its callback, after
            // onCreate has returned.
            initAds();

            // dial image
            dialImage = (ImageView) findViewById(R.id.main_image_dial);
            compassDirections = new CompassDirections(CompassActivity.this);

            //label
            sotwLabel = (TextView) findViewById(R.id.sotw_label);
            // Must run before onStart, which registers sensors through the compassListener built
            // here.
            startCompass();
        } catch (Exception e) {
        }

    }

    public final void initAds() {
        // These defaults apply until a fetch activates values. Both slots fall back to unity, so a
        // successful fetch that carries no server values still loads Unity ads.
        Map<String,Object> defaultsVal = new HashMap<>();
        defaultsVal.put("compass_interstitial","unity");
        defaultsVal.put("banner_ad_type","unity");

        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // With a 10-second minimum interval, a screen reopened more than 10 seconds later fetches
        // fresh values instead of reusing cached ones.
        settingsBuilder.setMinimumFetchIntervalInSeconds(10L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();

        // Applies the settings on the Remote Config executor. The returned task is not awaited, so
        // setDefaults and fetchAndActivate run right after it is queued.
        Tasks.call(this.remoteConfig.executor, new ConfigSettingsCallable(this.remoteConfig, settings));
        this.remoteConfig.setDefaults(defaultsVal);
        // Passing the activity scopes the listener to it, so the Task API drops the listener when
        // the activity stops. The callback runs on the main thread and can touch views.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // On a failed task both types keep their empty values, so neither ad kind is
                // loaded.
                if (task.isSuccessful()) {
                    interstitialAdType = CompassActivity.this.remoteConfig.getString("compass_interstitial");
                    bannerAdType = CompassActivity.this.remoteConfig.getString("banner_ad_type");

                    // Checking Banner and Interstitial Ad Type
                    if (bannerAdType.equals("admob")) {
                        Log.i("Banner",bannerAdType);
                        // AdMob banner: the ad view comes from the layout, so an adView must exist
                        // in activity_compass.
                        MobileAds.initialize(CompassActivity.this, new CompassSdkInitListener(CompassActivity.this));
                        bannerAdView = (AdView) CompassActivity.this.findViewById(R.id.adView);
                        AdRequest adRequest = AdRequestFactory.buildAdRequest();
                        bannerAdView.loadAd(adRequest);
                        Log.i("RequestBanner", "Requested banner ad");
                    } else if (bannerAdType.equals("applovin")){
                        // AppLovin banner: the view is built in code and added to the content root
                        // at the bottom, full width with wrapped height.
                        AppLovinSdk.initializeSdk(CompassActivity.this);

                        AppLovinAdSize adSize = AppLovinAdSize.BANNER;
                        AppLovinAdView adView = new AppLovinAdView(adSize, CompassActivity.this);

                        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
                        int width = ViewGroup.LayoutParams.MATCH_PARENT;
                        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        int gravity = Gravity.BOTTOM;
                        AppLovinBannerHelper.addBannerView(rootView, adView, width, height, gravity);
                    } else if(bannerAdType.equals("unity")){
                        // Unity is initialised with test mode off. The banner listener is set
                        // before loadBanner so it is in place when the banner request starts.
                        UnityAds.initialize(CompassActivity.this, unityGameId, false);
                        UnityBanners.setBannerListener(new CompassUnityBannerListener(CompassActivity.this));
                        UnityBanners.loadBanner(CompassActivity.this, bannerPlacementId);
                    }

                    // The interstitial type is checked apart from the banner type, so the two
                    // slots can use different networks. When both name the same network, its SDK
                    // initialise call runs twice.
                    if (interstitialAdType.equals("admob")){
                        MobileAds.initialize(CompassActivity.this, new CompassAdsInitListener(CompassActivity.this));
                        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        InterstitialLoader.loadInterstitial(interstitialAd);
                        interstitialAd.setAdListener(new CompassAdListener(CompassActivity.this));
                    } else if(interstitialAdType.equals("applovin")){
                        AppLovinSdk.initializeSdk(CompassActivity.this);
                        AppLovinSdk.getInstance(CompassActivity.this).getAdService()
                                .loadNextAd(AppLovinAdSize.INTERSTITIAL, new CompassAppLovinListener(CompassActivity.this));
                    } else if(interstitialAdType.equals("unity")){
                        UnityAds.initialize(CompassActivity.this, unityGameId, false);
                        // The listener is set before load so it is registered when the placement
                        // starts loading.
                        UnityAds.setListener(new CompassUnityAdsListener(CompassActivity.this));
                        UnityAds.load(interstitialPlacementId);
                    }

                }
            }
        });


    }

    public final void startCompass() {
        try {
            //sensor register
            compassListener = new CompassSensorListener(this);
            // A null magnetometer means the device reports no such sensor. The user is told in a
            // dialog, but the orientation listener is still attached and the lifecycle callbacks
            // still register with it.
            if (compassListener.magnetometer == null) {
                AlertDialog.Builder build = new AlertDialog.Builder(this);

                build.setIcon(android.R.drawable.ic_dialog_alert);
                build.setTitle(" your device is not having a magnetic sensor")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        }).show();
            }
            // Attached after the sensor check, so it is set whether or not a magnetometer exists.
            CompassOrientationListener listener = new CompassOrientationListener(this);
            compassListener.listener = listener;

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Releases the Unity banner when the activity is destroyed, whichever banner network
            // was chosen.
            UnityBanners.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Stops both sensors when the activity leaves the foreground; onStop unregisters
            // again.
            compassListener.sensorManager.unregisterListener(compassListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // onStart and onResume both register both sensors at game rate, so a normal start
            // registers twice in a row; onPause and onStop mirror this with two unregisters.
            compassListener.sensorManager.registerListener(compassListener, compassListener.accelerometer, SensorManager.SENSOR_DELAY_GAME);
            compassListener.sensorManager.registerListener(compassListener, compassListener.magnetometer, SensorManager.SENSOR_DELAY_GAME);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            Log.d("MainActivity", "start compass");
            compassListener.sensorManager.registerListener(compassListener, compassListener.accelerometer, SensorManager.SENSOR_DELAY_GAME);
            compassListener.sensorManager.registerListener(compassListener, compassListener.magnetometer, SensorManager.SENSOR_DELAY_GAME);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            Log.d("MainActivity", "stop compass");
            compassListener.sensorManager.unregisterListener(compassListener);
        } catch (Exception e) {
        }
    }


}
