/*
 * Binds big-container goods to the grid cells of an AdapterView. Each cell has a Glide-loaded
 * image, a name and a two-decimal yuan price. setData replaces the backing list by reference and
 * triggers a redraw. getView inflates the item3 layout only when no recycled view is passed in,
 * and keeps the looked-up child views in a ViewHolder stored as the view tag. No size is set in
 * code here, so the image keeps whatever size the layout defines.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.HomeDataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class HomeGridJsonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be non-null whenever the view asks for a count or a cell, because neither getCount nor
     * getView checks it.
     */
    private List<HomeDataBean.BigContainerBean.GoodsListsBean> dataList;
    private ItemClickListener itemClickListener;
    private Context mContext;

    public HomeGridJsonAdapter(Context context, List<HomeDataBean.BigContainerBean.GoodsListsBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<HomeDataBean.BigContainerBean.GoodsListsBean> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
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
        // Taken before the recycle branch so new and reused cells bind the same bean; an index
        // beyond the list throws.
        final HomeDataBean.BigContainerBean.GoodsListsBean bean = dataList.get(position);

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_home_hl_item3, parent, false);
            holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Called on every bind, so a reused cell's old image is replaced. A failed load shows the
        // default product picture.
        Glide.with(mContext)
                .load(bean.getImgPath())
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.goodsImage);

        // Rounds to two places using the default locale's decimal separator: a price of 3.456
        // shows as "¥3.46" and 10 shows as "¥10.00".
        holder.goodsPrice.setText(String.format("¥%.2f", bean.getPrice()));
        holder.goodsName.setText(bean.getGoodsName());

        return view;
    }

    private int dp2px(int dp) {
        // Converts density-independent pixels to pixels using the screen density. The cast
        // truncates, so 10 dp at a density of 2.75 gives 27.5, stored as 27.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        LinearLayout ll_container;
    }

    public interface ItemClickListener {
        void itemClickCallBack(String json);
    }
}
