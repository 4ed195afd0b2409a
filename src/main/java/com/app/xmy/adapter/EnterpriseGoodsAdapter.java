/*
 * Shows a JSON array of goods as grid cells with a square picture, full name and price. A cell
 * click is reported as that goods object serialized to a JSON string. EnterpriseAdapter creates
 * one of these per category row and registers itself through setItemClickListener; that must
 * happen before a cell is tapped, since the click handler calls the listener directly.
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

public class EnterpriseGoodsAdapter extends BaseAdapter {
    private JSONArray list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Called with the JSON text of the tapped goods; it stays null until setItemClickListener
     * runs.
     */
    private ItemClickListener itemClickListener;

    public EnterpriseGoodsAdapter(Context context, JSONArray data) {
        this.mContext = context;
        this.list = data;
        inflater = LayoutInflater.from(mContext);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final JSONObject bean = list.getJSONObject(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_friuit_list_item_goods, parent, false);
            holder.goodsImage = convertView.findViewById(R.id.goods_image);
            holder.goodsName = convertView.findViewById(R.id.goods_name);
            holder.goodsPrice = convertView.findViewById(R.id.goods_price);
            holder.ll_container = convertView.findViewById(R.id.ll_container);
            // Sizes the picture once, at inflate time, to a square half the screen wide: for
            // example, 540 by 540 pixels on a 1080-pixel screen. Recycled cells keep these layout
            // params, so this does not need to run again.
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            ViewGroup.LayoutParams params = holder.goodsImage.getLayoutParams();
            params.width = screenWidth / 2;
            params.height = screenWidth / 2;
            holder.goodsImage.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (bean != null) {
            Glide.with(mContext).load(bean.getString("imgPath")).error(R.mipmap.default_product).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.goodsImage);
            // getDouble turns the price into a Double, which string concatenation prints in Java's
            // default form: 12.5 shows as ¥12.5 and 12 as ¥12.0.
            holder.goodsPrice.setText("¥" + bean.getDouble("price"));
            holder.goodsName.setText(bean.getString("fullName"));
            // A new listener is attached on every bind, so the click captures this position's bean
            // and not the one the recycled cell showed before.
            holder.ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClickCallBack(bean.toJSONString());
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        LinearLayout ll_container;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface ItemClickListener {
        void itemClickCallBack(String goodsJsonStr);
    }
}
