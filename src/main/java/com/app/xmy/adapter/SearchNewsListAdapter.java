/*
 * Binds search-news beans into RecyclerView rows through BaseQuickAdapter, showing name, content
 * and a Glide-loaded picture, and opens the bean's wap link through UrlStart when a row is tapped.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.bean.SearchNewsBean;
import com.app.xmy.util.ScreenUtils;
import com.app.xmy.util.UrlStart;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchNewsListAdapter extends BaseQuickAdapter<SearchNewsBean, BaseViewHolder> {
    Context mContext;
    int width;

    public SearchNewsListAdapter(Context context, int layoutResId, @Nullable List<SearchNewsBean> list) {
        super(layoutResId, list);
        mContext = context;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchNewsBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, item.getContent());

        ImageView iv_picture = helper.getView(R.id.iv_picture);
        Glide.with(mContext).load(item.getImgPath()).into(iv_picture);

        // The listener is set again on every bind so the captured item matches the bean now shown
        // in this recycled row.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UrlStart.start(mContext, item.getWapUrl());
            }
        });
    }
}
