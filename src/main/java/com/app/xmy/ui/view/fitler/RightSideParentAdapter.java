/*
 * Adapts the filter groups to rows of the panel's list; each row shows the group name, its summary
 * text and a grid of child values through a RightSideChildAdapter. A tap on a row header switches
 * the group between open, with all children in the grid, and closed, with an empty grid, then
 * redraws the list. When the child adapter reports a selection, the row passes the picked names,
 * the group name and an id to the SelectDataCallBack set by setAttrCallBack.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmy.R;

import java.util.ArrayList;
import java.util.List;

public class RightSideParentAdapter extends SimpleBaseAdapter<FilterAttrBean.Attr> {

    /**
     * Called with the names of the group's current picks, the group name and the id from the child
     * adapter; the names list is null when the child adapter passes null.
     */
    interface SelectDataCallBack {
        void setUpAttr(List<String> data, String Name, String Id);
    }

    interface SelectMoreCallBack {
        void setUpMore(List<FilterAttrBean.Attr.Val> data);
    }

    private SelectDataCallBack selectDataCallBack;

    RightSideParentAdapter(Context context, List<FilterAttrBean.Attr> list) {
        super(context, list);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_filter_right_parent_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView item_frameTv = holder.getView(R.id.item_frameTv);
        TextView item_selectTv = holder.getView(R.id.item_selectTv);
        LinearLayout selectLay = holder.getView(R.id.item_select_lay);
        AutoMeasureHeightGridView selectGv = holder.getView(R.id.item_selectGv);
        selectGv.setVisibility(View.VISIBLE);
        FilterAttrBean.Attr attr = getData().get(position);
        item_frameTv.setText(attr.getName());
        item_selectTv.setText(attr.getShowStr());
        if (attr.getChildDto() != null) {
            // Rows are recycled, so a row that was hidden for a group without children must be
            // made visible again here.
            convertView.setVisibility(View.VISIBLE);
            if (attr.isoPen()) {
                item_selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_filter_up, 0);
                fillLv2CateViews(attr, attr.getChildDto(), selectGv);
                selectLay.setTag(selectGv);

            } else {
                // A closed group keeps its grid but fills it with an empty view of the child list,
                // so no values show.
                fillLv2CateViews(attr, attr.getChildDto().subList(0, 0), selectGv);
                item_selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_filter_down, 0);
                selectLay.setTag(selectGv);
                item_selectTv.setVisibility(View.VISIBLE);
            }
            selectLay.setOnClickListener(onClickListener);
        } else {
            // Groups with a null child list take no space in the list.
            convertView.setVisibility(View.GONE);
        }
        // Together with selectLay's tag, which holds this grid, this tag lets the header click
        // find the row's position.
        selectGv.setTag(position);
        return convertView;
    }

    private OnClickListenerWrapper onClickListener = new OnClickListenerWrapper() {

        @Override
        protected void onSingleClick(View v) {
            int i = v.getId();
            if (i == R.id.item_select_lay) {
                AutoMeasureHeightGridView gridView = (AutoMeasureHeightGridView) v.getTag();
                int position = (int) gridView.getTag();
                FilterAttrBean.Attr attr = RightSideParentAdapter.this.data.get(position);
                // Only the open flag changes here; getItemView reads it during the redraw.
                attr.setIsoPen(!attr.isoPen());
                RightSideParentAdapter.this.notifyDataSetChanged();
            }
        }
    };

    /**
     * Gives the group a selectVal list if it has none, then binds the grid. A new grid gets a new
     * child adapter that shares that list; a recycled grid keeps its adapter, switched to this
     * group's selection and children. Callbacks are attached on every call so a recycled grid
     * reports to the group it now shows.
     */
    private void fillLv2CateViews(FilterAttrBean.Attr mAttr, List<FilterAttrBean.Attr.Val> childsBean, AutoMeasureHeightGridView gridView) {
        if (mAttr.getSelectVal() == null) {
            mAttr.setSelectVal(new ArrayList<FilterAttrBean.Attr.Val>());
        }
        final RightSideChildAdapter mChildAdapter;
        if (gridView.getAdapter() == null) {
            mChildAdapter = new RightSideChildAdapter(context, childsBean, mAttr.getSelectVal());
            gridView.setAdapter(mChildAdapter);
        } else {
            mChildAdapter = (RightSideChildAdapter) gridView.getAdapter();
            mAttr.setSelectVal(mAttr.getSelectVal());
            mChildAdapter.setSearchData(mAttr.getSelectVal());
            mChildAdapter.replaceAll(childsBean);
        }
        mChildAdapter.setSlidLayFrameChildCallBack(new RightSideChildAdapter.SlidLayFrameChildCallBack() {
            @Override
            public void CallBackSelectData(List<FilterAttrBean.Attr.Val> data, String id) {
                mChildAdapter.notifyDataSetChanged();
                // Throws if setAttrCallBack was never called. An empty pick list reaches the panel
                // as an empty list, which leads to the group being removed from its search map.
                selectDataCallBack.setUpAttr(setupSelectDataStr(data), mAttr.getName(), id);
            }
        });
        mChildAdapter.setShowPopCallBack(new RightSideChildAdapter.ShowPopCallBack() {
            @Override
            public void setupShowPopCallBack(List<FilterAttrBean.Attr.Val> selectData) {
                // Stores the child adapter's selection on the group so it is handed back when the
                // grid is rebound.
                mAttr.setSelectVal(selectData);
            }
        });
    }


    private String setupSelectStr(List<FilterAttrBean.Attr.Val> value) {
        StringBuilder stringBuilder = new StringBuilder();
        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                if (value.size() == 1) {
                    stringBuilder.append(value.get(i).getName());
                } else {
                    if (i == value.size() - 1) {
                        stringBuilder.append(value.get(i).getName());
                    } else {
                        stringBuilder.append(value.get(i).getName() + ",");
                    }
                }
            }
        } else {

            return "";
        }
        return new String(stringBuilder);
    }


    /**
     * Maps each value to its name in order; a null list returns null rather than an empty list.
     */
    private List<String> setupSelectDataStr(List<FilterAttrBean.Attr.Val> value) {
        List<String> data = new ArrayList<>();
        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                data.add(value.get(i).getName());
            }
        } else {
            return null;
        }
        return data;
    }

    void setAttrCallBack(SelectDataCallBack callBack) {
        selectDataCallBack = callBack;
    }

}
