/*
 * Grid adapter for one filter attribute's values, drawn as buttons with single selection. A click
 * flips the clicked value's flag, clears every other value in the grid, adds or removes the value
 * in the shared searchData list, and hands the deduplicated list plus the clicked label to
 * SlidLayFrameChildCallBack. The callback must be set before any click.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;

import com.app.xmy.R;

import java.util.HashSet;
import java.util.List;

public class RightSideChildSearchAdapter extends SimpleBaseAdapter<FilterAttrBeanSearch.AttrSearch.Val> {

    private String name = "";
    private SlidLayFrameChildCallBack slidLayFrameChildCallBack;
    /**
     * Selected values across filters; only the values of this grid are added or removed here, so
     * entries from other lists stay.
     */
    private List<FilterAttrBeanSearch.AttrSearch.Val> searchData;
    private ShowPopCallBack mShowPopCallBack;

    public RightSideChildSearchAdapter(Context context, List<FilterAttrBeanSearch.AttrSearch.Val> data, List<FilterAttrBeanSearch.AttrSearch.Val> searchData) {
        super(context, data);
        this.searchData = searchData;
    }

    public void setSearchData(List<FilterAttrBeanSearch.AttrSearch.Val> searchData) {
        this.searchData = searchData;
    }

    /**
     * Stores the name and asks the adapter to redraw all items.
     */
    public void selectItem(String name) {
        this.name = name;
        notifyDataSetChanged();
    }


    /**
     * setBackground with a Drawable needs API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        Button rb = (Button) holder.getView(R.id.item_frameRb);
        FilterAttrBeanSearch.AttrSearch.Val attr = getData().get(position);
        rb.setText(attr.getSearchName());
        // Selected values get the blue background with white text, others the gray background with
        // black text.
        if (attr.isChick()) {
            rb.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_blue_light));
            rb.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            rb.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_gray_light));
            rb.setTextColor(context.getResources().getColor(R.color.color_font_black));
        }
        // The position stored in the tag is how the shared click listener finds which value was
        // clicked.
        rb.setTag(position);
        // An item with exactly this label loses its background and uses the primary color,
        // overriding the styling above.
        if ("查看更多 >".equals(attr.getSearchName())) {
            rb.setBackgroundResource(0);
            rb.setTextColor(rb.getResources().getColor(R.color.colorPrimary));
        }

        rb.setOnClickListener(mOnCheckedChangeListener);

        return convertView;
    }

    private View.OnClickListener mOnCheckedChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();

            FilterAttrBeanSearch.AttrSearch.Val rg = getData().get(position);
            // Selecting appends the value to the end of searchData; deselecting only removes it.
            if (!rg.isChick()) {
                searchData.remove(rg);
                rg.setChick(true);
                searchData.remove(rg);
                searchData.add(rg);
            } else {
                searchData.remove(rg);
                rg.setChick(false);
                searchData.remove(rg);
            }

            // 单选：取消其他项的选中状态
            int i = 0;
            // Every other value is cleared and removed from searchData. With searchData [X, A], A
            // at position 0 and X from another filter, clicking C at position 2 gives [X, A, C]
            // and then [X, C].
            for (FilterAttrBeanSearch.AttrSearch.Val rgs : getData()) {
                if (i != position) {
                    rgs.setChick(false);
                    searchData.remove(rgs);
                    getData().set(i, rgs);
                }
                i++;
            }
            getData().set(position, rg);

            // Passes the clicked label whether the click selected or deselected it.
            slidLayFrameChildCallBack.CallBackSelectData(removeDuplicate(searchData), rg.getSearchName());
        }
    };

    /**
     * Rebuilds the given list in place through a HashSet, so equal entries collapse to one and the
     * order is not kept; the same list object is returned.
     */
    public List<FilterAttrBeanSearch.AttrSearch.Val> removeDuplicate(List<FilterAttrBeanSearch.AttrSearch.Val> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_filter_right_side_child_gride_item;
    }

    /**
     * Receives the selected values and the clicked label after each click.
     */
    public interface SlidLayFrameChildCallBack {
        void CallBackSelectData(List<FilterAttrBeanSearch.AttrSearch.Val> list, String msg);
    }

    public void setSlidLayFrameChildCallBack(SlidLayFrameChildCallBack slidLayFrameChildCallBack) {
        this.slidLayFrameChildCallBack = slidLayFrameChildCallBack;
    }

    public void setShowPopCallBack(ShowPopCallBack showPopCallBack) {
        mShowPopCallBack = showPopCallBack;
    }

    public interface ShowPopCallBack {
        void setupShowPopCallBack(List<FilterAttrBeanSearch.AttrSearch.Val> list);
    }
}
