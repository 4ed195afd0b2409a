/*
 * Shows balance records from a fastjson JSONArray in a ListView, one object per row. getView picks
 * a label and a sign from spendType, prints money and currentMoney as the strings the JSON holds,
 * and formats creatTime with seconds. setData replaces the array and redraws. Rows reuse their
 * views through a ViewHolder kept in the view's tag.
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
import com.app.xmy.util.DateUtil;

/**
 * 余额明细: one balance record per row (user/getUserRecords), like ScoreListAdapter for points:
 * a signed amount with its label for the spend type, the balance after it and the creation time.
 */
public class MoneyListAdapter extends BaseAdapter {
    /**
     * Never null-checked, and getCount reads its size on every layout.
     */
    private JSONArray dataList;
    private Context mContext;

    public MoneyListAdapter(Context mContext, JSONArray dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    /**
     * Takes the new array as it is and notifies the list, so every visible row rebinds.
     */
    public void setData(JSONArray dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every element must be a JSON object, because getJSONObject(i) is called on each bind.
        JSONObject jsonObject = dataList.getJSONObject(i);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_money_list_item, viewGroup, false);
            viewHolder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            viewHolder.tv_balance = (TextView) view.findViewById(R.id.tv_balance);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // spendType 1 adds to the balance, 2 takes from it.
        if (jsonObject.getIntValue("spendType") == 1) {
            viewHolder.tv_status.setText("收入");
            // money is shown as text without rounding, so "12.5" becomes "+12.5".
            viewHolder.tv_number.setText("+" + jsonObject.getString("money"));
        } else {
            // Any spendType other than 1 lands here, including a missing key, which getIntValue
            // reads as 0.
            viewHolder.tv_status.setText("支出");
            viewHolder.tv_number.setText("-" + jsonObject.getString("money"));
        }
        // currentMoney is printed as the JSON holds it, after the 余额 prefix.
        viewHolder.tv_balance.setText("余额: " + jsonObject.getString("currentMoney"));
        // creatTime is in milliseconds, formatTimeHasSeconds takes seconds.
        viewHolder.tv_time.setText(DateUtil.formatTimeHasSeconds(jsonObject.getLongValue("creatTime") / 1000));
        return view;
    }

    private static class ViewHolder {
        TextView tv_number;
        TextView tv_status;
        TextView tv_balance;
        TextView tv_time;
    }
}
