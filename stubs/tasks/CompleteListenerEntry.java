// Stand-in for the review service's completion listener entry: runs a listener on an executor.
package tasks;

import java.util.concurrent.Executor;

public class CompleteListenerEntry<T> {
    public final Executor executor;
    public final y1.a_2 listener;

    public CompleteListenerEntry(Executor executor, y1.a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // Called once the task is complete.
    public void onComplete(final ResultTask task) {
        executor.execute(() -> listener.a(task));
    }
}
