/*
 * Supplies the page views for a ConvenientBanner of image URLs. createView inflates a page and
 * keeps its ImageView in headerPic, and UpdateUI then loads the URL for a position into that view.
 * Because UpdateUI uses the field, createView must already have run on the same holder.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.util.ScreenUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DetailBannerAdapter implements Holder<String> {
    private ImageView headerPic;

    @Override
    public View createView(Context context) {
        View view = ((LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.adapter_goods_item_img, null);
        headerPic = (ImageView) view.findViewById(R.id.iv_header_ad);
        headerPic.setScaleType(ImageView.ScaleType.FIT_XY);

        // Set layout parameters
        int width = ScreenUtils.getScreenWidth(context);
        // Height equals width, so each page is a square as wide as the screen, for example 1080 by
        // 1080.
        int height = width;
        ViewGroup.LayoutParams layoutParams = headerPic.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        headerPic.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The URL string is parsed to a Uri, a failed load shows default_banner, and
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
        Glide.with(context)
                .load(Uri.parse(data))
                .error(R.mipmap.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(false)
                .into(headerPic);
    }
}
