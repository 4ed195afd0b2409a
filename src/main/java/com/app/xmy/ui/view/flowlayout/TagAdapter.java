/*
 * Holds the tag list and the selected positions. TagFlowLayout registers itself as the change
 * listener in setAdapter, and notifyDataChanged asks it to rebuild every tag view. The layout
 * reads and edits the selection set directly on taps.
 */
package com.app.xmy.ui.view.flowlayout;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives a TagFlowLayout its tags: one view per item of the list, made by getView. It also keeps
 * which positions are selected, so a rebuild (notifyDataChanged) shows the same selection; the
 * layout calls onSelected and unSelected to style a tag as its selection changes.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    /**
     * A LinkedHashSet keeps positions in the order they were added, which TagFlowLayout uses to
     * drop the earliest selection; a position added twice is kept once.
     */
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    /** The list is read, not copied: changes to it show at the next notifyDataChanged. */
    public TagAdapter(List<T> datas) {
        this.mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Styles a tag that has become selected; does nothing unless overridden. */
    public void onSelected(int position, View view) {
    }

    /** Styles a tag that is no longer (or not) selected; does nothing unless overridden. */
    public void unSelected(int position, View view) {
    }

    /** Replaces the selection; it shows at the next notifyDataChanged. */
    public void setSelectedList(int... positions) {
        // Positions are not checked against the list or against the layout's maximum; extra ones
        // are trimmed at the next tap on an unselected tag.
        mSelectedPositions.clear();
        for (int position : positions) {
            mSelectedPositions.add(position);
        }
    }

    /** Rebuilds the layout's tags from the list and the selection. */
    public void notifyDataChanged() {
        // Before setAdapter the listener is null, so nothing happens.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    Set<Integer> getSelectedPositions() {
        return mSelectedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
