/*
 * Turns each added Tag into a clickable TextView with margins and lets the FlowLayout parent
 * arrange them. The background is a StateListDrawable built from two shapes, one for the pressed
 * colour and one for the normal colour. The click listener is read when a tap happens, so it can
 * be set before or after tags are added.
 */
package com.app.xmy.ui.view.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.xmy.ui.view.flowlayout.FlowLayout;

/**
 * Search words as rounded labels that flow into lines (SearchTagsActivity's hot words and
 * history). A tap on a label reports its position and its Tag to the OnTagClickListener.
 */
public class TagView extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public void addTag(final Tag tag) {
        float density = getResources().getDisplayMetrics().density;
        TextView label = new TextView(getContext());
        label.setText(tag.text);
        label.setTextColor(tag.tagTextColor);
        // setTextSize with one argument takes sp, matching Tag.tagTextSize.
        label.setTextSize(tag.tagTextSize);
        label.setSingleLine(true);
        // The padding is 12dp on the sides and 5dp above and below, converted to pixels with the
        // display density.
        label.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));

        StateListDrawable background = new StateListDrawable();
        // The pressed state must be added first. StateListDrawable uses the first matching entry,
        // and the empty state set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(tag, tag.layoutColorPress, density));
        background.addState(new int[]{}, shape(tag, tag.layoutColor, density));
        label.setBackground(background);

        // The position is the child index at the time the tag is added, captured once. After
        // removeAllTags, new tags count again from 0.
        final int position = getChildCount();
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(position, tag);
                }
            }
        });

        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (5 * density);
        params.setMargins(margin, margin, margin, margin);
        addView(label, params);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    private GradientDrawable shape(Tag tag, int color, float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // The radius and border width are in dp and scaled to pixels. For example, a radius of 15
        // at density 2 gives 30px corners.
        shape.setCornerRadius(tag.radius * density);
        shape.setStroke((int) (tag.layoutBorderSize * density), tag.layoutBorderColor);
        return shape;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, Tag tag);
    }
}
