/*
 * Feeds a grid with daily-special goods from a SeckillBean list and shows at most nine of them.
 * getCount caps the number of rows. getView reads the element at the requested position, gets the
 * row's child views back through a ViewHolder tag, and fills in the image, name, price and two
 * fixed labels. setData swaps the list and asks the grid to redraw.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.SeckillBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    /**
     * Backing list; it may be null, and getCount reports that as zero rows.
     */
    private List<SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX> list;
    private Context mContext;
    private LayoutInflater inflater;

    public DiscountAdapter(Context context, List<SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so getView is never asked for a row. Beyond nine items
        // only the first nine show: with twelve goods getCount returns 9, and positions 9 to 11
        // are never requested.
        if (list == null) {
            return 0;
        }
        if (list.size() > 9) {
            return 9;
        }
        return list.size();
    }

    @Override
    public SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX getItem(int i) {
        return list.get(i);
    }

    /**
     * Replaces the whole list rather than merging, then notifies the grid so it calls getCount and
     * getView again.
     */
    public void setData(List<SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX> list) {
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
        SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX goods = list.get(i);
        // Only a fresh row inflates the layout and looks up its children; a recycled row gets them
        // back from its tag. Every value set below must therefore be set on each call, or the
        // previous item's content would show.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_discount_grid_item, viewGroup, false);
            holder.iv_picture = view.findViewById(R.id.goods_image);
            holder.tv_name = view.findViewById(R.id.goods_name);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.btn_buy = view.findViewById(R.id.btn_buy);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.iv_time_bg = view.findViewById(R.id.iv_time_bg);
            holder.dayday_iv_xqyg = view.findViewById(R.id.dayday_iv_xqyg);
            holder.item_iv_sales_out = view.findViewById(R.id.item_iv_sales_out);
            holder.item_discount_time_bg = view.findViewById(R.id.item_discount_time_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_time.setText("天天特价");
        holder.btn_buy.setText("显示原价");
        // Glide loads the image asynchronously and shows the default product picture if the load
        // fails.
        Glide.with(mContext).load(goods.getGoodsImg()).error(R.mipmap.default_product).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_picture);
        holder.tv_price.setText("¥" + goods.getActivityPrice());
        holder.tv_name.setText(goods.getName());
        return view;
    }

    private static class ViewHolder {
        ImageView iv_picture;
        TextView tv_name;
        TextView tv_price;
        TextView btn_buy;
        TextView tv_time;
        ImageView iv_time_bg;
        ImageView dayday_iv_xqyg;
        ImageView item_iv_sales_out;
        LinearLayout item_discount_time_bg;
    }
}
