/*
 * Shows GoodsInfoBean items in grid cells whose container is one third of the screen width wide.
 * getView inflates a cell only when no recycled view is given, looks up its views once and keeps
 * them in a ViewHolder tag. Each bind sets only the goods name from the bean. setData swaps the
 * list and redraws the grid.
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
import com.app.xmy.bean.GoodsInfoBean;
import com.app.xmy.util.ScreenUtils;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsInfoBean> list;
    private LayoutInflater inflater;

    public HomeGridAdapter(Context context, List<GoodsInfoBean> list) {
        mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so it must be supplied at construction and kept
        // non-null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position instead of the bean.
        return i;
    }

    public void setData(List<GoodsInfoBean> list) {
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
        // Positions stay below getCount, so get never goes past the end of the list.
        GoodsInfoBean bean  = list.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_product_grid_item, viewGroup, false);
            holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
            // Only the container's width is set; its height comes from the layout. For example a
            // 1080-pixel screen gives 360-pixel-wide cells.
            int width = ScreenUtils.getScreenWidth(mContext);
            ViewGroup.LayoutParams layoutParams = holder.ll_container.getLayoutParams();
            layoutParams.width = width/3;
            holder.ll_container.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, so a recycled cell always shows the current bean's name.
        holder.goodsName.setText(bean.getGoodsName());
        return view;
    }

    private static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        LinearLayout ll_container;
    }
}
