/*
 * Shows each AboutUsBean as one row whose name text is the bean's title.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.app.xmy.R;
import com.app.xmy.bean.AboutUsBean;
import com.app.xmy.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AboutUsListAdapter extends BaseQuickAdapter<AboutUsBean, BaseViewHolder> {

    int width;
    /**
     * Declaring mContext here hides the field of the same name inherited from BaseQuickAdapter, so
     * this class's own code reads the context passed to the constructor.
     */
    Context mContext;

    public AboutUsListAdapter(Context context, int layoutResId, @Nullable List<AboutUsBean> data) {
        super(layoutResId, data);
        mContext = context;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutUsBean item) {
        // Only the title is bound; no other bean field reaches the row.
        helper.setText(R.id.name, item.getTitle());
    }
}
