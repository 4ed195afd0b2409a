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
 * Lists activated shopping cards from a JSON array, one JSONObject per row, using the card list
 * item layout.
 */
public class ActiveAdapter extends BaseAdapter {
    private Context mContext;

    private JSONArray dataList;

    public ActiveAdapter(Context context, JSONArray mData) {
        this.mContext = context;
        this.dataList = mData;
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

    /**
     * Replaces the whole array and redraws; the list is not copied, so later changes to it show up
     * after the next notify.
     */
    public void setData(JSONArray data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final JSONObject bean = dataList.getJSONObject(position);

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_card_list_item, parent, false);

            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_spark = (TextView) convertView.findViewById(R.id.tv_spark);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep their old text, so the unused fields are cleared on every bind rather
        // than only at inflation.
        holder.tv_number.setText("");
        // activeTime is in milliseconds and is divided by 1000 before formatting, e.g.
        // 1500000000123 becomes 1500000000.
        holder.tv_money.setText(DateUtil.formatTimeHasSeconds(bean.getLong("activeTime") / 1000));
        holder.tv_type.setText("卡号" + bean.getString("cardNum"));
        // totalValue is shown with two decimals, e.g. 50.0 becomes "50.00元购物卡".
        holder.tv_status.setText(String.format("%.2f元购物卡", bean.getDouble("totalValue")));
        holder.tv_spark.setText("");
        holder.tv_time.setText("");

        return convertView;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView tv_number;
        TextView tv_money;
        TextView tv_type;
        TextView tv_status;
        TextView tv_spark;
        TextView tv_time;
    }
}
