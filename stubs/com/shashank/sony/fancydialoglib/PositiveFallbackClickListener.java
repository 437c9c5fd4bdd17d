// Replacement for a fancy-dialog library's positive button listener when no action is set: dismisses.
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.view.View;

public class PositiveFallbackClickListener implements View.OnClickListener {

    public final FancyAlertDialog.Builder builder;
    public final Dialog dialog;

    public PositiveFallbackClickListener(FancyAlertDialog.Builder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
