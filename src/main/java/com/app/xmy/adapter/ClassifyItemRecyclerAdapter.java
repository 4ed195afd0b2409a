/*
 * Shows classify entries held in a fastjson JSONArray inside a RecyclerView. onCreateViewHolder
 * inflates one item layout per holder. onBindViewHolder reads the entry at the bound position,
 * shows its "wordSeg" text and its "imgPath" image, and wires a click that reports the entry's
 * "id" and "cid". The click calls the listener with no null check, so setChildItemClickListener
 * must be called before any row can be tapped.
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

public class ClassifyItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private JSONArray dataList;
    private Context context;
    private ChildItemClickListener itemClickListener;

    public interface ChildItemClickListener{
        void childClickCallBack(String classifyType, String subtype);
    }

    public ClassifyItemRecyclerAdapter(Context context, JSONArray dataList){
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout attributes on the root of the item XML are not resolved
        // against the RecyclerView. The holder then gets default layout params from the layout
        // manager.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_classify_third_list_item, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The entry is final so that the click handler below captures the data of this bind and
        // not of a later one.
        final JSONObject bean = dataList.getJSONObject(position);

        Holder viewHolder = (Holder) holder;
        viewHolder.tv_name.setText(bean.getString("wordSeg"));
        // If the load fails, Glide shows the default product image. The result cache strategy
        // keeps the transformed image on disk, so scrolling back to a row does not decode the
        // original again.
        Glide.with(context)
                .load(bean.getString("imgPath"))
                .error(R.mipmap.default_product).diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(false)
                .into(viewHolder.iv_image);
        // A new listener is set on every bind, so a recycled row reports the entry it now shows
        // rather than the one it showed before.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "id" is passed as classifyType and "cid" as subtype, in that order.
                itemClickListener.childClickCallBack(bean.getString("id"), bean.getString("cid"));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class Holder extends RecyclerView.ViewHolder{

        private LinearLayout ll_item;
        private ImageView iv_image;
        private TextView tv_name;

        Holder(View view){
            super(view);

            ll_item = view.findViewById(R.id.ll_item);
            iv_image = view.findViewById(R.id.iv_image);
            tv_name = view.findViewById(R.id.tv_name);

        }

    }

    public void setChildItemClickListener(ChildItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

}
