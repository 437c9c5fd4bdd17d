/*
 * On each animation frame, copies the animator's current value into the button's progress and
 * invalidates the button so it redraws at that progress.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.miterix.doublelighttorch.SwitchButton;

public class SwitchButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {


    public final SwitchButton button;

    public SwitchButtonAnimationListener(final SwitchButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast assumes a float animator, such as one from ValueAnimator.ofFloat.
        button.progress = (Float) animator.getAnimatedValue();
        button.invalidate();
    }
}
