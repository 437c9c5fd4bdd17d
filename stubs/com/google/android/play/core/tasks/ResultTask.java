// Stand-in for the review service's task: completes once with a result.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

public class ResultTask {

    // Entries waiting for completion.
    public final List<CompleteListenerEntry<?>> listeners = new ArrayList<>();
    public boolean complete;
    public Object result;

    // Completes with a result; ignored if already complete.
    void setResult(Object value) {
        if (!complete) {
            complete = true;
            result = value;
            notifyListeners();
        }
    }

    // Succeeded.
    public boolean isSuccessful() {
        return complete;
    }

    // The result.
    public Object getResult() {
        return result;
    }

    // Hands the task to each waiting entry once complete; each entry is notified once.
    public void notifyListeners() {
        if (complete) {
            List<CompleteListenerEntry<?>> ready = new ArrayList<>(listeners);
            listeners.clear();
            for (CompleteListenerEntry<?> entry : ready) {
                entry.onComplete(this);
            }
        }
    }
}
