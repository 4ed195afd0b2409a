/*
 * Shows a list of strings as wrapping rows of Button or TextView items and keeps one item
 * highlighted. Items are placed left to right from a 10 px offset with 10 px gaps, and a new row
 * starts when the next item would pass the measured width. getViewHeight repeats the same wrap
 * test during measuring so the reported height matches onLayout. Click handling only covers
 * existing children, so addItemViews must run before setGroupClickListener. Style setters affect
 * only items created or restyled after they are called.
 */
package com.app.xmy.ui.view.sigleview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.xmy.R;

import java.util.ArrayList;

public class GoodsViewGroup<X extends TextView> extends ViewGroup {
	private static final String TAG = "IViewGroup";

	private ArrayList<String> mTexts; // 存放所有item内容
	private Context mContext;
	private final int HorInterval = 10; // 水平间距
	private final int VerInterval = 10; // 垂直间距
	private float itemTextSize; // 字体大小
	private int itemBGResNor; // 普通状态item背景
	private int itemTextColorNor; // 普通状态item字体颜色
	private int itemBGResPre; // 点击状态item背景
	private int itemTextColorPre; // 点击状态item字体颜色

	private int textModePadding ; // 特殊模式下左右padding

	private int viewWidth;
	private int viewHeight;
	private OnGroupItemClickListener onGroupItemClickListener;
	public static final String BTN_MODE = "BTNMODE";
	public static final String TEV_MODE = "TEVMODE";

	public GoodsViewGroup(Context context) {
		this(context, null);
	}

	public GoodsViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mTexts = new ArrayList<String>();
		this.mContext = context;
		// Used for both item types by setItemPadding: on the sides only for buttons, and on all
		// four sides for plain text items.
		this.textModePadding = 8 ;//特殊模式下左右padding
		this.itemTextSize = 12;
		this.itemBGResNor = R.drawable.shape_spec_nor_new;
		this.itemTextColorNor = Color.parseColor("#262626");
		this.itemBGResPre = R.drawable.shape_spec_pre_new;
		this.itemTextColorPre = Color.parseColor("#4C862B");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 父holder 能给我多大的地方
		viewWidth = measureWidth(widthMeasureSpec);
		// 父holder 可以给我的地方
		viewHeight = measureHeight(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Width is whatever the parent offers. Height comes from the row count and is computed
		// after measureChildren, because it relies on the children's measured sizes.
		setMeasuredDimension(viewWidth, getViewHeight());
	}

	/**
	 * Returns 0 under UNSPECIFIED, and with a width of 0 the wrap test in onLayout is always true,
	 * so each item starts a new row.
	 */
	private int measureWidth(int measureSpec) {
		int predeterminedWidth = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.AT_MOST:
			predeterminedWidth = specSize;
			break;
		case MeasureSpec.EXACTLY:
			predeterminedWidth = specSize;
			break;
		case MeasureSpec.UNSPECIFIED: // 未指定，父容器对于子容器没有任何限制，子容器想要多大就多大
			break;
		}
		return predeterminedWidth;
	}

	private int measureHeight(int measureSpec) {
		int predeterminedHeight = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.AT_MOST:
			predeterminedHeight = specSize;
			break;
		case MeasureSpec.EXACTLY:
			predeterminedHeight = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
			predeterminedHeight = getSuggestedMinimumHeight();
			break;
		}
		return predeterminedHeight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The wrap test adds the child width plus 10 to curL. Example: with viewWidth 200, curL
		// 130 and a child 70 wide, 130+80=210>200, so the child moves down a row and starts at
		// x=10.
		int curL = 10, curT = 10;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			int childHeight = childView.getMeasuredHeight();
			int childWidth = childView.getMeasuredWidth();
			int nextPos = getNextHorLastPos(i);
			if ((nextPos + curL) > viewWidth) {// 需要换行
				// The row advances by the height of the child that wraps, not by the tallest item
				// in the previous row.
				curT += childHeight + VerInterval;
				curL = 10;
			}
			childView.layout(curL, curT, curL + childWidth, childHeight + curT);
			curL += childWidth + HorInterval;
		}
	}

	private int getViewHeight() {
		// The first row counts as the first child's height plus 10, or 10 when there are no
		// children, and each wrap adds that child's height plus 10. Example: 40 px items wrapping
		// once give 50+50=100.
		int childB = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() + VerInterval : 10;
		int nextPos;
		int curL = 10;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			int childHeight = childView.getMeasuredHeight();
			int childWidth = childView.getMeasuredWidth();
			nextPos = getNextHorLastPos(i);
			if ((nextPos + curL) > viewWidth) { // 需要换行
				childB += childHeight + VerInterval;
				// curL already includes the wrapped child, which matches onLayout resetting to 10
				// and then advancing.
				curL = 10 + childWidth + HorInterval;
			} else { // 不需要换行
				curL += childWidth + HorInterval;
			}
		}
		return childB;
	}

	private int getNextHorLastPos(int posi) {
		View childView = getChildAt(posi);
		int childWidth = childView.getMeasuredWidth();
		return childWidth + HorInterval;
	}

	public void setGroupClickListener(OnGroupItemClickListener onGroupItemClickListener) {
		this.onGroupItemClickListener = onGroupItemClickListener;
		// Each child must be a TextView. Children added later by addItemViews get no listener
		// until this is called again.
		for (int i = 0; i < getChildCount(); i++) {
			final int itemPos = i;
			TextView child = (TextView) getChildAt(itemPos);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is told about the click first, and the item is highlighted
					// afterwards.
					GoodsViewGroup.this.onGroupItemClickListener.onGroupItemClick(itemPos);
					chooseItemStyle(itemPos);
				}
			});
		}
	}

	public void chooseItemStyle(int position) {
		// Every item is reset first, so at most one stays highlighted. A position at or beyond the
		// child count just clears all items.
		clearItemsStyle();

		if (position < getChildCount()) {
			@SuppressWarnings("unchecked")
			X onceChild = (X) getChildAt(position);
			onceChild.setBackgroundResource(itemBGResPre);
			onceChild.setTextColor(itemTextColorPre);

			setItemPadding(onceChild);

		}
	}

	/**
	 * 设置项目的Padding
	 */
	private void setItemPadding(X chooseChild) {
		if (chooseChild instanceof Button) {
			chooseChild.setPadding(textModePadding, 0, textModePadding, 0);
		} else {
			chooseChild.setPadding(textModePadding, textModePadding, textModePadding, textModePadding);
		}
	}

	private void clearItemsStyle() {
		for (int i = 0; i < getChildCount(); i++) {
			@SuppressWarnings("unchecked")
			X child = (X) getChildAt(i);
			child.setBackgroundResource(itemBGResNor);
			child.setTextColor(itemTextColorNor);

			// 进行Padding的设置
			setItemPadding(child);

		}
	}

	public interface OnGroupItemClickListener {
		public abstract void onGroupItemClick(int position);
	}

	public void addItemViews(ArrayList<String> data, String mode) {
		this.mTexts = data;
		// Keeps the given list as the source for getChooseText while the old children are
		// replaced.
		removeAllViews();
		for (String s : data) {
			addItemView(s, mode);
		}
	}

	private void addItemView(String s, String mode) {
		TextView tv = null;
		// mode must be BTN_MODE or TEV_MODE; any other value leaves tv null before it is used.
		switch (mode) {
		case BTN_MODE:
			tv = new Button(mContext);
			break;
		case TEV_MODE:
			tv = new TextView(mContext);
			break;
		}
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		tv.setLayoutParams(layoutParams);
		tv.setTextSize(itemTextSize);
		tv.setBackgroundResource(itemBGResNor);

		setItemPadding((X) tv);
		// This overrides the padding just set by setItemPadding, so new items keep 10/5 padding
		// until clearItemsStyle or chooseItemStyle restyles them.
		tv.setPadding(10, 5, 10, 5);
		tv.setTextColor(itemTextColorNor);
		tv.setText(s);
		addView(tv);
	}

	public String getChooseText(int position) {
		String chooseText = null;
		// A negative position returns null. A position past the list size throws from
		// ArrayList.get.
		if (position >= 0) {
			chooseText = mTexts.get(position);
		}
		return chooseText;
	}

	/**
	 * TextView.setTextSize(float) reads this value in scaled pixels. It applies only to items
	 * added afterwards.
	 */
	public void setItemTextSize(float itemTextSize) {
		this.itemTextSize = itemTextSize;
	}

	public void setItemBGResNor(int itemBGResNor) {
		this.itemBGResNor = itemBGResNor;
	}

	public void setItemTextColorNor(int itemTextColorNor) {
		this.itemTextColorNor = itemTextColorNor;
	}

	public void setItemBGResPre(int itemBGResPre) {
		this.itemBGResPre = itemBGResPre;
	}

	public void setItemTextColorPre(int itemTextColorPre) {
		this.itemTextColorPre = itemTextColorPre;
	}

}
