// Stand-in for the review service's logger: formats and writes through android.util.Log.
package w1;

import android.util.Log;

import java.util.Locale;

public class ReviewLogger {
    public final String tag;

    public ReviewLogger(String tag) {
        this.tag = tag;
    }

    // level is a Log priority, e.g. 4 = Log.INFO.
    public void c(int level, String format, Object[] args) {
        Log.println(level, tag, String.format(Locale.US, format, args));
    }
}
