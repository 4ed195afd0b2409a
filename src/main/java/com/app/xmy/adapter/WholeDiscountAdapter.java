/*
 * Binds whole-store offer beans to grid cells that show a picture, a name and the activity price.
 * getView reuses cells through a ViewHolder. Stock is the only state: a sold-out good shows the
 * badge and a grey price, and any other good shows a red price. setData swaps the list and
 * redraws, and a null list counts as empty.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.SeckillBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Grid adapter for the whole-store offers, with the same cell as the whole-store grid of
 * SecKillActivity: stock alone decides the state, completeNum >= allNum is sold out.
 */
public class WholeDiscountAdapter extends BaseAdapter {
    /**
     * Only getCount guards against null; getItem and getView run only for positions below the
     * count.
     */
    private List<SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX> list;
    private Context mContext;
    private LayoutInflater inflater;

    public WholeDiscountAdapter(Context context, List<SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX> list) {
        this.mContext = context;
        this.list = list;
        // Made once and reused for every new cell.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // SecKillActivity builds it with null: a null list counts as empty until setData fills it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX getItem(int i) {
        return list.get(i);
    }

    public void setData(List<SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX goods = list.get(i);
        if (view == null) {
            holder = new ViewHolder();
            // This cell layout names its picture and name views goods_image and goods_name, unlike
            // the weekly cell.
            view = inflater.inflate(R.layout.adapter_week_discount_grid_item_t, viewGroup, false);
            holder.iv_picture = view.findViewById(R.id.goods_image);
            holder.tv_name = view.findViewById(R.id.goods_name);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.item_iv_sales_out = view.findViewById(R.id.item_iv_sales_out);
            holder.dayday_iv_xqyg = view.findViewById(R.id.dayday_iv_xqyg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(mContext).load(goods.getGoodsImg()).error(R.mipmap.default_product).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_picture);
        holder.tv_name.setText(goods.getName());
        // Two decimals, so 19.9 prints "￥19.90".
        holder.tv_price.setText(String.format("￥%.2f", goods.getActivityPrice()));
        // Hidden on every bind, because this grid has no next-period state.
        holder.dayday_iv_xqyg.setVisibility(View.GONE);
        // completeNum equal to allNum already counts as sold out, so 20 of 20 shows the badge with
        // a grey price while 19 of 20 stays red.
        if (goods.getCompleteNum() >= goods.getAllNum()) {
            holder.item_iv_sales_out.setVisibility(View.VISIBLE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_gray));
        } else {
            // Both branches set the badge and the colour, so a reused cell drops the previous
            // good's state.
            holder.item_iv_sales_out.setVisibility(View.GONE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
        }
        return view;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        TextView tv_name;
        TextView tv_price;
        ImageView item_iv_sales_out;
        ImageView dayday_iv_xqyg;
    }
}
