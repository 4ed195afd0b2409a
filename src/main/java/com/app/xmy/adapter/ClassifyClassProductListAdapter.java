/*
 * Shows classification sections, each with a title, an icon, a tinted header, an optional
 * promotional picture and a three-column grid of goods built with
 * ClassifyClassGoodsListProductListAdapter. Grid taps open GoodsDetailActivity with a goodsId
 * extra, and so do picture taps whose picture set has isGoods 0. Any other picture set is handed
 * to UrlStart.start. The section's color string drives both the header background and the color of
 * the "more" text, and taps on "more" go to the outer child-click listener.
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
import com.app.xmy.bean.ClassifyDetailBean;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.util.GlideRoundTransform;
import com.app.xmy.util.ScreenUtils;
import com.app.xmy.util.ShapeUtils;
import com.app.xmy.util.UrlStart;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassifyClassProductListAdapter extends BaseQuickAdapter<ClassifyDetailBean.AppSecondContainerExsBean, BaseViewHolder> {

    int width;
    Context mContext;

    public ClassifyClassProductListAdapter(Context context, int layoutResId, @Nullable List<ClassifyDetailBean.AppSecondContainerExsBean> data) {
        super(layoutResId, data);
        mContext = context;
        width = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassifyDetailBean.AppSecondContainerExsBean item) {
        // Registers tv_more with BaseQuickAdapter, so its taps reach the OnItemChildClickListener
        // set on this adapter, together with the section position.
        helper.addOnClickListener(R.id.tv_more);
        helper.setText(R.id.tv_name, item.getCname());
        RecyclerView recyclerView1 = helper.getView(R.id.hl_list);
        recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A new grid adapter is built on each bind from this section's goods list, so a recycled
        // section never shows another section's goods.
        ClassifyClassGoodsListProductListAdapter adapter = new ClassifyClassGoodsListProductListAdapter(mContext, R.layout.adapter_home_hl_item1, item.getGoodsLists());
        recyclerView1.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                // The grid position indexes item.getGoodsLists(), the same list handed to the grid
                // adapter, so the id belongs to the tapped cell.
                intent.putExtra("goodsId",item.getGoodsLists().get(position).getGoodsId());
                mContext.startActivity(intent);
            }
        });
        //设置图片点击
        helper.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no picture set the tap does nothing, and the picture is not loaded further
                // down either.
                if (item.getPictrueSet() == null) {
                    return;
                }
                //判断是否是商品id
                if(item.getPictrueSet().getIsGoods()==0){
                    Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                    intent.putExtra("goodsId",item.getPictrueSet().getUrl());
                    mContext.startActivity(intent);
                }else{
                   UrlStart.start(mContext,item.getPictrueSet().getUrl());
                }
            }
        });
        if(item.getPictrueSet()!=null){
            Glide.with(mContext).load(item.getPictrueSet().getImgSrc())
                    .bitmapTransform(new GlideRoundTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_image));
        }
        Glide.with(mContext).load(item.getIcon())
                .bitmapTransform(new GlideRoundTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_icon_title));
        ((RelativeLayout) helper.getView(R.id.rl_import)).setBackgroundDrawable(ShapeUtils.getDrawable(item.getColor(),item.getColor(),1,10));
        ((TextView)helper.getView(R.id.tv_more)).setTextColor(Color.parseColor(item.getColor()));
    }
}
