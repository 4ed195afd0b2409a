/*
 * Shows product spec options from a fastjson array, drawing each object's "standard" text in a
 * selected or normal style chosen by its "isCheck" flag. Tapping a row only reports its position
 * to the ItemClickListener; the adapter does not change isCheck itself, so the caller updates the
 * flags and calls setDataList to redraw.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;

public class SpecAdapter extends BaseAdapter {

    private JSONArray dataList;
    private Context mContext;
    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    private ItemClickListener itemClickListener;

    public SpecAdapter(Context mContext, JSONArray dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the JSON object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface ItemClickListener {
        void itemClickCallBack(int position);
    }

    public void setDataList(JSONArray dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final JSONObject jsonObject = dataList.getJSONObject(position);

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_spec_list_item_new, viewGroup, false);
            viewHolder.goodsSpec = (TextView) view.findViewById(R.id.cb_spec);
            viewHolder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every object needs an isCheck value, since the returned Boolean is unboxed here.
        if (jsonObject.getBoolean("isCheck")) {
            // Selected options get the green text and the selected background; both branches set
            // colour and background so recycled rows show their own state.
            viewHolder.goodsSpec.setTextColor(Color.parseColor("#4C862B"));
            viewHolder.goodsSpec.setBackgroundResource(R.drawable.shape_spec_pre_new);
        } else {
            viewHolder.goodsSpec.setTextColor(Color.parseColor("#262626"));
            viewHolder.goodsSpec.setBackgroundResource(R.drawable.shape_spec_nor_new);
        }
        viewHolder.goodsSpec.setText(jsonObject.getString("standard"));

        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.itemClickCallBack(position);
            }
        });

        return view;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder {
        TextView goodsSpec;
        LinearLayout ll_content;
    }
}
