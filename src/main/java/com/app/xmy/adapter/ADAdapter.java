/*
 * Binds a list of image URL strings to rows, loading each one into the row's iv_banner view with
 * Glide.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.xmy.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 广告图片列表
 */
public class ADAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ADAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.iv_banner);
        // The default product image is used both while the URL loads and when loading fails, so a
        // recycled row shows it rather than its previous picture until the new image arrives.
        Glide.with(mContext).load(item).error(R.mipmap.default_product).placeholder(R.mipmap.default_product).into(img);
    }
}
