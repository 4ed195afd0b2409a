/*
 * Supplies one image cell per URL string in the list, for a grid or list of comment pictures.
 * getView inflates a cell only when no recycled view is passed in, keeps its ImageView in a
 * ViewHolder set as the view's tag, and then hands the URL at that position to Glide. setData
 * swaps the whole list and asks the host view to redraw.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.xmy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CommentPicAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> dataList;

    public CommentPicAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and its size is the cell count.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URL stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<String> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_grid_pic_item, parent, false);
            viewHolder.picture = convertView.findViewById(R.id.comment_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The load runs on every bind, so a recycled cell is repointed to the new URL. A failed
        // load shows the default product image, and the transformed result is cached on disk.
        Glide.with(mContext)
                .load(dataList.get(position))
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.picture);
        return convertView;
    }

    private static class ViewHolder {
        ImageView picture;
    }
}
