/*
 * Keeps the button's animating flag true from animation start until the end callback, so the
 * button can tell whether a transition is running.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miterix.doublelighttorch.SwitchButton;

public class SwitchButtonAnimatorListener extends AnimatorListenerAdapter {


    public final SwitchButton button;

    public SwitchButtonAnimatorListener(final SwitchButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // onAnimationEnd also fires after a cancel, so a cancelled animation clears the flag as
        // well.
        button.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        button.animating = true;
    }
}
