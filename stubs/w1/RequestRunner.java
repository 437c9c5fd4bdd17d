// Stand-in for the review service's request runner: runs each request directly, no network.
package w1;

public class RequestRunner {
    public void b(Runnable task) {
        task.run();
    }
}
