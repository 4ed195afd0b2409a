/*
 * Feeds an AdapterView with goods rows read from a fastjson JSONArray, one JSONObject per row with
 * keys such as goodsName, price, goodsNum, weight, imgurl and goodsId. getView reuses convertView
 * through a ViewHolder stored in its tag and rebinds every field on each call. setData swaps in a
 * whole new array and refreshes the rows. Row clicks report the goodsId to the listener set with
 * setOnItemClickListener.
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

public class OrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray dataList;

    public OrderDetailAdapter(Context context, JSONArray goodsBeanList) {
        mContext = context;
        dataList = goodsBeanList;
    }

    @Override
    public int getCount() {
        // The array must be non-null, because a null one throws here.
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
     * Replaces the array reference instead of merging the rows, then asks the attached view to
     * redraw all of them.
     */
    public void setData(JSONArray object) {
        dataList = object;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final JSONObject bean = dataList.getJSONObject(position);
        // Views are looked up once per inflated row and cached in the tag, so later calls with a
        // recycled convertView skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_confirm_order_list_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_goods_number);
            holder.describe = (TextView) convertView.findViewById(R.id.tv_goods_describe);
            holder.btn_buy_again = (Button) convertView.findViewById(R.id.btn_buy_again);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebind on every call so recycled rows report the goods of their current position
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a row is clicked; it receives goodsId read as a
                // string.
                onItemClickListener.onItemClick(bean.getString("goodsId"));
            }
        });
        holder.name.setText(bean.getString("goodsName"));
        // The description is hidden first and shown again only for a non-empty weight, so a
        // recycled row never keeps an earlier item's spec.
        holder.describe.setVisibility(View.GONE);
        // Price is read as a double, so a price of 12.5 shows as "¥12.5".
        holder.price.setText("¥" + bean.getDouble("price"));
        holder.amount.setText("×" + bean.getString("goodsNum"));


        if (bean.getString("weight") != null && !bean.getString("weight").equals("")) {
            holder.describe.setText("规格：" + bean.getString("weight"));
            holder.describe.setVisibility(View.VISIBLE);
        }

        Glide.with(mContext).load(bean.getString("imgurl"))
                .error(R.mipmap.default_product).placeholder(R.mipmap.default_product).into(holder.picture);

        return convertView;
    }

    /**
     * Typed with ConfirmOrderAdapter's listener interface, whose onItemClick is called with the
     * goods id.
     */
    private ConfirmOrderAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ConfirmOrderAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String goodsId);
    }


    /**
     * Caches the views of one inflated row so getView can rebind them without searching the layout
     * again.
     */
    private static class ViewHolder {
        TextView name;
        TextView price;
        ImageView picture;
        TextView amount;
        TextView describe;
        Button btn_buy_again;
    }
}
