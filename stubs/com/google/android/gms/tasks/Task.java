// Replacement for the Play services Task: a result or failure, handed to listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    public boolean complete;
    public T result;
    public Exception exception;
    public final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result, null);
        return task;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized void setResult(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            post(listener);
        }
        listeners.clear();
    }

    /** The listener runs on the main thread once the task is complete, unless the activity is finishing. */
    public synchronized Task<T> addOnCompleteListener(final Activity activity, final OnCompleteListener<T> listener) {
        OnCompleteListener<T> scoped = task -> {
            if (!activity.isFinishing()) {
                listener.onComplete(task);
            }
        };
        if (complete) {
            post(scoped);
        } else {
            listeners.add(scoped);
        }
        return this;
    }

    public void post(final OnCompleteListener<T> listener) {
        mainHandler.post(() -> listener.onComplete(this));
    }
}
