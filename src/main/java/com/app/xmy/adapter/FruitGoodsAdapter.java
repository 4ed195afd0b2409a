/*
 * Fills a grid of goods cells from a fastjson JSONArray of goods objects; each cell has a picture,
 * a name and a price. getView inflates a cell only when no recycled view is given, sizing its
 * picture once at that point, and it rebinds the content on every call. A tap on a cell sends that
 * goods object, serialized back to JSON text, to the ItemClickListener. setItemClickListener must
 * supply that listener before the first tap.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FruitGoodsAdapter extends BaseAdapter{

    private Context mContext;
    private JSONArray list;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public FruitGoodsAdapter(Context mContext, JSONArray list) {
        this.mContext = mContext;
        this.list = list;
        // The inflater is created once from the constructor's context and reused for every cell.
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView1 = convertView;
        ViewHolder holder;
        // Null elements skip the binding and click setup below.
        final JSONObject bean = list.getJSONObject(position);
        if (convertView1 == null) {
            holder = new ViewHolder();
            convertView1 = inflater.inflate(R.layout.adapter_friuit_list_item_goods, parent, false);
            holder.goodsImage = (ImageView) convertView1.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) convertView1.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) convertView1.findViewById(R.id.goods_price);
            holder.ll_container = (LinearLayout) convertView1.findViewById(R.id.ll_container);

            // The picture is made a square half the screen width, so 1080 gives 540 by 540. This
            // runs only at inflation, and reused cells keep that size.
            int width = ScreenUtils.getScreenWidth(mContext);

            ViewGroup.LayoutParams image_params = holder.goodsImage.getLayoutParams();
            image_params.width = width / 2;
            image_params.height = width / 2;
            holder.goodsImage.setLayoutParams(image_params);

            convertView1.setTag(holder);
        } else {
            holder = (ViewHolder) convertView1.getTag();
        }

        if (bean != null){
            Glide.with(mContext)
                    .load(bean.get("imgPath"))
                    .error(R.mipmap.default_product)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.goodsImage);

            // getDouble yields a Double, so 12.5 shows as "¥12.5", without padding to two
            // decimals.
            holder.goodsPrice.setText("¥" + bean.getDouble("price"));
            holder.goodsName.setText(bean.getString("fullName"));

            holder.ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Serializes the captured bean so the receiver gets the full goods object, not
                    // only an id.
                    itemClickListener.itemClickCallBack(bean.toJSONString());
                }
            });
        }

        return convertView1;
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

    /**
     * 点击接口
     */
    public interface ItemClickListener {
        void itemClickCallBack(String goodsBean);
    }

}
