// Stand-in for the review service's task source: owns a ResultTask and completes it.
package tasks;

public class TaskSource {
    // A ResultTask; callers cast it.
    public final Object task = new ResultTask();

    public void setResult(Object value) {
        ((ResultTask) task).setResult(value);
    }
}
