// Replacement for a fancy-dialog library's positive button listener: runs the action, then dismisses.
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener {

    public final FancyAlertDialog.Builder builder;
    public final Dialog dialog;

    public PositiveClickListener(FancyAlertDialog.Builder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.OnClick();
        dialog.dismiss();
    }
}
