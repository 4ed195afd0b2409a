/*
 * Shows a grid of candidate avatar images, each drawn as a circle from the URL stored in the JSON
 * array. A check mark appears on the cell whose URL matches the signed-in member's current avatar,
 * and that cell is disabled. Tapping any other cell passes its URL to the ItemClickListener.
 * getView reuses cells through a ViewHolder tag and recomputes the selection state on every bind,
 * so recycled cells never keep a stale check mark.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.util.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HeaderPicAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray list;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public HeaderPicAdapter(Context context, JSONArray list) {
        mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // No null check here, so the array must be non-null from construction on.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position; the URL itself is handed out through the click callback.
        return i;
    }

    public void setData(JSONArray jsonArray){
        this.list = jsonArray;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each entry's string form is used as the full image URL; it is both loaded and compared
        // against the current avatar.
        final String imageUrl = list.get(i).toString();
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_header_pic_grid_item, viewGroup, false);
            holder.iv_header = (ImageView) view.findViewById(R.id.iv_header);
            holder.iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
            holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Loads through a circular transform, with the default header image on failure and the
        // transformed result cached on disk.
        Glide
                .with(mContext)
                .load(imageUrl)
                .error(R.mipmap.default_header)
                .skipMemoryCache(false)
                .transform(new GlideCircleTransform(mContext))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_header);
        // The member record stores only the avatar file name, so a fixed base address is prepended
        // before comparing it with the full URL in this cell.
        if(XMYApplication.memberInfo.getString("avatar") != null){
            if(("http://app.mall.example/common/headimage/"+XMYApplication.memberInfo.getString("avatar")).equals(imageUrl)){
                holder.iv_selected.setVisibility(View.VISIBLE);
                // A disabled view does not deliver clicks, so the current avatar cannot be chosen
                // again.
                holder.rl_content.setEnabled(false);
            }else{
                holder.iv_selected.setVisibility(View.GONE);
                holder.rl_content.setEnabled(true);
            }
        }else{
            holder.iv_selected.setVisibility(View.GONE);
            holder.rl_content.setEnabled(true);
        }
        // Re-attached on each bind so the handler captures this cell's URL; the listener must be
        // set before the grid can be tapped.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.itemClickBack(imageUrl);
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView iv_header;
        ImageView iv_selected;
        RelativeLayout rl_content;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * Receives the full image URL of the tapped avatar.
     */
    public interface ItemClickListener {
        void itemClickBack(String url);
    }
}
