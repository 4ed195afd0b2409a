/*
 * Binds product recommendation beans into list rows. BaseQuickAdapter inflates the layout passed
 * to the constructor and calls convert once for each row it shows. convert fills the name and
 * price text and loads the picture with Glide.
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

public class ClassifyFilterProductListAdapter extends BaseQuickAdapter<ClassifyDetailBean.ProductRecommendsBean, BaseViewHolder> {
    Context mContext;
    /**
     * Screen width in pixels, read once in the constructor, so later changes to the screen width
     * are not picked up here.
     */
    int width;

    public ClassifyFilterProductListAdapter(Context context, int layoutResId, @Nullable List<ClassifyDetailBean.ProductRecommendsBean> data) {
        super(layoutResId, data);
        mContext = context;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyDetailBean.ProductRecommendsBean item) {
        // The price is joined to the yuan sign by string concatenation, so a price of 12.5 is
        // shown as "￥12.5".
        helper.setText(R.id.tv_name, item.getGoodsName())
                .setText(R.id.tv_price, "￥" + item.getPrice());

        ImageView imageView = helper.getView(R.id.iv_picture);
        Glide.with(mContext)
                .load(item.getImgSrc())
                .into(imageView);

    }

}
