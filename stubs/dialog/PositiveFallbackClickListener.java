// Replacement for a fancy-dialog library's positive button listener when no action is set: dismisses.
package dialog;

import android.app.Dialog;
import android.view.View;

public class PositiveFallbackClickListener implements View.OnClickListener {

    public final FancyDialogBuilder builder;
    public final Dialog dialog;

    public PositiveFallbackClickListener(FancyDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
