// Stand-in for the review service's request runner: runs each request directly, no network.
package com.google.android.play.core.review;

public class RequestRunner {
    public void run(Runnable task) {
        task.run();
    }
}
