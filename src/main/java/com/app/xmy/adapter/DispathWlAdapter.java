/*
 * Lists the entries of a JSON array as timeline rows, each showing its "AcceptTime" and
 * "AcceptStation" strings. The row at position 0 gets a green dot and every other row a gray one,
 * so the array's first element is the one highlighted.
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

public class DispathWlAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray list;
    private LayoutInflater inflater;

    public DispathWlAdapter(Context context, JSONArray data) {
        this.mContext = context;
        this.list = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Equals list.size(), since a size is never negative; the array must not be null.
        return list.size() > 0 ? list.size() : 0;
    }

    public void setData(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final JSONObject jsonObject = list.getJSONObject(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_dispath_item, viewGroup, false);
            viewHolder.tvStatus = view.findViewById(R.id.tv_status);
            viewHolder.tvTime = view.findViewById(R.id.tv_time);
            viewHolder.tvMsg = view.findViewById(R.id.tv_msg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the background because a recycled row may have been position 0 before.
        // Setting only the green case would leave stale green dots further down the list.
        if (position == 0) {
            viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_oval_green);
        } else {
            viewHolder.tvStatus.setBackgroundResource(R.drawable.bg_oval_gray);
        }
        viewHolder.tvTime.setText(jsonObject.getString("AcceptTime"));
        viewHolder.tvMsg.setText(jsonObject.getString("AcceptStation"));
        return view;
    }


    private static class ViewHolder {
        TextView tvStatus;
        TextView tvTime;
        TextView tvMsg;
    }
}
