/*
 * Backs a ListView of saved goods held in a JSONArray. Each row shows the name, a price with a
 * yuan sign and an image. A delete button is visible only when the entry's "isEdit" flag is true.
 * Tapping the button sends the row position to the ItemClickListener, which must be set first
 * because it is called without a null check. A change to "isEdit" only shows after the list
 * redraws, for example through setData.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CollectionAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray dataList;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void deleteCallBack(int position);
    }

    public CollectionAdapter(Context context, JSONArray dataList) {

        this.mContext = context;
        this.dataList = dataList;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // The position itself is returned, not the JSON entry, so callers of getItem get back an
        // Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(JSONArray dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final JSONObject object = dataList.getJSONObject(position);
        if (view == null) {

            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row proper layout params
            // without adding it to the ListView.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_collection_list_item, viewGroup, false);

            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_price = view.findViewById(R.id.tv_price);
            viewHolder.iv_picture = view.findViewById(R.id.iv_picture);
            viewHolder.btn_delete = view.findViewById(R.id.btn_delete);

            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tv_name.setText(object.getString("name"));
        // The price is read with getString, so a missing price shows as "¥null".
        viewHolder.tv_price.setText("¥" + object.getString("price"));

        // A missing "isEdit" key makes getBoolean return null, and unboxing it here throws.
        if (object.getBoolean("isEdit")) {
            viewHolder.btn_delete.setVisibility(View.VISIBLE);

        } else {
            // GONE removes the button's space as well, so outside edit mode the row lays out as if
            // the button did not exist.
            viewHolder.btn_delete.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(object.getString("imgPath"))
                .error(R.mipmap.default_product).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.iv_picture);

        // The click listener is set again on every call, so a reused row reports its current
        // position and not the one it had when first inflated.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemClickListener.deleteCallBack(position);

            }
        });

        return view;
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView btn_delete;
        ImageView iv_picture;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
