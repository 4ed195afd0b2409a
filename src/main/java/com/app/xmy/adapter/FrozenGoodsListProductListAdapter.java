/*
 * Binds frozen-goods items to a BaseQuickAdapter layout chosen by the caller, which must contain
 * goods_name, goods_price and goods_image views.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.bean.FrozenBean;
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FrozenGoodsListProductListAdapter extends BaseQuickAdapter<FrozenBean.AppSecondContainerExsBean.GoodsListsBean,BaseViewHolder> {

    int width;
    Context mContext;

    /**
     * Stores the context for Glide and reads the screen width once into width.
     */
    public FrozenGoodsListProductListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FrozenBean.AppSecondContainerExsBean.GoodsListsBean> data) {
        super(layoutResId, data);
        mContext = context;

        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder holder, FrozenBean.AppSecondContainerExsBean.GoodsListsBean item) {

        holder.setText(R.id.goods_name, item.getGoodsName())
                .setText(R.id.goods_price, String.format("￥%.2f", item.getPrice()));

        ImageView imageView = holder.getView(R.id.goods_image);

        Glide.with(mContext).load(item.getImgPath()).into(imageView);

    }
}
