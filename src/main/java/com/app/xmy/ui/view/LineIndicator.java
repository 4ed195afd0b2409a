/*
 * Paints two rounded rectangles from one stored fraction: the track across the whole view, then
 * the bar on top of it. setProgress stores the fraction and invalidates, so the bar moves on the
 * next draw. One RectF is reused for both shapes, so nothing is allocated while drawing.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.app.xmy.R;

/**
 * Scroll indicator of the home menu strip: a grey track the size of the view with a green bar half
 * as wide that slides from the left end (progress 0) to the right end (progress 1).
 */
public class LineIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public LineIndicator(Context context) {
        this(context, null);
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.color_bg_gray));
        barPaint.setColor(ContextCompat.getColor(context, R.color.color_green));
    }

    /**
     * Takes the fraction of the strip scrolled, 0 to 1, and redraws.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A radius of half the height turns both ends of each shape into full semicircles.
        float radius = height / 2;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float barWidth = width / 2;
        // The bar can travel the width minus its own width. For example, width 100 gives barWidth
        // 50, so progress 0.4 puts the left edge at 20 and the right edge at 70. Progress is not
        // clamped, so values outside 0 to 1 draw the bar past the track.
        float left = progress * (width - barWidth);
        rect.set(left, 0, left + barWidth, height);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }
}
