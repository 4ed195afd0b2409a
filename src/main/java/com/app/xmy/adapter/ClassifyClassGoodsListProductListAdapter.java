/*
 * Binds one goods item per grid cell: its name, its price to two decimals and its image, loaded
 * with Glide. Taps are wired by whoever creates the adapter, through BaseQuickAdapter's item click
 * listener.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.bean.ClassifyDetailBean;
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassifyClassGoodsListProductListAdapter extends BaseQuickAdapter<ClassifyDetailBean.AppSecondContainerExsBean.GoodsListsBeanX, BaseViewHolder> {

    int width;
    /**
     * This field hides the mContext inherited from BaseQuickAdapter; the Glide call below uses the
     * one passed to the constructor.
     */
    Context mContext;

    public ClassifyClassGoodsListProductListAdapter(Context context, int layoutResId, @Nullable List<ClassifyDetailBean.AppSecondContainerExsBean.GoodsListsBeanX> data) {
        super(layoutResId, data);
        mContext = context;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyDetailBean.AppSecondContainerExsBean.GoodsListsBeanX item) {
        helper.setText(R.id.goods_name,item.getGoodsName())
                .setText(R.id.goods_price, String.format("￥%.2f", Double.valueOf(item.getPrice())));
        ImageView goodImg = helper.getView(R.id.goods_image);
        Glide.with(mContext).load(item.getImgPath()).into(goodImg);
    }
}
