/*
 * Draws the banner pages. createView inflates a page and keeps its ImageView, then UpdateUI loads
 * that page's URL into it with Glide.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.xmy.R;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 首页、新闻、水果、跨境的轮播图: one page per image URL, one ImageView per holder instance.
 */
public class MainBannerAdapter implements Holder<String> {
    /**
     * Written by createView and read by UpdateUI, so each holder serves a single page and
     * createView must run before UpdateUI.
     */
    private ImageView headerPic;

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_goods_item_img, null);
        headerPic = (ImageView) view.findViewById(R.id.iv_header_ad);
        headerPic.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String image) {
        // SOURCE keeps the downloaded original on disk, and a failed load shows the default
        // banner.
        Glide.with(context).load(Uri.parse(image)).error(R.mipmap.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).into(headerPic);
    }
}
