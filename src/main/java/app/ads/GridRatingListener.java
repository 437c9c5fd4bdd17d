/*
 * Rating-dialog form listener for the grid screen that holds the grid activity passed in.
 */
package app.ads;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.miterix.doublelighttorch.GridActivity;

public class GridRatingListener implements RatingDialog.Builder.RatingDialogFormListener {

    public final GridActivity activity;

    public GridRatingListener(final GridActivity activity) {
        this.activity = activity;
    }
}
