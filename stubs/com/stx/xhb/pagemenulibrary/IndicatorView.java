// Replaces the page indicator of the paged-menu library com.stx.xhb.pagemenulibrary (not served): a row of
// points, one per page, the current one dark. Written from its callers (HomeFragment, SecKillActivity,
// NewsListActivity, FrozenProductActivity, ClassifyDetailFragment). Layouts name it as
// com.stx.xhb.pagemenulibrary.IndicatorView.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density = getResources().getDisplayMetrics().density;
    private int count;
    private int current;
    /** Under a paged menu the points are short bars rather than round points. */
    private boolean menu;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(boolean menu) {
        this.menu = menu;
        requestLayout();
        invalidate();
    }

    /** One point per page; the first is current. */
    public void setIndicatorCount(int count) {
        this.count = count;
        current = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        current = position;
        invalidate();
    }

    private float pointWidth() {
        return (menu ? 12 : 6) * density;
    }

    private float pointHeight() {
        return (menu ? 3 : 6) * density;
    }

    private float gap() {
        return 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * pointWidth() + Math.max(0, count - 1) * gap()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(pointHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = count * pointWidth() + Math.max(0, count - 1) * gap();
        float left = (getWidth() - rowWidth) / 2;
        float top = (getHeight() - pointHeight()) / 2;
        float radius = pointHeight() / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? COLOR_CURRENT : COLOR_OTHER);
            rect.set(left, top, left + pointWidth(), top + pointHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += pointWidth() + gap();
        }
    }
}
