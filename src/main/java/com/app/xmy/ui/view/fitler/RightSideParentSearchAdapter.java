/*
 * Fills the top-level rows of the filter list: each row shows a group's name and summary text, and
 * a grid of its values when the group's isoPen flag is set. Tapping a row's header flips isoPen
 * and redraws the list. The grid's RightSideChildSearchAdapter reports picks, which are passed on
 * as value names together with the group's searchName to the SelectDataCallBack. setAttrCallBack
 * must be called before any value is picked, because the passing-on has no null check.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.ui.view.fitler.FilterAttrBeanSearch.AttrSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级item适配器
 */
public class RightSideParentSearchAdapter extends SimpleBaseAdapter<AttrSearch> {

    private SelectDataCallBack selectDataCallBack;
    private boolean isopen;

    RightSideParentSearchAdapter(Context context, List<AttrSearch> datas) {
        super(context, datas);
    }

    @Override
    public int getItemResource() {
        return R.layout.adapter_filter_right_parent_item;
    }


    @Override
    public View getItemView(int position, View convertView,
                            ViewHolder holder) {
        TextView frameTv = (TextView) holder.getView(R.id.item_frameTv);
        TextView selectTv = (TextView) holder.getView(R.id.item_selectTv);
        LinearLayout selectlay = (LinearLayout) holder.getView(R.id.item_select_lay);
        AutoMeasureHeightGridView selectGv = (AutoMeasureHeightGridView) holder.getView(R.id.item_selectGv);

        selectGv.setVisibility(View.VISIBLE);



        AttrSearch mAttr = getData().get(position);

        frameTv.setText(mAttr.getSearchName());
        selectTv.setText(mAttr.getShowStr());

        // A group without a child list has its row hidden instead of removed, so positions still
        // match getData().
        if (mAttr.getChildList() != null) {
            convertView.setVisibility(View.VISIBLE);
            if (mAttr.isoPen()) {
                //点开箭头向上

                selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_filter_up, 0);
                this.fillLv2CateViews(mAttr, mAttr.getChildList(), selectGv);

                // The header keeps its grid as a tag, and the grid keeps its position (set below),
                // so the click handler can go from header to grid to group.
                selectlay.setTag(selectGv);
            } else {

                // subList(0, 0) is an empty view, so a closed group keeps its grid adapter but
                // shows no values.
                this.fillLv2CateViews(mAttr, mAttr.getChildList().subList(0, 0), selectGv);

                selectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_filter_down, 0);

                selectlay.setTag(selectGv);
                selectTv.setVisibility(View.VISIBLE);
            }
            selectlay.setOnClickListener(onClickListener);
        } else {
            convertView.setVisibility(View.GONE);
        }

        selectGv.setTag(position);
        return convertView;
    }


    /**
     * 填充二级选项
     */
    private void fillLv2CateViews(final AttrSearch mAttr, final List<AttrSearch.Val> data, AutoMeasureHeightGridView gridView) {
        final RightSideChildSearchAdapter mChildAdapter;
        // The group's selection list must exist before the child adapter is given it, because the
        // same list object is shared with that adapter.
        if (mAttr.getSelectVal() == null) {
            mAttr.setSelectVal(new ArrayList<AttrSearch.Val>());
        }
        // A recycled row already has a grid adapter; it is reused by swapping in this group's
        // selection list and values instead of building a new one.
        if (gridView.getAdapter() == null) {

            mChildAdapter = new RightSideChildSearchAdapter(context, data, mAttr.getSelectVal());

            gridView.setAdapter(mChildAdapter);
        } else {

            mChildAdapter = (RightSideChildSearchAdapter) gridView.getAdapter();

            mAttr.setSelectVal(mAttr.getSelectVal());

            mChildAdapter.setSearchData(mAttr.getSelectVal());

            mChildAdapter.replaceAll(data);

        }

        // Listeners are set again on every bind so that they point at the group now shown in this
        // recycled grid.
        mChildAdapter.setSlidLayFrameChildCallBack(new RightSideChildSearchAdapter.SlidLayFrameChildCallBack() {
            @Override
            public void CallBackSelectData(List<AttrSearch.Val> SelectDate, String flag) {

                mChildAdapter.notifyDataSetChanged();
                // The group's searchName becomes the key and the flag becomes the value in the
                // parent view's searchs map.
                selectDataCallBack.setUpAttr(setupSelectDataStr(SelectDate), mAttr.getSearchName(), flag);


            }
        });
        mChildAdapter.setShowPopCallBack(new RightSideChildSearchAdapter.ShowPopCallBack() {
            @Override
            public void setupShowPopCallBack(List<AttrSearch.Val> SelectDate) {
                // Stores the selection list the child adapter reports, so the group keeps it when
                // its row is bound again.
                mAttr.setSelectVal(SelectDate);
            }
        });

    }


    private OnClickListenerWrapper onClickListener = new OnClickListenerWrapper() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.item_select_lay:

                    AutoMeasureHeightGridView mGridView = (AutoMeasureHeightGridView) v.getTag();

                    // The grid's tag is the position set in getItemView, so the tap flips isoPen
                    // on the group at that position.
                    int position = (int) mGridView.getTag();
                    AttrSearch mAttr = getData().get(position);
                    mAttr.setIsoPen(!mAttr.isoPen());
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Joins the names of FilterAttrBean values with commas and no trailing comma; a null list
     * gives "".
     */
    private String setupSelectStr(List<FilterAttrBean.Attr.Val> content) {
        StringBuilder builder = new StringBuilder();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                if (content.size() == 1) {
                    builder.append(content.get(i).getName());
                } else {
                    if (i != content.size() - 1) {
                        builder.append(content.get(i).getName() + ",");
                    } else {
                        builder.append(content.get(i).getName());
                    }
                }
            }
            return new String(builder);
        } else {
            return "";
        }
    }

    /**
     * Keeps the order of the selection list; a null list gives null, which the parent view turns
     * into an empty choice.
     */
    private List<String> setupSelectDataStr(List<AttrSearch.Val> content) {
        List<String> list = new ArrayList<>();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                    list.add(content.get(i).getSearchName());
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * 一级 条目回调接口
     *
     * @param selectDataCallBack
     */
    void setAttrCallBack(SelectDataCallBack selectDataCallBack) {
        this.selectDataCallBack = selectDataCallBack;
    }


    /**
     * 回调接口
     */
    static interface SelectDataCallBack {
        public void setUpAttr(List<String> SelectDate, String id, String name);
    }

    /**
     * 二级条目选择回调
     */
    interface SelectMoreCallBack {
        public void setUpMore(List<FilterAttrBean.Attr.Val> SelectDate);
    }
}
