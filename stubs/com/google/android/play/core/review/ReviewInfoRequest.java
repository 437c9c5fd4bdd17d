// Stand-in for the review service's review-info request: completes the source with a review info.
package com.google.android.play.core.review;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.tasks.TaskSource;

public class ReviewInfoRequest implements Runnable {
    public final ReviewClient client;
    public final TaskSource source;
    // Kept for the caller's signature; the app passes the same source twice.
    public final TaskSource source2;

    public ReviewInfoRequest(ReviewClient client, TaskSource source, TaskSource source2) {
        this.client = client;
        this.source = source;
        this.source2 = source2;
    }

    @Override
    public void run() {
        // The store page stands in for the review sheet.
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + client.packageName));
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        source.setResult(new ReviewInfo(PendingIntent.getActivity(client.context, 0, view,
                PendingIntent.FLAG_IMMUTABLE)));
    }
}
