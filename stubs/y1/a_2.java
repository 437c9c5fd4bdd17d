// Stand-in for the review service's completion listener interface.
package y1;

public interface a_2 {
    void a(tasks.ResultTask task);
}
