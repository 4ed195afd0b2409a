/*
 * Fills a GridView of points goods from a fastjson JSONArray, one object per cell, showing its
 * goodsImg, name and points. getView reuses cells through a ViewHolder kept in the view's tag.
 * setData swaps the whole array and redraws. Positions double as item ids.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 会员中心积分商品: grid of the goods of one points activity (point/findPointsGoods), each with its
 * picture, name and the points it takes.
 */
public class MemberScoreAdapter extends BaseAdapter {
    /**
     * Read on every getCount and getView call, so it must stay non-null; setData replaces the
     * reference.
     */
    private JSONArray dataList;
    private Context mContext;

    public MemberScoreAdapter(Context mContext, JSONArray dataList) {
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
     * Replaces the array rather than appending to it, then notifies the grid so that visible cells
     * rebind.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_member_score_grid_item, viewGroup, false);
            viewHolder.goods_image = (ImageView) view.findViewById(R.id.goods_image);
            viewHolder.goods_name = (TextView) view.findViewById(R.id.goods_name);
            viewHolder.tv_score = (TextView) view.findViewById(R.id.tv_score);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The image is loaded on every bind, so a reused cell never keeps another good's picture;
        // a failed load shows the default product image.
        Glide.with(mContext).load(jsonObject.getString("goodsImg"))
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.goods_image);
        viewHolder.goods_name.setText(jsonObject.getString("name"));
        // getIntValue gives 0 for a missing points key, so such a good shows "0积分", while 120
        // shows "120积分".
        viewHolder.tv_score.setText(jsonObject.getIntValue("points") + "积分");
        return view;
    }

    private static class ViewHolder {
        ImageView goods_image;
        TextView goods_name;
        TextView tv_score;
    }
}
