/*
 * Each row is a Button coloured from its value's chick flag. One shared click listener finds the
 * value through the position in the button's tag, rewrites the ticks and reports the new
 * selection. The ticks live on the Val objects of the list shown, and the selection list is shared
 * with the caller, so both change in place.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.app.xmy.R;

import java.util.List;

/**
 * Value buttons of one attribute group of the filter drawer, single choice, as
 * RightSideChildSearchAdapter does for the search drawer; the ticked value is kept in searchData,
 * which is the group's selectVal.
 */
public class RightSideChildAdapter extends SimpleBaseAdapter<FilterAttrBean.Attr.Val> {

    private SlidLayFrameChildCallBack slidLayFrameChildCallBack;
    /**
     * The caller's list, not a copy; setSearchData points the adapter at another list.
     */
    private List<FilterAttrBean.Attr.Val> searchData;
    private ShowPopCallBack mShowPopCallBack;

    public RightSideChildAdapter(Context context, List<FilterAttrBean.Attr.Val> data, List<FilterAttrBean.Attr.Val> searchData) {
        super(context, data);
        this.searchData = searchData;
    }

    public void setSearchData(List<FilterAttrBean.Attr.Val> searchData) {
        this.searchData = searchData;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        Button rb = holder.getView(R.id.item_frameRb);
        FilterAttrBean.Attr.Val attr = getData().get(position);
        rb.setText(attr.getName());
        // Both states are set every time because rows are reused and may still carry the look of
        // the last value shown in them.
        if (attr.isChick()) {
            rb.setBackgroundResource(R.drawable.shape_bg_blue_light);
            rb.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            rb.setBackgroundResource(R.drawable.shape_bg_gray_light);
            rb.setTextColor(context.getResources().getColor(R.color.color_font_black));
        }
        // The listener is one object for every row, so the position travels on the view.
        rb.setTag(position);
        rb.setOnClickListener(mOnCheckedChangeListener);
        return convertView;
    }

    private View.OnClickListener mOnCheckedChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            FilterAttrBean.Attr.Val rg = getData().get(position);
            // 单选：searchData keeps only the ticked value, or nothing once it is unticked.
            searchData.clear();
            // Example with A, B and C where B is ticked: tapping C leaves searchData as [C], and
            // the loop below unticks B; tapping C again leaves it empty with nothing ticked.
            if (!rg.isChick()) {
                rg.setChick(true);
                searchData.add(rg);
            } else {
                rg.setChick(false);
            }
            for (int i = 0; i < getData().size(); i++) {
                if (i != position) {
                    getData().get(i).setChick(false);
                }
            }
            // The popup callback is optional; the select callback gets the tapped value's name
            // even when that value was just unticked.
            if (mShowPopCallBack != null) {
                mShowPopCallBack.setupShowPopCallBack(searchData);
            }
            slidLayFrameChildCallBack.CallBackSelectData(searchData, rg.getName());
        }
    };

    @Override
    public int getItemResource() {
        return R.layout.adapter_filter_right_side_child_gride_item;
    }

    public interface SlidLayFrameChildCallBack {
        void CallBackSelectData(List<FilterAttrBean.Attr.Val> list, String msg);
    }

    public void setSlidLayFrameChildCallBack(SlidLayFrameChildCallBack slidLayFrameChildCallBack) {
        this.slidLayFrameChildCallBack = slidLayFrameChildCallBack;
    }

    public void setShowPopCallBack(ShowPopCallBack showPopCallBack) {
        mShowPopCallBack = showPopCallBack;
    }

    public interface ShowPopCallBack {
        void setupShowPopCallBack(List<FilterAttrBean.Attr.Val> list);
    }
}
