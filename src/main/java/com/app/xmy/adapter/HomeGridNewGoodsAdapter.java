/*
 * Fills grid cells of an AdapterView with new-goods entries: a Glide-loaded image from the image
 * source field and a sell price formatted to two decimals. setData swaps the list by reference and
 * redraws. Cells are recycled through a ViewHolder kept in the view tag. The name view is hidden
 * on every bind.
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
import com.app.xmy.bean.HomeDataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

public class HomeGridNewGoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be non-null before the view asks for a count or a cell; getCount and getView use it
     * unchecked.
     */
    private List<HomeDataBean.NewGoodsBean> dataList;
    private DecimalFormat df = new DecimalFormat("0.00");
    private ItemClickListener itemClickListener;
    private Context mContext;

    public HomeGridNewGoodsAdapter(Context context, List<HomeDataBean.NewGoodsBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<HomeDataBean.NewGoodsBean> datas) {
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
        // An index outside the list throws here, before any view is created or reused.
        final HomeDataBean.NewGoodsBean bean = dataList.get(position);

        if (view == null) {
            holder = new ViewHolder();
            // Uses the item2 layout.
            view = inflater.inflate(R.layout.adapter_home_hl_item2, parent, false);
            holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Uses getImgSrc, not an image-path getter. Because the load runs on every bind, a
        // recycled cell never keeps its previous picture.
        Glide.with(mContext)
                .load(bean.getImgSrc())
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.goodsImage);

        // The sell price goes through Double.valueOf and then the "0.00" format, so a sell price
        // of 19.9 shows as "¥19.90".
        holder.goodsPrice.setText("¥" + df.format(Double.valueOf(bean.getSellPrice())));
        // The name view is given the old price with a yuan sign and then set GONE on every bind,
        // so neither text is visible in the cell.
        holder.goodsName.setText("¥" + bean.getOldPrice());
        holder.goodsName.setVisibility(View.GONE);

        return view;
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
