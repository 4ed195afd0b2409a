/*
 * Shows recommended products from a fastjson JSONArray as fixed-width cells, each with an image,
 * name and price taken from one JSONObject. getView inflates a cell only when no recycled view is
 * given, and it sizes the cell's container to a third of the screen width at that point only. On
 * every call it reloads the image and texts for the position. setData swaps the array and asks the
 * list to redraw.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DetailRecommendAdapter extends BaseAdapter {

    private LayoutInflater  inflater;

    private Context         mContext;
    private JSONArray        list;


    public DetailRecommendAdapter(Context context, JSONArray objects) {
        this.mContext = context;
        this.list = objects;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // The array must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row's JSONObject.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(JSONArray mCouponList) {
        this.list = mCouponList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        JSONObject jsonObject = list.getJSONObject(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_product_grid_item, parent, false);

            holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            ViewGroup.LayoutParams layoutParams = holder.ll_container.getLayoutParams();
            // This is integer division, so 1080 pixels gives 360 and 1081 also gives 360; the
            // width is set only on inflation, and recycled cells keep the width they were given.
            layoutParams.width = screenWidth / 3;
            holder.ll_container.setLayoutParams(layoutParams);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // imgPath is passed to Glide as the raw object, without conversion; a failed load shows
        // default_product.
        Object imgUrl = jsonObject.get("imgPath");
        Glide.with(mContext)
                .load(imgUrl)
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.goodsImage);
        // The price goes through Double's string form, so 19.9 shows ￥19.9 and 20 shows ￥20.0.
        holder.goodsPrice.setText("￥" + jsonObject.getDouble("price"));
        holder.goodsName.setText(jsonObject.getString("name"));
        return convertView;
    }

    private static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        LinearLayout ll_container;
    }
}
