/*
 * Robolectric tests of the home grid. They cover its six items and the screens those items start,
 * the navigation drawer, back with the drawer open and closed, the rating prompt driven by a count
 * in the com.miterix.alertdemo preferences, and the update dialog driven by the remote
 * new_version_code. reset clears remote config before each test. launch builds the grid and idles
 * the main looper so queued work has run before any check. byText, assertStarted and rate are the
 * shared helpers: one finds a view, one checks the next started intent, one touches the rating
 * bar.
 */
package com.miterix.doublelighttorch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.miterix.doublelighttorch";

    @Before
    public void reset() {
        FirebaseRemoteConfig.backend.clear();
        FirebaseRemoteConfig.instance = null;
        // Granted, so the microphone request adds no started activity of its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    GridActivity launch() {
        GridActivity a = Robolectric.buildActivity(GridActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static View byText(View root, CharSequence text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, flags);
        // The view must match exactly once, and the text is the failure message, so a label that
        // shows twice fails with that label named.
        assertEquals(text.toString(), 1, found.size());
        return found.get(0);
    }

    void assertStarted(GridActivity a, String action, String data) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(action, i.getAction());
        assertEquals(data, i.getDataString());
    }

    @Test
    public void gridShowsSixItemsAndEachOpensItsScreen() {
        GridActivity a = launch();
        GridView grid = a.findViewById(R.id.myGrid);
        String[] labels = {"Manual light", "Shake light", "Clap light", "Compass", "Morse Code", "Whistle light"};
        Class<?>[] screens = {ManualFlashLightActivity.class, MainActivity.class, ClapActivity.class,
                CompassActivity.class, MorseCodeActivity.class, WhistleActivity.class};
        assertEquals(6, grid.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) item.findViewById(R.id.textView1)).getText().toString());
            // Each start is read right away, so the next pass sees only the intent its own item
            // started.
            grid.performItemClick(item, i, i);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerOpensFromToolbarAndItsItemsRateShareAndBackClosesIt() {
        GridActivity a = launch();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        View nav = a.findViewById(R.id.nav_view);
        assertNotEquals(View.VISIBLE, nav.getVisibility());
        // The toolbar's navigation button is found by its content description and clicked as a
        // user would.
        byText(toolbar, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        assertEquals(View.VISIBLE, nav.getVisibility());

        a.findViewById(R.id.nav_rate_five_star).performClick();
        assertStarted(a, Intent.ACTION_VIEW, STORE);

        byText(nav, "Share", View.FIND_VIEWS_WITH_TEXT).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        // With the drawer open, back only closes it: the activity does not finish and the process
        // is not killed.
        a.onBackPressed();
        assertNotEquals(View.VISIBLE, nav.getVisibility());
        assertFalse(a.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backWithDrawerClosedEndsTheApp() {
        GridActivity a = launch();
        SecurityManager previous = System.getSecurityManager();
        // Exit throws instead of ending the JVM, so the test keeps running. wasKilled being true
        // afterwards shows the process kill came before the exit call. The empty checkPermission
        // lets the test put the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            assertThrows(SecurityException.class, a::onBackPressed);
        } finally {
            // Restored in finally so later tests run with the usual manager even if the check
            // fails.
            System.setSecurityManager(previous);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Touches the prompt's rating bar at the given number of stars, as a finger would. */
    static void rate(Dialog d, int stars) {
        ViewGroup box = (ViewGroup) byText(d.getWindow().getDecorView(), "Rate this app", View.FIND_VIEWS_WITH_TEXT).getParent();
        // The bar is taken as the second child of the box holding the "Rate this app" text.
        RatingBar bar = (RatingBar) box.getChildAt(1);
        assertTrue(bar.getWidth() > 0);
        // The touch lands 0.2 star short of the target's right edge. With 500 px between paddings
        // and 5 stars, x = left padding + 500 * 4.8 / 5 = left padding + 480, inside the fifth
        // star.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.2f) / 5;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(stars, bar.getRating(), 0f);
    }

    @Test
    public void ratingPromptOnEvenLaunchesAndFiveStarsOpenTheStore() {
        GridActivity first = launch();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // The first launch shows no dialog and leaves count at 2. The second launch starts from
        // that stored value and shows the prompt.
        assertEquals(2, first.prefs.getInt("count", 0));
        GridActivity second = launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RatingDialog && prompt.isShowing());
        rate(prompt, 5);
        assertFalse(prompt.isShowing());
        assertStarted(second, Intent.ACTION_VIEW, STORE);
        launch();
        // A third launch adds no dialog, so only the one prompt was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingBelowFiveClosesThePromptOnly() {
        // Storing count 2 first makes this test's single launch show the prompt, as a second
        // launch would.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.miterix.alertdemo", Context.MODE_PRIVATE)
                .edit().putInt("count", 2).commit();
        GridActivity a = launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        rate(prompt, 4);
        assertFalse(prompt.isShowing());
        // Below five stars, nothing is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void newerRemoteVersionShowsAnUpdateDialogThatStaysOpen() {
        // A remote version code of 2 brings up a non-cancelable dialog. Its Update button opens
        // the store and leaves the dialog showing.
        FirebaseRemoteConfig.backend.put("new_version_code", "2");
        GridActivity a = launch();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Update", shadowOf(d).getTitle().toString());
        assertFalse(shadowOf(d).isCancelable());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertStarted(a, Intent.ACTION_VIEW, STORE);
        assertTrue(d.isShowing());
    }

    @Test
    public void noUpdateDialogWithoutANewerRemoteVersion() {
        launch();
        // The value 1 is put after the first launch, so the two launches cover an empty backend
        // and version 1; neither shows an alert.
        FirebaseRemoteConfig.backend.put("new_version_code", "1");
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
