/*
 * Binds menu entries, each a name and a Glide-loaded icon, into cells whose width is set from the
 * screen width on every bind so five fit across.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.bean.ItemBean;
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndexMenuAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public IndexMenuAdapter(int layoutResId, @Nullable List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        FrameLayout fl = helper.getView(R.id.fl);
        ViewGroup.LayoutParams lp = fl.getLayoutParams();
        //wrapper宽度为屏幕宽度的1/5，即RecyclerView并列显示5列
        lp.width = ScreenUtils.getScreenWidth(mContext) / 5;
        // Integer division drops the remainder: 1080 pixels gives 216-pixel cells, and so does
        // 1081.
        fl.setLayoutParams(lp);
        helper.setText(R.id.entrance_name, item.getName());
        ImageView image = helper.getView(R.id.entrance_image);
        // No cache strategy is given, so Glide's defaults apply; a failed load shows the default
        // product picture.
        Glide.with(mContext).load(item.getIcon())
                .error(R.mipmap.default_product)
                .into(image);
    }
}
