/*
 * Counts down on the whistle screen and, when time runs out, opens the Play in-app review dialog
 * if the activity already holds a ReviewInfo. The flow is assembled from Play Core classes: a
 * wrapper activity is started with the confirmation intent and a result receiver bound to a task
 * source, and a listener that ignores the outcome is attached to that source's task. Ticks do
 * nothing; only the finish acts.
 */
package app.ads;

import android.content.Intent;
import android.os.CountDownTimer;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerImpl;
import com.google.android.play.core.review.ReviewResultReceiver;
import com.google.android.play.core.tasks.CompleteListenerEntry;
import com.google.android.play.core.tasks.ResultTask;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.tasks.TaskSource;
import com.miterix.doublelighttorch.WhistleActivity;

import java.util.concurrent.Executor;

public class WhistleReviewTimer extends CountDownTimer {
    public final WhistleActivity activity;
    public WhistleReviewTimer(WhistleActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture,countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {}
    @Override
    public void onFinish() {
        ReviewInfo reviewInfo = activity.inAppReviewInfo;

        // Without a ReviewInfo the timer ends silently and no review is requested.
        if (reviewInfo != null) {
            ReviewManagerImpl reviewManager = activity.reviewManager;

            // Launch the in-app review flow and wait for its result
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);

            intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent());

            TaskSource taskSource = new TaskSource();

            // The receiver is bound to taskSource and the review manager's handler, so the
            // dialog's result reaches the task that gets the listener below.
            intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.handler, taskSource));
            activity.startActivity(intent);
            ResultTask task = taskSource.task;
            WhistleResultIgnorer resultIgnorer = WhistleResultIgnorer.INSTANCE;

            Executor executor = TaskExecutors.MAIN_THREAD;

            task.listeners.add(new CompleteListenerEntry<>(executor, resultIgnorer));
            task.notifyListeners();

        }

    }
}
