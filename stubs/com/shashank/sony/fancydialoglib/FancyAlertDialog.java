// Replacement for a fancy-dialog library's dialog builder: the settings the app reads to fill its own dialog layout.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;

public class FancyAlertDialog {

    public static class Builder {

        public Activity activity;
        public String title;
        public String message;
        public String positiveBtnText;
        public String negativeBtnText;
        // Colours are ARGB; 0 keeps the layout's own colour.
        public int backgroundColor;
        public int positiveBtnColor;
        public int negativeBtnColor;
        public int animation;
        public boolean cancel;
        // Drawable resource id.
        public int icon;
        // 1 shows the icon.
        public int visibility;
        public FancyAlertDialogListener positiveListener;
        public FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }
}
