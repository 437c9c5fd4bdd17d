/*
 * Serves as the app's home menu: a grid of six tools, a navigation drawer, a rating prompt on
 * alternate launches and a forced update prompt. onCreate counts launches in shared preferences
 * and fetches new_version_code from Remote Config, comparing it with the installed code from
 * getVersionCode. It then asks for microphone permission, wires the drawer toggle by hand and
 * fills the grid. A grid tap opens one activity per position, and the back key either closes the
 * drawer or ends the process.
 */
package com.miterix.doublelighttorch;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.ConfigSettingsCallable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.IconTextAdapter;
import app.ads.GridRatingListener;
import app.ads.GridRatingCallback;
import helpers.UpdateClickListener;

public class GridActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public GridView gridView;


    public DrawerLayout drawerLayout;
    public FirebaseRemoteConfig remoteConfig;


    /**
     * menuItems and menuIcons are parallel arrays passed to the adapter, and their positions must
     * match the branches of the item click listener. For example, index 3 pairs Compass with
     * compass1 and opens CompassActivity.
     */
    public String[] menuItems={"Manual light","Shake light","Clap light","Compass","Morse Code", "Whistle light"};
    public int[] menuIcons={R.drawable.button_pressed,R.drawable.shake,R.drawable.clap,R.drawable.compass1,R.drawable.morse_image,R.drawable.whistle};
    public PackageInfo packageInfo;
    public static final int DEFAULT_INDEX = 0;
    public SharedPreferences prefs;




    @Override

    public void onBackPressed() {

        // An open drawer absorbs the back press. Otherwise the task is moved to the back and the
        // process is ended with killProcess and System.exit(1), so no earlier activity is returned
        // to.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else {
            AdsHelper.onBackPressed();
            this.moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        // Launch counter: it is read under count with default 1 and written back one higher on
        // every launch. Example: the first launch reads 1, shows no dialog and stores 2; the
        // second reads 2, which is even, shows the dialog and stores 3. So the prompt appears on
        // every second launch.
        prefs = getSharedPreferences("com.miterix.alertdemo", MODE_PRIVATE);
        int launchcount = prefs.getInt("count", 1);
        if (launchcount > -1) {
            if (launchcount % 2 == 0 && launchcount != 0) {

                RatingDialog.Builder builder =new RatingDialog.Builder(this);
                // The threshold and both listeners are set directly on builder fields before the
                // dialog is constructed from the builder.
                builder.threshold = 5.f;
                builder.ratingThresholdClearedListener = new GridRatingCallback(this);
                builder.ratingDialogFormListener = new GridRatingListener(this);
                RatingDialog ratingDialog = new RatingDialog(this,builder);
                ratingDialog.show();

            }

        }
        // The pre-increment stores one more than the value read; apply writes in the background.
        prefs.edit().putInt("count", ++launchcount).apply();

        Map<String,Object> defaultsVal = new HashMap<>();
        // Defaulting new_version_code to the installed code makes the comparison below false when
        // nothing newer is fetched, so no update dialog appears.
        defaultsVal.put("new_version_code",String.valueOf(getVersionCode()));

        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(10L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();

        Tasks.call(this.remoteConfig.executor, new ConfigSettingsCallable(this.remoteConfig, settings));
        this.remoteConfig.setDefaults(defaultsVal);
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Example: with installed code 12, a fetched "13" shows the dialog and "12" or
                // lower does not. A fetched value that is not an integer makes parseInt throw
                // inside this callback.
                if (task.isSuccessful() && Integer.parseInt(GridActivity.this.remoteConfig.getString("new_version_code")) > getVersionCode()) {

                    AlertDialog dialog = new AlertDialog.Builder(GridActivity.this)
                            .setTitle("Update")
                            .setMessage("This version is absolete, please update")
                            .setPositiveButton("Update",null)
                            .show();
                    // Not cancelable, so back presses and taps outside leave it open.
                    dialog.setCancelable(false);

                    // The listener is replaced on the shown dialog's button, so a press runs
                    // UpdateClickListener without the default dismissal and the dialog stays up.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(new UpdateClickListener(GridActivity.this));
                }

            }
        });
        //mic permission
        if(ContextCompat.checkSelfPermission(GridActivity.this,Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
            // Asked at every creation while RECORD_AUDIO is not granted; request code 1234 tags
            // the result.
            ActivityCompat.requestPermissions(GridActivity.this,new String[]{Manifest.permission.RECORD_AUDIO}, 1234);
        }

        //navigation

        drawerLayout =(DrawerLayout)findViewById(R.id.draw_layout);
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
       ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        // register the toggle as a drawer listener
        if (drawerLayout.listeners == null) {
            drawerLayout.listeners = new ArrayList<>();
        }
        drawerLayout.listeners.add(toggle);
        // sync the toggle indicator with the drawer state
        if (toggle.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        DrawerArrowDrawable drawable = toggle.slider;
        // The content description names the action a tap would take: close when the drawer is
        // open, open when it is closed.
        int descriptionRes = toggle.drawerLayout.isDrawerOpen(GravityCompat.START) ? toggle.closeDrawerContentDescRes : toggle.openDrawerContentDescRes;
        // Logged at most once per toggle, guarded by its flag, when the navigation icon is not
        // visible.
        if (!toggle.warnedForDisplayHomeAsUp && !toggle.activityImpl.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.warnedForDisplayHomeAsUp = true;
        }
        toggle.activityImpl.setActionBarUpIndicator(drawable, descriptionRes);
        // Only on a fresh start; on recreation the view keeps its restored checked item.
        if(savedInstanceState == null){
            navigationView.setCheckedItem(R.id.nav_rate_five_star);
        }



        //end navigation



        gridView = (GridView) findViewById(R.id.myGrid);
        gridView.setAdapter(new IconTextAdapter(this,menuItems,menuIcons));



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position opens one activity from the application context; a position above
                // 5 matches no branch and does nothing.
                if (position == DEFAULT_INDEX) {
                    startActivity(new Intent(GridActivity.this.getApplicationContext(), ManualFlashLightActivity.class));
                } else if (position == 1) {
                    GridActivity.this.startActivity(new Intent(GridActivity.this.getApplicationContext(), MainActivity.class));
                } else if (position == 2) {
                    startActivity(new Intent(GridActivity.this.getApplicationContext(), ClapActivity.class));
                } else if (position == 3) {
                    GridActivity.this.startActivity(new Intent(GridActivity.this.getApplicationContext(), CompassActivity.class));
                } else if (position == 4) {
                    GridActivity.this.startActivity(new Intent(GridActivity.this.getApplicationContext(), MorseCodeActivity.class));
                } else if (position == 5) {
                    GridActivity.this.startActivity(new Intent(GridActivity.this.getApplicationContext(), WhistleActivity.class));
                }

            }
        });
    }
    public int getVersionCode() {
        // Cleared first so a failed lookup leaves null instead of a previous call's result.
        this.packageInfo = null;
        try {
            this.packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            Log.i("MYLOG", e.getMessage() + "Name not found exception ");
        }
        return this.packageInfo.versionCode;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the tapped drawer item unselected, and no item triggers an action
        // here.
        return false;
    }

    /**
     * Opens the app's Play Store page; it takes a View so it fits a click-handler signature.
     */
    public void rateFiveStar(View w) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miterix.doublelighttorch")));
    }

    public void shareThisappSwitch(View v) {
        // Builds a plain-text share carrying a subject and the store link, offered through a
        // chooser titled Share via.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shake,Whistle Lantern Torch light");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Shake,Whistle Lantern Torch light:https://play.google.com/store/apps/details?id=com.miterix.doublelighttorch");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

}
