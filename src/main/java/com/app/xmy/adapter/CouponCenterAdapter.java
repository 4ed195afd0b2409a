/*
 * Binds a JSON array of coupon-center entries to rows. Each row shows the value, name, claimed
 * percentage as both text and a seek bar, validity dates, spending threshold, and up to three
 * preview goods with price and image. getView reuses rows through a ViewHolder tag and rebinds
 * every field on each call, including the click listeners on the three goods frames. A tap on a
 * filled goods frame reports that good's id through the listener given to setItemClickListener,
 * which must be set before such a tap. setData replaces the array and redraws.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.util.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CouponCenterAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray list;
    private ItemClickListener itemClickListener;

    private LayoutInflater inflater;

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CouponCenterAdapter(Context context, JSONArray list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // The array must be non-null; an empty array gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON entry.
        return position;
    }

    public void setData(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The entry is read before the inflate branch, so new rows and recycled rows bind the same
        // object.
        JSONObject jsonObject = list.getJSONObject(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching it lets the item XML's layout
            // parameters apply.
            convertView = inflater.inflate(R.layout.adapter_coupon_center_list_item, parent, false);

            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.seekBar = convertView.findViewById(R.id.seekbar);
            viewHolder.tv_use_condition = convertView.findViewById(R.id.tv_use_condition);
            viewHolder.tv_use_time = convertView.findViewById(R.id.tv_use_time);

            viewHolder.tv_rate = convertView.findViewById(R.id.tv_rate);
            viewHolder.tv_describe = convertView.findViewById(R.id.tv_describe);
            viewHolder.tv_get = convertView.findViewById(R.id.tv_get);
            viewHolder.iv_got = convertView.findViewById(R.id.iv_got);
            viewHolder.ll_bg = convertView.findViewById(R.id.ll_bg);
            viewHolder.tv_price01 = convertView.findViewById(R.id.tv_price01);
            viewHolder.tv_price02 = convertView.findViewById(R.id.tv_price02);
            viewHolder.tv_price03 = convertView.findViewById(R.id.tv_price03);

            viewHolder.iv_image01 = convertView.findViewById(R.id.iv_image01);
            viewHolder.iv_image02 = convertView.findViewById(R.id.iv_image02);
            viewHolder.iv_image03 = convertView.findViewById(R.id.iv_image03);

            viewHolder.fl_01 = convertView.findViewById(R.id.fl_01);
            viewHolder.fl_02 = convertView.findViewById(R.id.fl_02);
            viewHolder.fl_03 = convertView.findViewById(R.id.fl_03);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        jsonObject.getString("id");

        // tv_name carries the coupon value, and tv_describe carries the coupon's name.
        viewHolder.tv_name.setText(jsonObject.getString("couponValue"));
        viewHolder.tv_describe.setText(jsonObject.getString("name"));
        // usePercent is rounded up, so 37.2 becomes 38 and shows "已领38%". The field must be
        // present, because the boxed Double is unboxed for Math.ceil.
        viewHolder.tv_rate.setText("已领" + (int) Math.ceil(jsonObject.getDouble("usePercent")) + "%");
        // Start and end times are divided by 1000 before formatting, which turns milliseconds into
        // seconds with integer division. For example, 1500 becomes 1.
        viewHolder.tv_use_time.setText("使用时间: " + DateUtil.formatTime02(jsonObject.getLong("effectiveStartTime") / 1000) + " - " + DateUtil.formatTime02(jsonObject.getLong("effectiveEndTime") / 1000));
        viewHolder.tv_use_condition.setText("使用条件: 满" + jsonObject.getString("quota")+ "可用" );

        // The same rounded value drives the seek bar, so the bar and the label always agree.
        viewHolder.seekBar.setProgress((int) Math.ceil(jsonObject.getDouble("usePercent")));
        Log.e("seek", (int) Math.ceil(jsonObject.getDouble("usePercent")) + "");

        // goodsList must be present, because size() is called on it directly.
        final JSONArray goodsList = jsonObject.getJSONArray("goodsList");
        // Each slot is filled only when that many goods exist; slots beyond the list size are
        // cleared, so a recycled row does not show the previous coupon's goods.
        if (goodsList.size() > 0) {
            viewHolder.tv_price01.setText("¥" + goodsList.getJSONObject(0).getString("price"));
            // The slot image loads from the good's imgPath, falls back to the default product
            // image on failure, and caches the transformed result on disk.
            Glide.with(mContext)
                    .load(goodsList.getJSONObject(0).getString("imgPath"))
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.iv_image01);
        } else {
            viewHolder.tv_price01.setText("");
            // Clearing cancels any pending load into this view and empties it, so an earlier
            // coupon's image cannot land in the reused slot.
            Glide.clear(viewHolder.iv_image01);
        }
        if (goodsList.size() > 1) {
            viewHolder.tv_price02.setText("¥" + goodsList.getJSONObject(1).getString("price"));
            Glide.with(mContext)
                    .load(goodsList.getJSONObject(1).getString("imgPath"))
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.iv_image02);
        } else {
            viewHolder.tv_price02.setText("");
            Glide.clear(viewHolder.iv_image02);
        }
        if (goodsList.size() > 2) {
            viewHolder.tv_price03.setText("¥" + goodsList.getJSONObject(2).getString("price"));
            Glide.with(mContext)
                    .load(goodsList.getJSONObject(2).getString("imgPath"))
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.iv_image03);
        } else {
            viewHolder.tv_price03.setText("");
            Glide.clear(viewHolder.iv_image03);
        }

        // Listeners are reassigned on every bind and capture this call's goodsList, so a recycled
        // frame reports the goods of the coupon now shown.
        viewHolder.fl_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This mirrors the display check, so a tap on an empty slot does nothing.
                if (goodsList.size() > 0) {
                    itemClickListener.goodsBack(goodsList.getJSONObject(0).getString("id"));
                }
            }


        });
        viewHolder.fl_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (goodsList.size() > 1) {
                    itemClickListener.goodsBack(goodsList.getJSONObject(1).getString("id"));

                }
            }
        });
        viewHolder.fl_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (goodsList.size() > 2) {
                    itemClickListener.goodsBack(goodsList.getJSONObject(2).getString("id"));
                }
            }
        });


        return convertView;
    }

    /**
     * Holds one row's views, found once per inflation and reused on every later bind.
     */
    private static class ViewHolder {
        TextView tv_name;
        TextView tv_rate;
        TextView tv_describe;

        TextView tv_use_time;
        TextView tv_use_condition;

        TextView tv_get;
        ImageView iv_got;
        LinearLayout ll_bg;

        ImageView iv_image01;
        ImageView iv_image02;
        ImageView iv_image03;

        TextView tv_price01;
        TextView tv_price02;
        TextView tv_price03;
        SeekBar seekBar;

        FrameLayout fl_01;
        FrameLayout fl_02;
        FrameLayout fl_03;


    }

    /**
     * Each method takes an id string. goodsBack receives the id of the tapped preview good.
     */
    public interface ItemClickListener {
        void itemClickCallBack(String id);

        void useClickCallBack(String goodsId);

        void goodsBack(String goodsId);
    }

    /**
     * Replaces any earlier listener. The frame listeners read this field at tap time, so a new
     * listener takes effect without rebinding rows.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void setdata() {
    }
}
