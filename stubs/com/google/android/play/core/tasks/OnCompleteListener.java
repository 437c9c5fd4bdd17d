// Stand-in for the review service's completion listener interface.
package com.google.android.play.core.tasks;

public interface OnCompleteListener {
    void onComplete(ResultTask task);
}
