/*
 * Shows one row per category from a JSON array, each with a category name and a nested grid of
 * that category's goods. For every row, getView builds a fresh EnterpriseGoodsAdapter over the
 * category's "goodslist" array and registers this adapter as its click listener. A goods click
 * therefore travels from the inner grid through itemClickCallBack to the MoreClickListener set on
 * this class.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.view.CustomGridView;

public class EnterpriseAdapter extends BaseAdapter implements EnterpriseGoodsAdapter.ItemClickListener {
    /**
     * Receives the goods clicks forwarded from every nested grid; it is set through
     * setMoreItemClickListener.
     */
    private MoreClickListener clickListener;
    private JSONArray dataList;
    private Context mContext;

    public EnterpriseAdapter(Context context, JSONArray data) {
        mContext = context;
        dataList = data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(JSONArray data) {
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final JSONObject jsonObject = dataList.getJSONObject(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_enterprise_list_item, parent, false);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.grid_enterprise = convertView.findViewById(R.id.grid_enterprise);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(jsonObject.getString("categoryName"));
        // A new inner adapter is created on every bind, even for a recycled row, so the grid
        // always shows the goods of the current position rather than the row's previous category.
        JSONArray jsonArray = jsonObject.getJSONArray("goodslist");
        EnterpriseGoodsAdapter enterpriseGoodsAdapter = new EnterpriseGoodsAdapter(mContext, jsonArray);
        holder.grid_enterprise.setAdapter(enterpriseGoodsAdapter);
        enterpriseGoodsAdapter.setItemClickListener(this);
        return convertView;
    }

    @Override
    public void itemClickCallBack(String item) {
        clickListener.itemClickCallBack(item);
    }

    private static class ViewHolder {
        TextView tv_name;
        CustomGridView grid_enterprise;
    }

    public void setMoreItemClickListener(MoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MoreClickListener {
        void itemClickCallBack(String goodsJsonStr);
    }
}
