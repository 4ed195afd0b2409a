/*
 * Binds weekly-special goods beans to grid cells. getView reuses cells through a ViewHolder, loads
 * the picture with Glide, prints both prices with two decimals, and shows salePercentage on a
 * disabled SeekBar and as text. The isToday flag and the stock then pick one of three cell states,
 * and each state sets the badges, the price colour, the bar drawable and the button. setData swaps
 * the list and redraws, and a null list shows as empty.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.SeckillBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Grid adapter for the weekly-special goods, with the same cell as the weekly grid of SecKillActivity:
 * sold share on a bar, old price struck through, and sold out / next period / buy states.
 */
public class WeekDiscountAdapter extends BaseAdapter {
    /**
     * May be null if the adapter is built that way. Only getCount guards against that, and the
     * grid asks for no position while the count is 0.
     */
    private List<SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX> list;
    private Context mContext;
    private LayoutInflater inflater;

    public WeekDiscountAdapter(Context context, List<SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX> list) {
        this.mContext = context;
        this.list = list;
        // Made once and reused for every new cell.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty until setData fills it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX getItem(int i) {
        return list.get(i);
    }

    public void setData(List<SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX> list) {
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
        SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX goods = list.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_week_discount_grid_item, viewGroup, false);
            holder.iv_picture = view.findViewById(R.id.iv_picture);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.tv_sale = view.findViewById(R.id.tv_sale);
            holder.tv_price_old = view.findViewById(R.id.tv_price_old);
            holder.item_iv_sales_out = view.findViewById(R.id.item_iv_sales_out);
            holder.everydat_iv_xqyg = view.findViewById(R.id.everydat_iv_xqyg);
            holder.seek_bar = view.findViewById(R.id.seek_bar);
            holder.btn_buy = view.findViewById(R.id.btn_buy);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(mContext).load(goods.getGoodsImg()).error(R.mipmap.default_product).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_picture);
        holder.tv_name.setText(goods.getName());
        // %.2f rounds to two places, so 9.5 prints "￥9.50" and 9.999 prints "￥10.00".
        holder.tv_price.setText(String.format("￥%.2f", goods.getActivityPrice()));
        // salePercentage goes to the bar as it is and to the label with a percent sign, so 37
        // shows "已销37%".
        holder.seek_bar.setProgress(goods.getSalePercentage());
        // Disabled so the bar only shows progress and can't be dragged.
        holder.seek_bar.setEnabled(false);
        holder.tv_sale.setText("已销" + goods.getSalePercentage() + "%");
        holder.tv_price_old.setText(String.format("￥%.2f", goods.getPrice()));
        // setFlags replaces the paint's whole flag set with strike-through alone, and this happens
        // on every bind.
        holder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // isToday 0 with completeNum at or above allNum, such as 50 of 50, is sold out. isToday 1
        // is the next period whatever the stock. Everything else, such as isToday 0 with 49 of 50,
        // can be bought.
        if (goods.getIsToday() == 0 && goods.getCompleteNum() >= goods.getAllNum()) {
            // Each state sets the same views, so a reused cell never keeps another state's badge,
            // colour, bar or button.
            holder.item_iv_sales_out.setVisibility(View.VISIBLE);
            holder.everydat_iv_xqyg.setVisibility(View.GONE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_gray));
            holder.seek_bar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_gray_shape));
            holder.btn_buy.setText("抢光了");
            holder.btn_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_gray_bg_5));
        } else if (goods.getIsToday() == 1) {
            holder.item_iv_sales_out.setVisibility(View.GONE);
            holder.everydat_iv_xqyg.setVisibility(View.VISIBLE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_gray));
            holder.seek_bar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_gray_shape));
            holder.btn_buy.setText("下期预告");
            holder.btn_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_gray_bg_5));
        } else {
            // The buyable state is the only one that uses the red price, the red bar and the red
            // button.
            holder.item_iv_sales_out.setVisibility(View.GONE);
            holder.everydat_iv_xqyg.setVisibility(View.GONE);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
            holder.seek_bar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_red_shape));
            holder.btn_buy.setText("立即抢购>");
            holder.btn_buy.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_red_bg));
        }
        return view;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        TextView tv_name;
        TextView tv_price;
        TextView tv_sale;
        TextView tv_price_old;
        ImageView item_iv_sales_out;
        ImageView everydat_iv_xqyg;
        SeekBar seek_bar;
        TextView btn_buy;
    }
}
