/*
 * RecyclerView adapter for classify entries held in a JSONArray. Each row shows the entry's "name"
 * and, depending on "isShow", either the "appOnIcon" or the "icon" image. Tapping a row sends its
 * position to the GridItemClickListener, which must be set before any tap because it is called
 * without a null check. setDataList replaces the array and rebinds every row.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ClassifyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private JSONArray dataList;
    private Context context;
    private GridItemClickListener gridListener;

    public interface GridItemClickListener{
        void gridClickCallBack(int position);
    }

    public ClassifyRecyclerAdapter(Context context, JSONArray dataList){
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(JSONArray dataList) {
        this.dataList = dataList;
        // notifyDataSetChanged rebinds every visible row, which also refreshes the positions
        // captured by the click handlers below.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the root layout attributes of the item XML, and the
        // layout manager supplies default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_classify_item, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final JSONObject bean = dataList.getJSONObject(position);
        Holder viewHolder = (Holder) holder;
        viewHolder.tv_name.setText(bean.getString("name"));

        // getBoolean gives null when "isShow" is missing, and unboxing it in this test then
        // throws. Unlike the ListView version, only the icon changes here, not the text colour or
        // the line.
        if (bean.getBoolean("isShow")) {
            Glide.with(context).load(bean.getString("appOnIcon"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(false)
                    .into(viewHolder.iv_picture);
        } else {
            Glide.with(context).load(bean.getString("icon"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(false)
                    .into(viewHolder.iv_picture);
        }

        // The listener is set again on every bind, so a recycled holder reports the position it is
        // now bound to.
        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridListener.gridClickCallBack(position);
            }
        });

    }
    /**
     * Holds the four views looked up once when the holder is created, so binding does not search
     * the layout again.
     */
    private class Holder extends RecyclerView.ViewHolder {

        private LinearLayout ll_parent;
        private ImageView iv_picture;
        private TextView tv_name;
        private View line;

        Holder(View view) {
            super(view);

            iv_picture = view.findViewById(R.id.iv_picture);
            tv_name = view.findViewById(R.id.tv_name);
            ll_parent = view.findViewById(R.id.ll_parent);
            line = view.findViewById(R.id.bottom_line);

        }

    }

    public void setGridItemClickListener(GridItemClickListener gridListener) {
        this.gridListener = gridListener;
    }

}
