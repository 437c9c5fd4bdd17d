/*
 * Rating-dialog threshold listener for the grid screen that keeps the grid activity it was built
 * with.
 */
package app.ads;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.miterix.doublelighttorch.GridActivity;

public class GridRatingCallback implements RatingDialog.Builder.RatingThresholdClearedListener {

    public final GridActivity activity;

    public GridRatingCallback(final GridActivity activity) {
        this.activity = activity;
    }

}
