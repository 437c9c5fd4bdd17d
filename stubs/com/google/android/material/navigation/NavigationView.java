// Replacement for Material's NavigationView: a vertical LinearLayout of item views for the drawer panel.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

public class NavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    // Marks the item with this id as checked and every other item as not.
    public void setCheckedItem(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setActivated(getChildAt(i).getId() == id);
        }
    }
}
