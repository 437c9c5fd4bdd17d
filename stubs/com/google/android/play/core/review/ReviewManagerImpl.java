// Stand-in for the review service's manager: holds the client and a main-thread handler.
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

public class ReviewManagerImpl {
    public final ReviewClient client;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManagerImpl(ReviewClient client) {
        this.client = client;
    }
}
