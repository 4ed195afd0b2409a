/*
 * Binds a list of small-container goods to the grid cells of an AdapterView. Each cell shows a
 * product image, a name and a price in yuan. setData swaps the backing list by reference and asks
 * the view to redraw. getView inflates a cell only when no recycled view is given, and otherwise
 * reads the ViewHolder back from the view tag. Images load through Glide and fall back to a
 * default product picture when a load fails.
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
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

public class HomeGridBottomGoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be non-null before the view first asks for a count, because getCount calls size() on it
     * without a check.
     */
    private List<HomeDataBean.SmallContainerBean.GoodsListsBeanX> dataList;
    /**
     * Always gives two decimals with no grouping: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private ItemClickListener itemClickListener;
    private Context mContext;

    public HomeGridBottomGoodsAdapter(Context context, List<HomeDataBean.SmallContainerBean.GoodsListsBeanX> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<HomeDataBean.SmallContainerBean.GoodsListsBeanX> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the goods bean, so callers of getItem get an
        // index back.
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
        // Read before the recycle check so both branches bind the same bean; a position outside
        // the list throws.
        final HomeDataBean.SmallContainerBean.GoodsListsBeanX bean = dataList.get(position);

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_home_hl_bottom_item, parent, false);
            holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            ViewGroup.LayoutParams layoutParams = holder.goodsImage.getLayoutParams();
            // Makes the image square and sizes it once per inflated cell: on a 1080-pixel-wide
            // screen, 1080 / 3 - 30 = 330 pixels for each side. Recycled cells keep this size and
            // skip the calculation.
            layoutParams.height = layoutParams.width = screenWidth / 3 - 30;
            holder.goodsImage.setLayoutParams(layoutParams);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Runs on every bind, reused cells included, so Glide replaces whatever the recycled image
        // view was showing; the RESULT disk strategy caches the transformed image.
        Glide.with(mContext)
                .load(bean.getImgPath())
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.goodsImage);

        holder.goodsPrice.setText("¥" + df.format(bean.getPrice()));
        holder.goodsName.setText(bean.getGoodsName());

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
