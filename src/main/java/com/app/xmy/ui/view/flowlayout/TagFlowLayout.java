/*
 * setAdapter links this layout to the adapter and builds one view per item. onChanged rebuilds
 * them all, styling each from the adapter's selected set and giving each a click listener. A click
 * runs select, which edits that shared set and restyles only the tags whose state changed, and
 * then calls the OnTagClickListener.
 */
package com.app.xmy.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.Set;

/**
 * A FlowLayout of selectable tags from a TagAdapter. A tap selects the tag; when that would pass
 * the most that may be selected, the tag selected earliest is unselected first (with one allowed,
 * the selection moves to the tapped tag). A tap on a tag already selected leaves it selected. After
 * the selection is updated the OnTagClickListener hears of the tap.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * One selected by default; a new count applies from the next tap on an unselected tag.
     */
    private int mMaxSelectCount = 1;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxSelectCount(int count) {
        this.mMaxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.mTagAdapter = adapter;
        // Registering first lets later notifyDataChanged calls rebuild the tags.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged() {
        // All views are made again, so styles and listeners never come from old views.
        removeAllViews();
        Set<Integer> selected = mTagAdapter.getSelectedPositions();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // Copied to a final local so each listener keeps its own position.
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            if (selected.contains(i)) {
                mTagAdapter.onSelected(i, tagView);
            } else {
                mTagAdapter.unSelected(i, tagView);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (mOnTagClickListener != null) {
                        // The listener's return value is not used.
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void select(int position) {
        Set<Integer> selected = mTagAdapter.getSelectedPositions();
        if (selected.contains(position)) {
            return;
        }
        // The positions are kept in selection order, so the first is the earliest.
        while (selected.size() >= mMaxSelectCount && !selected.isEmpty()) {
            Iterator<Integer> earliest = selected.iterator();
            int old = earliest.next();
            earliest.remove();
            // A stored position beyond the views shown is dropped without being styled.
            if (old < getChildCount()) {
                mTagAdapter.unSelected(old, getChildAt(old));
            }
        }
        selected.add(position);
        mTagAdapter.onSelected(position, getChildAt(position));
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
