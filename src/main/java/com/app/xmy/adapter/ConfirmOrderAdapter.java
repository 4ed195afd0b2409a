/*
 * Renders order line items from a JSON array, one row per object, for an order confirmation list.
 * Each getView call reads the object at the position, reuses or inflates the row through a
 * ViewHolder tag, and then sets the name, price, quantity, gift line, spec text and image. The
 * price shows points when the item carries actPoints and money otherwise. The spec text comes from
 * standard, else from unitName, else a "none" label. setData replaces the array and redraws.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.bumptech.glide.Glide;

public class ConfirmOrderAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray dataList;
    private OnItemClickListener onItemClickListener;

    public ConfirmOrderAdapter(Context context, JSONArray list) {
        this.mContext = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // The array must be non-null; an empty array gives no rows.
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

    public void setData(JSONArray list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item is read before the view check, so the new-row and recycled-row paths bind the
        // same object.
        JSONObject jsonObject = dataList.getJSONObject(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_confirm_order_list_item, parent, false);
            viewHolder.name = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.price = convertView.findViewById(R.id.tv_goods_price);
            viewHolder.picture = convertView.findViewById(R.id.iv_goods_pic);
            viewHolder.amount = convertView.findViewById(R.id.tv_goods_number);
            viewHolder.describe = convertView.findViewById(R.id.tv_goods_describe);
            viewHolder.btn_buy_again = convertView.findViewById(R.id.btn_buy_again);
            viewHolder.tv_present_goods = convertView.findViewById(R.id.tv_present_goods);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(jsonObject.getString("name"));
        // actPoints wins whenever its key holds a non-null value. For example, actPoints 200 shows
        // "200积分", while an item with no actPoints and price 12.5 shows "¥12.5".
        if (jsonObject.getString("actPoints") != null) {
            viewHolder.price.setText(jsonObject.getIntValue("actPoints") + "积分");
        } else {
            viewHolder.price.setText("¥" + jsonObject.getDouble("price"));
        }
        // The quantity is prefixed with a multiplication sign, so num 3 shows "×3".
        viewHolder.amount.setText("×" + jsonObject.getString("num"));
        // Visibility is set in both branches, so a recycled row that showed a gift hides that line
        // when the new item has none.
        if (jsonObject.getString("presentGoodsName") != null) {
            viewHolder.tv_present_goods.setVisibility(View.VISIBLE);
            viewHolder.tv_present_goods.setText("赠品: " + jsonObject.getString("presentGoodsName"));
        } else {
            viewHolder.tv_present_goods.setVisibility(View.GONE);
        }
        // standard is checked first, and unitName is used only when standard is absent or null. An
        // empty string in the chosen field shows "规格：无" instead of falling through to the next
        // field. For example, standard "" with unitName "box" yields "规格：无".
        if (jsonObject.containsKey("standard") && jsonObject.getString("standard") != null) {
            if (!jsonObject.getString("standard").equals("")) {
                viewHolder.describe.setText("规格：" + jsonObject.getString("standard"));
            } else {
                viewHolder.describe.setText("规格：无");
            }
        } else if (jsonObject.containsKey("unitName") && jsonObject.getString("unitName") != null) {
            if (!jsonObject.getString("unitName").equals("")) {
                viewHolder.describe.setText("规格：" + jsonObject.getString("unitName"));
            } else {
                viewHolder.describe.setText("规格：无");
            }
        } else {
            viewHolder.describe.setText("规格：无");
        }
        // The default product image shows while the image loads and again if the load fails.
        Glide.with(mContext)
                .load(jsonObject.getString("img"))
                .error(R.mipmap.default_product)
                .placeholder(R.mipmap.default_product)
                .into(viewHolder.picture);
        return convertView;
    }


    private static class ViewHolder {
        ImageView picture;
        TextView name;
        TextView price;
        TextView amount;
        TextView describe;
        Button btn_buy_again;
        TextView tv_present_goods;

    }

    /**
     * Callback that receives a clicked item's id string. It is registered through
     * setOnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(String clickId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
