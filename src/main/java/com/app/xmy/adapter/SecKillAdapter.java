/*
 * Shows flash-sale goods from a fastjson array as ListView cells, each with a Glide-loaded
 * picture, the name, a yen-prefixed activity price and the "begintimeDesc" text. On first
 * inflation a cell is sized from the screen width so that three cells span it, and its child views
 * are cached in a ViewHolder tag for reuse. setData replaces the array and redraws the list.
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
import com.stx.xhb.pagemenulibrary.ScreenUtil;

public class SecKillAdapter extends BaseAdapter {
    private JSONArray dataList;
    private Context mContext;


    public SecKillAdapter(Context mContext, JSONArray dataList) {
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

    public void setData(JSONArray dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        JSONObject jsonObject = dataList.getJSONObject(i);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_seckill_hl_list_item, viewGroup, false);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            viewHolder.iv_xqyg = (ImageView) view.findViewById(R.id.iv_xqyg);
            viewHolder.iv_sales_out = (ImageView) view.findViewById(R.id.iv_sales_out);
            viewHolder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            viewHolder.item_seckillkill_time_bg = (LinearLayout) view.findViewById(R.id.item_seckillkill_time_bg);
            
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            // The content column takes a third of the screen width, e.g. 360 px on a 1080 px wide
            // screen.
            ViewGroup.LayoutParams linearParams = viewHolder.ll_content.getLayoutParams();
            linearParams.width = screenWidth / 3;
            viewHolder.ll_content.setLayoutParams(linearParams);

            // The picture is a square a third of the screen less 30 dp wide; if dip2px(30) gives
            // 90 on a 1080 px screen, each side is (1080 - 90) / 3 = 330 px.
            ViewGroup.LayoutParams pictureParams = viewHolder.iv_picture.getLayoutParams();
            pictureParams.width = (screenWidth - ScreenUtil.dip2px(30)) / 3;
            pictureParams.height = (screenWidth - ScreenUtil.dip2px(30)) / 3;
            viewHolder.iv_picture.setLayoutParams(pictureParams);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Falls back to the default product image when loading fails, keeps the memory cache in
        // use and caches the resized result on disk.
        Glide.with(mContext).load(jsonObject.getString("goodsImg"))
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.iv_picture);
        viewHolder.tv_name.setText(jsonObject.getString("name"));
        // The Double is appended as Java prints it, so 9.9 shows as "¥9.9" and 10 as "¥10.0".
        viewHolder.tv_price.setText("¥" + jsonObject.getDouble("activityPrice"));
        viewHolder.tv_time.setText(jsonObject.getString("begintimeDesc"));

        return view;
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView tv_time;
        ImageView iv_picture;
        ImageView iv_xqyg;
        ImageView iv_sales_out;
        LinearLayout ll_content;
        LinearLayout item_seckillkill_time_bg;
    }
}
