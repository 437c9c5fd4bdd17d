// Stand-in for the review service's review info: holds the confirmation PendingIntent.
package review;

import android.app.PendingIntent;

public class InAppReviewInfo {
    public final PendingIntent pendingIntent;

    public InAppReviewInfo(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent confirmationIntent() {
        return pendingIntent;
    }
}
