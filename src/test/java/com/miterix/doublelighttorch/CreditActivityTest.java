/*
 * Opens the credits screen and checks that its credits text appears in exactly one view and that
 * this view is visible.
 */
package com.miterix.doublelighttorch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditActivityTest {
    @Test
    public void creditsScreenShowsItsCredits() {
        Activity a = Robolectric.buildActivity(CreditActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Searching from the decor view covers every view in the window, not only the content
        // layout.
        a.getWindow().getDecorView().findViewsWithText(found, "Icons and sounds made for this app.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
    }
}
