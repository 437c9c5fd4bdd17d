// Stand-in for the review service's client: holds the context, package name, runner and logger.
package w1;

import android.content.Context;

public class f_2 {
    public static final ReviewLogger c = new ReviewLogger("ReviewService");

    public final RequestRunner a = new RequestRunner();
    public final String b;
    public final Context context;

    public f_2(Context context) {
        this.context = context;
        this.b = context.getPackageName();
    }
}
