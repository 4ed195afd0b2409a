/*
 * Lists browsed goods from a JSON array with name, price and picture, and shows a delete button on
 * rows whose "isEdit" flag is true. A tap on that button reports the row position to the
 * ItemClickListener set through setItemClickListener.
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

public class FootPrintAdapter extends BaseAdapter {
    /**
     * Receives delete taps. It must be set before a delete button is pressed, because onClick
     * calls it directly.
     */
    private ItemClickListener itemClickListener;
    private JSONArray dataList;
    private Context mContext;

    public FootPrintAdapter(Context context, JSONArray data) {
        mContext = context;
        dataList = data;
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

    /**
     * Swaps in a new array and redraws. Positions passed to deleteCallBack earlier refer to the
     * array that was showing at that time.
     */
    public void setData(JSONArray data) {
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final JSONObject jsonObject = dataList.getJSONObject(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_foot_print_list_item, parent, false);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.btn_delete = convertView.findViewById(R.id.btn_delete);
            holder.iv_picture = convertView.findViewById(R.id.iv_picture);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(jsonObject.getString("name"));
        // The price is read with getString and shown after the yen sign without reformatting.
        holder.tv_price.setText("¥" + jsonObject.getString("price"));
        // The "isEdit" flag decides whether the button shows. Both branches set visibility, so a
        // recycled row drops the previous row's state.
        if (jsonObject.getBoolean("isEdit")) {
            holder.btn_delete.setVisibility(View.VISIBLE);
        } else {
            holder.btn_delete.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(jsonObject.getString("imgPath"))
                .error(R.mipmap.default_product)
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_picture);
        // The listener is replaced on each bind so it captures the current position; an old
        // listener would report the row the view showed last.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.deleteCallBack(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView btn_delete;
        ImageView iv_picture;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface ItemClickListener {
        void deleteCallBack(int position);
    }
}
