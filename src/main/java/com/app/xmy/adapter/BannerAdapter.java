/*
 * Builds and fills one page of a ConvenientBanner. createView inflates the page and keeps its
 * ImageView in headerPic, and UpdateUI later loads the page's image URL into that same view, so
 * createView must run first on the same instance.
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

public class BannerAdapter implements Holder<String> {
    private ImageView headerPic;

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_goods_item_img, null);

        headerPic = (ImageView) view.findViewById(R.id.iv_header_ad);
        // FIT_XY stretches the image to fill the view in both directions, ignoring its aspect
        // ratio.
        headerPic.setScaleType(ImageView.ScaleType.FIT_XY);

        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, String image) {

        // Glide caches the downloaded source data on disk and leaves the memory cache on, and a
        // failed load shows the default banner image.
        Glide.with(context).load(Uri.parse(image)).error(R.mipmap.default_banner).diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).into(headerPic);

    }
}
