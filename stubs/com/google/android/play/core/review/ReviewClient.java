// Stand-in for the review service's client: holds the context, package name, runner and logger.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewClient {
    public static final ReviewLogger logger = new ReviewLogger("ReviewService");

    public final RequestRunner requestRunner = new RequestRunner();
    public final String packageName;
    public final Context context;

    public ReviewClient(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}
