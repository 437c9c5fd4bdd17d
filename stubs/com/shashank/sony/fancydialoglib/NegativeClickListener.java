// Replacement for a fancy-dialog library's negative button listener: runs the action, then dismisses.
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {

    public final FancyAlertDialog.Builder builder;
    public final Dialog dialog;

    public NegativeClickListener(FancyAlertDialog.Builder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.negativeListener.OnClick();
        dialog.dismiss();
    }
}
