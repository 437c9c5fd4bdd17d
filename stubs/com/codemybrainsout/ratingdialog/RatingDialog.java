// Replacement for a rating-prompt library's dialog: a framework Dialog with a 5-star RatingBar that sends high ratings to the store page.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    public final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(24 * getContext().getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setText("Rate this app");
        title.setTextSize(20);
        root.addView(title);

        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (fromUser) {
                    rated(rating);
                }
            }
        });
        // Wrap content, or the bar stretches and shows more stars.
        root.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    // At or above the threshold opens the store page; any rating closes the dialog.
    public void rated(float rating) {
        if (rating >= builder.threshold) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
        dismiss();
    }

    // The dialog's settings.
    public static class Builder {
        // Lowest rating that leads to the store page.
        public float threshold = 1f;
        public RatingThresholdClearedListener ratingThresholdClearedListener;
        public RatingDialogFormListener ratingDialogFormListener;

        // The context argument is not stored.
        public Builder(Context context) {
        }

        public interface RatingDialogFormListener {
        }

        public interface RatingThresholdClearedListener {
        }
    }
}
