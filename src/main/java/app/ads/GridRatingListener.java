package app.ads;

import com.miterix.doublelighttorch.GridActivity;

/**
 * Only holds the activity and declares no methods of its own.
 */
public class GridRatingListener implements w0.d_2.a_2.a_3 {

    public final GridActivity activity;

    public GridRatingListener(final GridActivity activity) {
        this.activity = activity;
    }
}
