/*
 * Binds a list of strings through BaseQuickAdapter using the layout passed in. convert sets
 * nothing, so each row shows its layout as inflated.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsCommentNewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public GoodsCommentNewAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
