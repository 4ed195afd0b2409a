/*
 * Lists fruit categories from a fastjson JSONArray; each row shows a name, an icon, the first ad
 * banner and a grid of that category's goods. getView reuses rows through a ViewHolder held in the
 * view tag, and it builds a new FruitGoodsAdapter on every bind. All clicks funnel into one
 * MoreClickListener: the "more" link sends the categoryId, and the banner sends its ad object as
 * JSON text. Goods taps arrive through this class's FruitGoodsAdapter.ItemClickListener
 * implementation and are forwarded. setMoreItemClickListener has to be called before any click,
 * since each handler calls clickListener directly.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.view.CustomGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FruitAdapter extends BaseAdapter implements FruitGoodsAdapter.ItemClickListener {

    private Context mContext;
    private JSONArray dataList;
    private MoreClickListener clickListener;

    public FruitAdapter(Context context, JSONArray dataList){
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Counts the current dataList, which must be non-null here.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(JSONArray dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView1 = convertView;
        ViewHolder holder;
        // Fetched before the recycle check, so fresh and reused rows bind the element in the same
        // way.
        final JSONObject jsonObject = dataList.getJSONObject(position);
        if (convertView1 == null){
            holder = new ViewHolder();
            convertView1 = LayoutInflater.from(mContext).inflate(R.layout.adapter_fruit_list_item, parent, false);
            holder.tv_name = (TextView)convertView1.findViewById(R.id.tv_name);
            holder.tv_more = (TextView)convertView1.findViewById(R.id.tv_more);
            holder.iv_ad = (ImageView)convertView1.findViewById(R.id.iv_ad);
            holder.iv_icon = (ImageView)convertView1.findViewById(R.id.iv_icon);
            holder.grid_fruit = (CustomGridView)convertView1.findViewById(R.id.grid_fruit);

            convertView1.setTag(holder);
        } else holder = (ViewHolder)convertView1.getTag();

        // Declared final so the anonymous listener can capture it. Each bind installs a new
        // listener, which replaces the one the recycled row held.
        final String typeId = jsonObject.getString("categoryId");

        holder.tv_name.setText(jsonObject.getString("name"));

        Glide.with(mContext)
            .load(jsonObject.getString("iconImg"))
            .error(R.mipmap.default_classify)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .into(holder.iv_icon);

        // Only the first containerAd entry is used, so the array needs at least one element for
        // both the image load and the banner click.
        final JSONArray ads = jsonObject.getJSONArray("containerAd");
        Glide.with(mContext)
            .load(ads.getJSONObject(0).getString("imgPath"))
            .error(R.mipmap.default_banner)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .into(holder.iv_ad);

        FruitGoodsAdapter adapter = new FruitGoodsAdapter(mContext, jsonObject.getJSONArray("goods"));
        holder.grid_fruit.setAdapter(adapter);
        // Passing this makes goods taps flow through itemClickCallBack below to the outer
        // listener.
        adapter.setItemClickListener(this);

        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.moreClickCallBack(typeId);
            }
        });

        holder.iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.imageClickCallBack(ads.getJSONObject(0).toJSONString());
            }
        });

        return convertView1;
    }


    /**
     * Relays a goods tap from the nested grid to the screen's listener, passing the goods JSON
     * string through unchanged.
     */
    @Override
    public void itemClickCallBack(String goodsBean) {
        clickListener.itemClickCallBack(goodsBean);
    }

    public void setMoreItemClickListener(MoreClickListener moreItemClickListener){
        this.clickListener = moreItemClickListener;
    }

    private static class ViewHolder{
        TextView tv_name;
        TextView tv_more;
        ImageView iv_ad;
        ImageView iv_icon;
        CustomGridView grid_fruit;
    }

    /**
     * Callbacks for the three kinds of tap in a row. imageClickCallBack receives the whole first
     * ad object as JSON text, not just a url.
     */
    public interface MoreClickListener{
        void moreClickCallBack(String typeId);
        void imageClickCallBack(String url);
        void itemClickCallBack(String goodsBean);
    }


}
