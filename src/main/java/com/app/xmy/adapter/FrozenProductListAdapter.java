/*
 * Binds each frozen-goods section row: a title, a three-column grid of goods, a banner image, a
 * title icon, a colored header background and a "more" link. BaseQuickAdapter calls convert once
 * per row. Each call builds a fresh FrozenGoodsListProductListAdapter for the nested RecyclerView,
 * so a recycled row never keeps the previous section's goods. All three click handlers capture the
 * row's item and start screens through the Context passed to the constructor.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.FrozenBean;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.SearchAllActivity;
import com.app.xmy.util.GlideRoundTransform;
import com.app.xmy.util.ScreenUtils;
import com.app.xmy.util.ShapeUtils;
import com.app.xmy.util.UrlStart;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FrozenProductListAdapter extends BaseQuickAdapter<FrozenBean.AppSecondContainerExsBean, BaseViewHolder> {

    Context mContext;
    /**
     * Screen width from ScreenUtils.getScreenWidth, captured once in the constructor.
     */
    int width;

    public FrozenProductListAdapter(Context mContext, int layoutResId, @Nullable List<FrozenBean.AppSecondContainerExsBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FrozenBean.AppSecondContainerExsBean item) {

        helper.setText(R.id.tv_name, item.getCname());

        RecyclerView recyclerView = helper.getView(R.id.hl_list);

        // A new three-column GridLayoutManager and adapter are set on every bind, so nine goods
        // fill three rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        FrozenGoodsListProductListAdapter adapter = new FrozenGoodsListProductListAdapter(mContext, R.layout.adapter_home_hl_item, item.getGoodsLists());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The clicked position indexes the same goodsLists list handed to the nested
                // adapter, so the id sent matches the tapped cell.
                intent.putExtra("goodsId", item.getGoodsLists().get(position).getGoodsId());
                mContext.startActivity(intent);
            }
        });

        helper.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when the section has no picture set or its url is empty.
                if (item.getPictrueSet() == null || item.getPictrueSet().getUrl().equals(""))
                    return;
                // When isGoods is 0, the url string is passed as the goodsId extra to
                // GoodsDetailActivity. Any other value sends it to UrlStart.start instead.
                if (item.getPictrueSet().getIsGoods() == 0) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", item.getPictrueSet().getUrl());
                    mContext.startActivity(intent);
                } else {
                    UrlStart.start(mContext, item.getPictrueSet().getUrl());
                }
            }
        });


        // The banner loads only when a picture set exists. The icon below loads on every bind with
        // the same rounded transform.
        if (item.getPictrueSet() != null) {
            Glide.with(mContext).load(item.getPictrueSet().getImgSrc()).bitmapTransform(new GlideRoundTransform(mContext
            )).into(((ImageView) helper.getView(R.id.iv_image)));
        }
        Glide.with(mContext).load(item.getIcon()).bitmapTransform(new GlideRoundTransform(mContext
        )).into(((ImageView) helper.getView(R.id.iv_icon_title)));

        ((RelativeLayout) helper.getView(R.id.rl_import)).setBackgroundDrawable(ShapeUtils.getDrawable(item.getColor(), item.getColor(), 1, 10));

        TextView tvMore = helper.getView(R.id.tv_more);
        // getColor must be a string Color.parseColor accepts, such as "#FF6600". The same value
        // also colors the header background above.
        tvMore.setTextColor(Color.parseColor(item.getColor()));
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adContent must hold at least three comma-separated fields, in the order
                // twoTypeId, participleId, typeName. For "5,17,Meat" the search screen gets 5, 17
                // and Meat.
                String[] mm = item.getAdContent().split(",");
                Intent intent = new Intent(mContext, SearchAllActivity.class);
                intent.putExtra("twoTypeId", mm[0]);
                intent.putExtra("participleId", mm[1]);
                intent.putExtra("typeName", mm[2]);
                mContext.startActivity(intent);
            }
        });
    }

}
