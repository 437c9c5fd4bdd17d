package app.ads;

import com.miterix.doublelighttorch.GridActivity;

/**
 * Only holds the activity and declares no methods of its own.
 */
public class GridRatingCallback implements w0.d_2.a_2.b_2 {

    public final GridActivity activity;

    public GridRatingCallback(final GridActivity activity) {
        this.activity = activity;
    }

}
