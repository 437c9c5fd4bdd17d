// Replacement for AppCompat's drawer toggle: a toolbar navigation button that opens and closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    // Shows the indicator on the toolbar.
    public final ToolbarCompatDelegate activityImpl;
    public final DrawerLayout drawerLayout;
    public final DrawerArrowDrawable slider;
    // Content descriptions: the first while closed (opens), the second while open (closes).
    public final int openDrawerContentDescRes;
    public final int closeDrawerContentDescRes;
    // Set once the "navigation icon not visible" warning has been logged.
    public boolean warnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        activityImpl = new ToolbarCompatDelegate(toolbar);
        this.drawerLayout = drawerLayout;
        slider = new DrawerArrowDrawable(toolbar.getContext());
        openDrawerContentDescRes = openRes;
        closeDrawerContentDescRes = closeRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    // Moves the indicator: 0 closed .. 1 open.
    public void setPosition(float position) {
        slider.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        activityImpl.setActionBarUpIndicator(slider, closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        activityImpl.setActionBarUpIndicator(slider, openDrawerContentDescRes);
    }

    // The toolbar side of the toggle: the navigation icon and its description.
    public static class ToolbarCompatDelegate {
        public final Toolbar toolbar;

        public ToolbarCompatDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        // Whether an indicator set through setActionBarUpIndicator will show: the toolbar shows
        // whatever icon it is given.
        public boolean isNavigationVisible() {
            return toolbar != null;
        }

        public void setActionBarUpIndicator(Drawable drawable, int contentDescriptionRes) {
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationContentDescription(contentDescriptionRes);
        }
    }
}
