package helpers;

import android.view.View;

import com.miterix.doublelighttorch.GridActivity;

/**
 * The update dialog's Update button: opens the app's store page, as the drawer's rate item does.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final GridActivity activity;

    public UpdateClickListener(final GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rateFiveStar(view);
    }
}
