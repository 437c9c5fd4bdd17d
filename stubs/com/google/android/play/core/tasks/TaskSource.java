// Stand-in for the review service's task source: owns a ResultTask and completes it.
package com.google.android.play.core.tasks;

public class TaskSource {
    public final ResultTask task = new ResultTask();

    public void setResult(Object value) {
        task.setResult(value);
    }
}
