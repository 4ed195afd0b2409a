/*
 * Feeds a ListView from a fastjson JSONArray. getCount and getItem read the array directly,
 * getItemId is the position, and getView binds the element's toString() to a single TextView. Rows
 * are inflated once and then reused through a ViewHolder kept in each view's tag.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.app.xmy.R;

/**
 * 发票选择列表 (DialogUtil.invoiceDialog): one choice per row, shown as the item's text.
 */
public class InvoiceAdapter extends BaseAdapter {
    /**
     * Held by reference and never replaced, since this adapter has no setter.
     */
    private JSONArray list;
    private Context mContext;

    public InvoiceAdapter(Context context, JSONArray list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its TextView looked up once, then stored in the tag so a
        // recycled row skips findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_invoice_list_item, viewGroup, false);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The same text the dialog hands back on a tap.
        viewHolder.tv_name.setText(list.get(i).toString());
        return view;
    }

    private static class ViewHolder {
        TextView tv_name;
    }
}
