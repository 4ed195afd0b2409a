/*
 * Binds one flash-sale JSON object to each cell. BaseQuickAdapter owns the list and calls convert
 * for every row it shows, passing a holder that may have served another row before.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页秒杀: the same flash-sale cell as SecKillAdapter (picture, name, activity price, start time).
 */
public class KillAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public KillAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        ImageView iv_picture = helper.getView(R.id.iv_picture);
        // A failed load shows the default product picture, and RESULT keeps the resized image on
        // disk.
        Glide.with(mContext).load(item.getString("goodsImg"))
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_picture);
        // activityPrice is appended as a double, so 12.5 shows "¥12.5" and 12 shows "¥12.0".
        helper.setText(R.id.tv_name, item.getString("name"))
                .setText(R.id.tv_price, "¥" + item.getDouble("activityPrice"))
                .setText(R.id.tv_time, item.getString("begintimeDesc"));
    }
}
