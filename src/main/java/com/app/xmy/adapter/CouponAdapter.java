/*
 * Binds a JSON array of coupons to list rows that show the name, validity period, spending
 * threshold, value with a unit sign, and usage scope. getView inflates a row only when no recycled
 * view is passed in, keeps the row's views in a ViewHolder tag, and rebinds the text on each call.
 * getCount tolerates a null array, but getView expects a non-null one. setData replaces the array
 * and redraws.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.util.DateUtil;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private JSONArray list;
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;


    @Override
    public long getItemId(int position) {
        return position;
    }

    public CouponAdapter(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null array yields zero rows instead of throwing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            // Returns the JSON element at the position when the array exists, and otherwise the
            // boxed position.
            return list.get(position);
        }
        return position;
    }

    public void setData(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The coupon is read before the view check, so both the inflate path and the recycle path
        // bind the same object.
        JSONObject jsonObject = list.getJSONObject(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_coupon_list_item, null);
            viewHolder.itemImage = convertView.findViewById(R.id.iv_picture);
            viewHolder.itemName = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_remainder = convertView.findViewById(R.id.tv_remainder);
            viewHolder.tv_price_member = convertView.findViewById(R.id.tv_price_member);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_use = convertView.findViewById(R.id.tv_use);
            viewHolder.tv_value = convertView.findViewById(R.id.tv_value);
            viewHolder.tv_type = convertView.findViewById(R.id.tv_type);
            viewHolder.tv_type_des = convertView.findViewById(R.id.tv_type_des);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemName.setText(jsonObject.getString("name"));
        // Timestamps are in milliseconds; the formatter expects seconds
        viewHolder.tv_time.setText(DateUtil.formatTimeCoupon(jsonObject.getLong("effectiveStartTime") / 1000) + " - " + DateUtil.formatTimeCoupon(jsonObject.getLong("effectiveEndTime") / 1000));

        // The threshold comes from quota, so quota 100 shows "使用条件: 满100可用".
        viewHolder.tv_price_member.setText("使用条件: 满" + jsonObject.getInteger("quota") + "可用" );

        // A present couponValue is shown in its string form, and a missing or null one shows
        // "0.0".
        if (jsonObject.getInteger("couponValue") != null) {
            viewHolder.tv_value.setText(jsonObject.getString("couponValue"));
        } else {
            viewHolder.tv_value.setText("0.0");
        }

        // type must be present. The value "2" selects the "折" label, and any other type selects
        // "¥".
        if (jsonObject.getString("type").equals("2")) {
            viewHolder.tv_type_des.setText("折");
        } else {
            viewHolder.tv_type_des.setText("¥");
        }

        // useRange values 1 to 4 map to the four scope labels. A null or any other value leaves
        // tv_type's current text untouched.
        if (jsonObject.getInteger("useRange") != null) {
            switch (jsonObject.getInteger("useRange")) {
                case 1:
                    viewHolder.tv_type.setText("全场通用");
                    break;
                case 2:
                    viewHolder.tv_type.setText("分类使用");
                    break;
                case 3:
                    viewHolder.tv_type.setText("限定商品");
                    break;
                case 4:
                    viewHolder.tv_type.setText("排队商品");
                    break;
            }
        }


        return convertView;
    }

    /**
     * Holds the views of one row, looked up once when the row is inflated and reused on later
     * binds.
     */
    private class ViewHolder {
        ImageView itemImage;
        TextView itemName;
        TextView tv_remainder;
        TextView tv_price_member;
        TextView tv_time;
        TextView tv_money;
        TextView tv_use;
        TextView tv_value;
        TextView tv_type;
        TextView tv_type_des;
    }

    /**
     * Callback that receives a row position.
     */
    public interface OnItemClickListener {
        void clickCallBack(int position);
    }

}
