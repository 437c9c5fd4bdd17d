// Replacement for AppCompat's drawer arrow drawable: a plain white three-bar menu icon that stores the drawer progress.
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    // 0 closed .. 1 open.
    public float progress;

    public DrawerArrowDrawable(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidateSelf();
    }

    /**
     * progress is stored but not drawn, so the icon stays three bars at any value, unlike
     * AppCompat's drawable, which turns the bars into an arrow as progress rises.
     */
    @Override
    public void draw(Canvas canvas) {
        // Three 18x2 bars on a 24x24 grid, scaled to the bounds.
        Rect r = getBounds();
        float unit = Math.min(r.width(), r.height()) / 24f;
        float cx = r.exactCenterX();
        float cy = r.exactCenterY();
        for (int i = -1; i <= 1; i++) {
            float y = cy + i * 5 * unit;
            canvas.drawRect(cx - 9 * unit, y - unit, cx + 9 * unit, y + unit, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
