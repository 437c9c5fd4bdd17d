// Replacement for a fancy-dialog library's button action interface.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
