// Stand-in for the review service's logger: formats and writes through android.util.Log.
package com.google.android.play.core.review;

import android.util.Log;

import java.util.Locale;

public class ReviewLogger {
    public final String tag;

    public ReviewLogger(String tag) {
        this.tag = tag;
    }

    // priority is a Log priority, such as Log.INFO.
    public void log(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }
}
