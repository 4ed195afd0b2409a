/*
 * Draws a ring whose state comes entirely from the pull listener calls. onPull sets progress and
 * onDraw sweeps that fraction of a circle clockwise from the top. onRefreshing switches to a 270°
 * arc that rotates by redrawing itself every frame until onComplete clears the flag.
 */
package com.app.xmy.ui.view.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.app.xmy.R;

/**
 * Pull-down header of RingRefreshView: a ring that closes as the header is pulled out (full at the
 * refresh distance) and spins while refreshing.
 */
public class RingHeader extends View implements RefreshLayout.OnPullListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float density;
    private float progress;
    private boolean refreshing;
    private float angle;

    public RingHeader(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 60dp whatever the parent asks. That makes it RefreshLayout's
        // trigger distance, e.g. 180px at density 3.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (60 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 12 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (refreshing) {
            canvas.drawArc(ring, angle, 270, false, paint);
            // The arc turns 8° per frame, about 45 frames per turn. The modulo keeps the angle in
            // 0–359.
            angle = (angle + 8) % 360;
            // This schedules the next frame, so the spin continues with no animator until
            // refreshing becomes false.
            postInvalidateOnAnimation();
        } else {
            // The sweep starts at -90°, the top. For example, progress 0.5 sweeps 180°, half the
            // ring.
            canvas.drawArc(ring, -90, 360 * progress, false, paint);
        }
    }

    @Override
    public void onPull(int distance, int triggerDistance) {
        // For example, distance 90 with a trigger of 180 gives 0.5. Any pull at or beyond the
        // trigger is capped at 1, a full ring.
        progress = Math.min(1f, distance / (float) triggerDistance);
        invalidate();
    }

    @Override
    public void onRefreshing() {
        refreshing = true;
        invalidate();
    }

    @Override
    public void onComplete() {
        refreshing = false;
        progress = 0;
        invalidate();
    }
}
