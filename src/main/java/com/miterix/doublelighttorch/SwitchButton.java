/*
 * Draws an on/off toggle and animates it between states. setChecked flips checked, cancels any
 * slide already running, and starts a 200 ms ValueAnimator from the current progress toward 0 or
 * 1, with SwitchButtonAnimationListener and SwitchButtonAnimatorListener attached. onDraw reads
 * only progress, so the knob position and track colour follow whatever value that field holds.
 * performClick goes through setChecked and then the base click handling.
 */
package com.miterix.doublelighttorch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ads.SwitchButtonAnimationListener;
import app.ads.SwitchButtonAnimatorListener;

/**
 * On/off switch of the light screens. A tap toggles it before its click listener runs, so the
 * listener reads the new state. It is drawn from progress, 0 off to 1 on, which slides between the
 * two on every change.
 */
public class SwitchButton extends View {
    public boolean checked;
    public float progress;
    public boolean animating;
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the state it already has returns early, so no animator is created and neither
        // listener is called.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The earlier slide is cancelled so two animators never run at once. The new one starts
        // from the current progress, so a second tap mid-slide reverses from there instead of
        // jumping to an end.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new SwitchButtonAnimationListener(this));
        animator.addListener(new SwitchButtonAnimatorListener(this));
        animator.start();
    }

    @Override
    public boolean performClick() {
        // The state flips whether or not a click listener is set. The returned value is still the
        // base class's answer about whether a listener ran.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested size is 56 by 32 dp. At density 2 that is 112 by 64 px, which resolveSize
        // keeps unless the parent's spec limits it.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // A corner radius of half the height gives the track round ends. The knob uses 80% of that
        // radius, which leaves a margin around it.
        float radius = height / 2;
        // Grey when off, green when on, blended while sliding.
        int off = Color.rgb(158, 158, 158);
        int on = Color.rgb(67, 160, 71);
        // Each channel moves linearly with progress. At 0.5, red is 158 + (67 - 158) * 0.5 =
        // 112.5, which the int cast truncates to 112.
        paint.setColor(Color.rgb(
                (int) (Color.red(off) + (Color.red(on) - Color.red(off)) * progress),
                (int) (Color.green(off) + (Color.green(on) - Color.green(off)) * progress),
                (int) (Color.blue(off) + (Color.blue(on) - Color.blue(off)) * progress)));
        canvas.drawRoundRect(0, 0, getWidth(), height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob centre runs from radius to radius + width - height. Because radius is height /
        // 2, that end point equals width - radius, so at progress 1 the knob touches the right
        // end.
        canvas.drawCircle(radius + (getWidth() - height) * progress, radius, radius * 0.8f, paint);
    }
}
