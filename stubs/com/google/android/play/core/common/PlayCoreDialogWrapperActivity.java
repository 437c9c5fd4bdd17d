// Stand-in for the review service's wrapper activity: shows the review and reports back.
package com.google.android.play.core.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PendingIntent confirmation = intent.getParcelableExtra("confirmation_intent");
        if (confirmation != null) {
            try {
                confirmation.send();
            } catch (PendingIntent.CanceledException ignored) {
                // nothing to show
            }
        }
        ResultReceiver receiver = intent.getParcelableExtra("result_receiver");
        if (receiver != null) {
            receiver.send(0, null);
        }
        finish();
    }
}
