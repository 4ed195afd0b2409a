/*
 * Renders each big-container category of the home data as one row. Each row has a header with a
 * colored name, short and long ad texts, a "more" link, a three-column RecyclerView of goods, and
 * a left panel of up to three pictures shown only when a picture list exists. Goods taps and
 * picture taps are serialised to JSON with fastjson; "more" taps send the category id. All three
 * go to the single MoreClickListener set through setMoreItemClickListener, which must be set
 * before any tap. Row views are recycled through a ViewHolder, while the goods grid gets a new
 * adapter and layout manager on each bind.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.xmy.R;
import com.app.xmy.bean.HomeDataBean;
import com.app.xmy.util.GlideRoundTransform;
import com.app.xmy.util.ShapeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeListAdapter extends BaseAdapter implements HomeGridJsonAdapter.ItemClickListener {
    private Context mContext;
    /**
     * May be null, in which case the count is zero. When it is non-null, getBigContainer must
     * return a non-null list, because getCount and getView both use it.
     */
    private HomeDataBean dataList;
    /**
     * Receives every tap from this row adapter. It stays null until setMoreItemClickListener is
     * called, and each tap handler dereferences it without a check.
     */
    private MoreClickListener clickListener;

    public HomeListAdapter(Context context, HomeDataBean dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setData(HomeDataBean datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.getBigContainer().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A row index beyond the big-container list throws before any view work.
        final HomeDataBean.BigContainerBean bean = dataList.getBigContainer().get(position);

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_list_item, parent, false);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_name_sub = (TextView) view.findViewById(R.id.tv_name_sub);
            holder.tv_more = (TextView) view.findViewById(R.id.tv_more);
            holder.iv_icon = (TextView) view.findViewById(R.id.iv_icon);
            holder.ll_right = (LinearLayout) view.findViewById(R.id.ll_right);

            holder.iv_image01 = (ImageView) view.findViewById(R.id.iv_image01);
            holder.iv_image02 = (ImageView) view.findViewById(R.id.iv_image02);
            holder.iv_image03 = (ImageView) view.findViewById(R.id.iv_image03);
            holder.ll_left = (ConstraintLayout) view.findViewById(R.id.ll_left);

            holder.iv_image04 = (ImageView) view.findViewById(R.id.iv_image04);
            holder.iv_image05 = (ImageView) view.findViewById(R.id.iv_image05);
            holder.iv_image06 = (ImageView) view.findViewById(R.id.iv_image06);

            holder.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final String categoryId = bean.getCategoryId();
        holder.tv_name.setText(bean.getCategoryName());
        // Color.parseColor throws IllegalArgumentException if the back color is not a color string
        // it accepts, such as "#FF5500". The same color is passed twice to ShapeUtils for the
        // sub-name background.
        holder.tv_name.setTextColor(Color.parseColor(bean.getBackColor()));
        holder.tv_name_sub.setText(bean.getShortAd());
        holder.tv_name_sub.setBackgroundDrawable(ShapeUtils.getDrawable(bean.getBackColor(), bean.getBackColor(), 1, 10.0F));
        // The long ad text goes into iv_icon, which holds a TextView.
        holder.iv_icon.setText(bean.getLongAd());

        // A new inner adapter and GridLayoutManager are created on every bind. A recycled row
        // therefore shows only this row's goods, and the listener below closes over this row's
        // bean.
        InnerAdapter adapter = new InnerAdapter(R.layout.adapter_home_hl_item3, bean.getGoodsLists());
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps the tapped grid position back into the same goods list the inner adapter
                // was built from, and forwards that item as JSON.
                clickListener.itemClickCallBack(JSON.toJSONString(bean.getGoodsLists().get(position)));
            }
        });

        // categoryId is captured per bind, so a recycled row's previous listener is replaced and
        // reports the current row's id.
        holder.tv_more.setOnClickListener(v -> {
            clickListener.moreClickCallBack(categoryId);
        });

        // When the picture list is null, the left picture panel is hidden.
        final List<HomeDataBean.BigContainerBean.PictrueSetListBean> imageList = bean.getPictrueSetList();
        if (imageList != null) {
            int imageSize = imageList.size();
            holder.ll_left.setVisibility(View.VISIBLE);
            // The right panel is hidden whenever a picture list exists, even an empty one.
            holder.ll_right.setVisibility(View.GONE);
            // Each slot loads only when its index exists; a missing slot is cleared.
            if (imageSize > 0) {
                Glide.with(mContext)
                        .load(imageList.get(0).getImgSrc())
                        .error(R.mipmap.default_banner)
                        .skipMemoryCache(false)
                        .bitmapTransform(new GlideRoundTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(holder.iv_image01);
            } else {
                // Clears the slot so a recycled row does not keep a picture from an earlier row.
                Glide.clear(holder.iv_image01);
            }

            if (imageSize > 1) {
                Glide.with(mContext)
                        .load(imageList.get(1).getImgSrc())
                        .error(R.mipmap.default_banner)
                        .skipMemoryCache(false)
                        .bitmapTransform(new GlideRoundTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(holder.iv_image02);
            } else {
                Glide.clear(holder.iv_image02);
            }

            if (imageSize > 2) {
                Glide.with(mContext)
                        .load(imageList.get(2).getImgSrc())
                        .error(R.mipmap.default_banner)
                        .skipMemoryCache(false)
                        .bitmapTransform(new GlideRoundTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(holder.iv_image03);
            } else {
                Glide.clear(holder.iv_image03);
            }

            // Listeners are set on all three slots even when the list is short. The size check in
            // each one makes a tap on an empty slot do nothing: with two pictures, only the first
            // two slots report a tap.
            holder.iv_image01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageSize <= 0) return;
                    clickListener.imageClickCallBack(JSON.toJSONString(imageList.get(0)));
                }
            });

            holder.iv_image02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageSize <= 1) return;
                    clickListener.imageClickCallBack(JSON.toJSONString(imageList.get(1)));
                }
            });

            holder.iv_image03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageSize <= 2) return;
                    clickListener.imageClickCallBack(JSON.toJSONString(imageList.get(2)));
                }
            });
        } else {
            holder.ll_left.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void itemClickCallBack(String json) {
        clickListener.itemClickCallBack(json);
    }

    public void setMoreItemClickListener(MoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Filled once per inflated row and kept as the view tag. The goods grid's adapter is not held
     * here; it is rebuilt on each bind.
     */
    private static class ViewHolder {
        TextView tv_name;
        TextView tv_name_sub;
        TextView tv_more;
        TextView iv_icon;
        RecyclerView recyclerView;
        LinearLayout ll_right;

        ConstraintLayout ll_left;
        ImageView iv_image01;
        ImageView iv_image02;
        ImageView iv_image03;

        ImageView iv_image04;
        ImageView iv_image05;
        ImageView iv_image06;


    }

    /**
     * Gets a category id for the "more" link, a goods item as JSON for grid taps, and a picture
     * entry as JSON for left-panel taps.
     */
    public interface MoreClickListener {
        void moreClickCallBack(String categoryId);

        void itemClickCallBack(String json);

        void imageClickCallBack(String json);
    }

    /**
     * Binds one goods item per grid cell in a row. The inner class shares mContext through name
     * lookup and uses the same item3 layout as the goods grid adapter.
     */
    class InnerAdapter extends BaseQuickAdapter<HomeDataBean.BigContainerBean.GoodsListsBean, BaseViewHolder> {

        public InnerAdapter(int layoutResId, @Nullable List<HomeDataBean.BigContainerBean.GoodsListsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeDataBean.BigContainerBean.GoodsListsBean data) {
            ImageView goodsImage = (ImageView) holder.getView(R.id.goods_image);
            Glide.with(mContext).load(data.getImgPath())
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(goodsImage);

            // Prices use two decimals, so 5 shows as "¥5.00". Text is set on every bind because
            // BaseQuickAdapter reuses its holders.
            holder.setText(R.id.goods_price, String.format("¥%.2f", data.getPrice()))
                    .setText(R.id.goods_name, data.getGoodsName());
        }
    }
}
