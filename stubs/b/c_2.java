// Replacement for AppCompat's drawer toggle: a toolbar navigation button that opens and closes the drawer.
package b;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import d.e_2;

public class c_2 implements DrawerLayout.DrawerListener {

    // Shows the indicator on the toolbar.
    public final Indicator a;
    public final DrawerLayout b;
    public final e_2 c;
    // Content descriptions: d while closed (opens), e while open (closes).
    public final int d;
    public final int e;
    // Set once the "navigation icon not visible" warning has been logged.
    public boolean f;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        a = new Indicator(toolbar);
        b = drawerLayout;
        c = new e_2(toolbar.getContext());
        d = openRes;
        e = closeRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.n(Gravity.START)) {
                    b.b(Gravity.START);
                } else {
                    b.openDrawer(Gravity.START);
                }
            }
        });
    }

    // Moves the indicator: 0 closed .. 1 open.
    public void e(float position) {
        c.setPosition(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        e(1f);
        a.a(c, e);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        e(0f);
        a.a(c, d);
    }

    // The toolbar side of the toggle: the navigation icon and its description.
    public static class Indicator {
        public final Toolbar toolbar;

        public Indicator(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        // Whether an indicator set through a() will show: the toolbar shows whatever icon it is given.
        public boolean b() {
            return toolbar != null;
        }

        public void a(Drawable drawable, int contentDescriptionRes) {
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationContentDescription(contentDescriptionRes);
        }
    }
}
