// Stand-in for the review service's completion listener entry: runs a listener on an executor.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public class CompleteListenerEntry<T> {
    public final Executor executor;
    public final OnCompleteListener listener;

    public CompleteListenerEntry(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // Called once the task is complete.
    public void onComplete(final ResultTask task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
