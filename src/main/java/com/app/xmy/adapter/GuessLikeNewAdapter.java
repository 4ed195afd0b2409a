/*
 * Feeds an AdapterView with up to nine products from a JSON array, each cell showing an image, a
 * two-decimal price and a name, in the same layout as the eight-item variant. On first inflation
 * getView looks up the cell's views, makes the image a square one third of the screen width and
 * stores the views in a ViewHolder tag. Later binds reuse the tag. setData replaces the array and
 * triggers a redraw.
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

public class GuessLikeNewAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray list;
    private LayoutInflater inflater;

    public JSONArray getList() {
        return list;
    }

    public GuessLikeNewAdapter(Context context, JSONArray list) {
        mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Returns zero cells while no array has been supplied.
        if(list == null){
            return 0;
        }
        // Shows at most nine products; for example 20 entries show 9, and 4 entries show 4.
        if(list.size()>9){
            return 9;
        }else{
            return list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Position doubles as the item; the product itself is read through getList.
        return i;
    }

    public void setData(JSONArray list) {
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
        // Positions stay below getCount, so they always fall inside the array.
        JSONObject jsonObject = list.getJSONObject(i);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_guess_like_list_item, viewGroup, false);
            holder.goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
            // Only freshly inflated cells are sized; for example a 720-pixel-wide screen gives a
            // 240-by-240 image.
            int width = ScreenUtils.getScreenWidth(mContext);
            ViewGroup.LayoutParams layoutParams = holder.goodsImage.getLayoutParams();
            layoutParams.width = width/3;
            layoutParams.height = width/3;
            holder.goodsImage.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide
                .with(mContext)
                .load(jsonObject.get("imgPath"))
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.goodsImage);
        // The price is formatted with exactly two decimals; for example 8 becomes ¥8.00.
        holder.goodsPrice.setText(String.format("¥%.2f", jsonObject.getDouble("price")));
        // The name key wins over goodsName. If neither is present, the label is not set in this
        // call.
        if (jsonObject.getString("name") != null) {
            holder.goodsName.setText(jsonObject.getString("name"));
        } else if (jsonObject.getString("goodsName") != null) {
            holder.goodsName.setText(jsonObject.getString("goodsName"));
        }
        return view;
    }

    private static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        LinearLayout ll_container;
    }


}
