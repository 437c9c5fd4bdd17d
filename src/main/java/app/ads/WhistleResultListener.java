/*
 * Completion listener for the whistle screen's Play Core review request. When the task succeeds,
 * its result is cast to ReviewInfo and stored in the activity's inAppReviewInfo.
 */
package app.ads;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.ResultTask;
import com.miterix.doublelighttorch.WhistleActivity;

/* Keeps the result of the task once it has succeeded. */
public final class WhistleResultListener implements OnCompleteListener {

    public final WhistleActivity activity;

    public WhistleResultListener(final WhistleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(ResultTask it) {
        final WhistleActivity target = this.activity;
        // getResult is called only after the success check, because it throws on a failed task;
        // after a failure inAppReviewInfo is left unchanged.
        if (it.isSuccessful()) {
            target.inAppReviewInfo = (ReviewInfo) it.getResult();
        }

    }
}
