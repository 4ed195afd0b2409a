/*
 * Feeds a list of today's rush-buy goods from a SeckillBean and shows at most six. getView fills
 * in the picture, name and two-decimal price. It then picks one of three display states from the
 * item's isToday flag and its completed versus total counts: sold out, the iv_next image shown for
 * an isToday of 1, or the default red price.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class EverydaySecKillAdapter extends BaseAdapter {
    private List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> list;
    private Context mContext;
    private LayoutInflater inflater;

    public EverydaySecKillAdapter(Context context, List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list shows nothing, and items past six are cut: eight goods give 6 rows, and
        // positions 6 and 7 are never drawn.
        if (list == null) {
            return 0;
        }
        if (list.size() > 6) {
            return 6;
        }
        return list.size();
    }

    @Override
    public SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX goods = list.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_everyday_seckill_list_item, viewGroup, false);
            holder.iv_picture = view.findViewById(R.id.goods_image);
            holder.tv_name = view.findViewById(R.id.goods_name);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.btn_buy = view.findViewById(R.id.btn_buy);
            holder.iv_sale_out = view.findViewById(R.id.item_iv_sales_out);
            holder.iv_next = view.findViewById(R.id.dayday_iv_xqyg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(mContext).load(goods.getGoodsImg()).error(R.mipmap.default_product).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_picture);
        // Formats with two decimals in the default locale, so 9.9 becomes ¥9.90.
        holder.tv_price.setText(String.format("¥%.2f", goods.getActivityPrice()));
        holder.tv_name.setText(goods.getName());

        // An item counts as sold out only when isToday is 0 and completeNum has reached allNum.
        // With 10 of 10 sold, the sold-out image shows and the price turns gray, while 3 of 10
        // falls through to the last branch. An isToday of 1 shows the iv_next image with a gray
        // price, whatever the counts.
        if (goods.getIsToday() == 0 && goods.getCompleteNum() >= goods.getAllNum()) {
            holder.iv_sale_out.setVisibility(View.VISIBLE);
            holder.iv_next.setVisibility(View.GONE);
            holder.tv_price.setTextColor(Color.parseColor("#444444"));
        } else if (goods.getIsToday() == 1) {
            holder.tv_price.setTextColor(Color.parseColor("#444444"));
            holder.iv_sale_out.setVisibility(View.GONE);
            holder.iv_next.setVisibility(View.VISIBLE);
        } else {
            // This is the default state: red price and no overlay image. Every branch sets both
            // images and the price colour because rows are recycled; leaving one out would carry
            // over the previous item's state.
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
            holder.iv_sale_out.setVisibility(View.GONE);
            holder.iv_next.setVisibility(View.GONE);
        }




        return view;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        TextView tv_name;
        TextView tv_price;
        TextView btn_buy;
        ImageView iv_sale_out;
        ImageView iv_next;
    }
}
