package app.ads;

import com.miterix.doublelighttorch.WhistleActivity;

/* Keeps the result of the task once it has succeeded. */
public final class WhistleResultListener implements y1.a_2 {

    public final WhistleActivity activity;

    public WhistleResultListener(final WhistleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(tasks.ResultTask it) {
        final WhistleActivity target = this.activity;
        // When this check fails, the field keeps its previous value, possibly null.
        if (it.e()) {
            target.inAppReviewInfo = (review.InAppReviewInfo) it.d();
        }

    }
}
