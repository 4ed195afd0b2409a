/*
 * A pull-to-refresh layout that, once inflated, adds a ring header and a footer view and registers
 * each as its own header or footer listener. It also declines to intercept touch gestures that
 * move mostly sideways.
 */
package com.app.xmy.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class RingRefreshView extends RefreshLayout {
	
	/**
	 * 最小判定拉动X距离
	 */
	private int mTouchSlop;

	/**
	 * 手指按下时候的坐标
	 */
	private float mPrevX;

	public RingRefreshView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public RingRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		init();
	}
	
	
	public void init() {

		RingHeader header = new RingHeader(getContext());
		FooterView footer = new FooterView(getContext());

		this.addHeader(header);
		this.addFooter(footer);

		this.setOnHeaderListener(header);
		this.setOnFooterListener(footer);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remembers the X of the press so later move events can measure how far the finger has
			// travelled horizontally.
			mPrevX = MotionEvent.obtain(ev).getX();
			break;

		case MotionEvent.ACTION_MOVE:
			final float eventX = ev.getX();
			float xDiff = Math.abs(eventX - mPrevX);

			// Past the system touch slop plus 5 px of sideways travel, the gesture is left to the
			// child views; otherwise the refresh layout decides. Example: with a slop of 16, only
			// more than 21 px gives up interception.
			if (xDiff > mTouchSlop + 5) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
