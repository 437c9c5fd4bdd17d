/*
 * Shared completion listener for Play Core tasks that reads the success flag and discards it, so
 * the outcome is ignored.
 */
package app.ads;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.ResultTask;

public final class WhistleResultIgnorer implements OnCompleteListener {


    
    public static final WhistleResultIgnorer INSTANCE = new WhistleResultIgnorer();

    @Override
    public final void onComplete(ResultTask it) {
        // ignore result
        it.isSuccessful();
    }

}
