/*
 * Turns the compass dial to a new heading and labels that heading. It animates dialImage from the
 * activity's stored azimuth to the new degrees and saves them as the starting point for the next
 * task. It then finds the CompassDirections.angles entry nearest the whole-degree heading and
 * writes the degrees and that direction's name to sotwLabel.
 */
package app.ads;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.miterix.doublelighttorch.CompassActivity;
import com.miterix.doublelighttorch.CompassOrientationListener;

public class CompassRotationTask implements Runnable{

    public final CompassOrientationListener owner;
    public final float degrees;

    public CompassRotationTask(final CompassOrientationListener owner, final float degrees){
        this.owner = owner;
        this.degrees = degrees;
    }

    @Override
    public void run() {
        CompassActivity target = owner.compassActivity;
        float degrees = this.degrees;

        // Any exception in the animation step is swallowed, so the label is still updated.
        try {
            Log.d("MainActivity", "will set rotation from " + target.azimuth + " to " + degrees);

            // Both angles are negated so the dial turns opposite to the heading, pivoting about
            // the view's centre.
            Animation an = new RotateAnimation(-target.azimuth, -degrees,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            target.azimuth = degrees;

            an.setDuration(500);
            an.setRepeatCount(0);
            an.setFillAfter(true);

            target.dialImage.startAnimation(an);
        } catch (Exception e) {	}

        TextView label = target.sotwLabel;
        // The cast truncates, so 359.9 becomes 359.
        int azimuth = (int) degrees;
        int low = 0;
        int high = CompassDirections.angles.length;
        int index = 0;
        // Binary search for the table entry closest to the azimuth
        while (low < high) {
            index = (low + high) / 2;
            int[] angles = CompassDirections.angles;
            if (azimuth < angles[index]) {
                if (index > 0) {
                    int previous = index - 1;
                    if (azimuth > angles[previous]) {
                        // The azimuth lies strictly between two entries, and the upper entry is
                        // kept unless the lower one is strictly closer. With entries 40 and 50, an
                        // azimuth of 45 keeps 50 and 44 moves to 40.
                        if (azimuth - angles[previous] >= angles[index] - azimuth) {
                            break;
                        }
                        index = previous;
                        break;
                    }
                }
                // The search moves to the lower half; an azimuth below the first entry ends the
                // search at index 0.
                high = index;
                continue;
            }
            if (index < angles.length - 1) {
                int next = index + 1;
                if (azimuth < angles[next]) {
                    if (azimuth - angles[index] >= angles[next] - azimuth) {
                        index = next;
                    }
                    break;
                }
            }
            // The search moves to the upper half; an azimuth above the last entry ends the search
            // on that entry.
            low = index + 1;
        }

        // labels is read at the index found in angles, so it needs an entry for every angle.
        label.setText(azimuth + "\u00B0" + " " + CompassDirections.labels[index]);
        Log.i("AZIMUTH", degrees + "");
    }
}
