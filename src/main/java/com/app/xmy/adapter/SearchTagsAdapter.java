/*
 * Puts each suggestion string into tv_search_name; BaseQuickAdapter keeps the list, reuses holders
 * between rows and calls convert for every row it shows.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;

import com.app.xmy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索联想词列表: one word per row.
 */
public class SearchTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchTagsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_name, item);
    }
}
