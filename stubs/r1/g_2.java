// Stand-in for the review service's review-info request: completes the source with a review info.
package r1;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import review.InAppReviewInfo;
import tasks.TaskSource;
import w1.f_2;

public class g_2 implements Runnable {
    public final f_2 client;
    public final TaskSource source;
    // Kept for the caller's signature; the app passes the same source twice.
    public final TaskSource source2;

    public g_2(f_2 client, TaskSource source, TaskSource source2) {
        this.client = client;
        this.source = source;
        this.source2 = source2;
    }

    @Override
    public void run() {
        // The store page stands in for the review sheet.
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + client.b));
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        source.setResult(new InAppReviewInfo(PendingIntent.getActivity(client.context, 0, view,
                PendingIntent.FLAG_IMMUTABLE)));
    }
}
