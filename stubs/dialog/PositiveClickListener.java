// Replacement for a fancy-dialog library's positive button listener: runs the action, then dismisses.
package dialog;

import android.app.Dialog;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener {

    public final FancyDialogBuilder builder;
    public final Dialog dialog;

    public PositiveClickListener(FancyDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick();
        dialog.dismiss();
    }
}
