/*
 * Shows category groups from a JSON array, each row holding a name, a three-column grid of its
 * wordSegList entries and a "more" control. The adapter implements the grid adapter's child-click
 * callback itself and passes those taps, along with the row's "more" taps, to one
 * MoreClickListener. That listener must be set before the user can tap, since both paths call it
 * without a check. setData swaps the array and redraws.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;

/**
 * Acting as ChildItemClickListener lets every nested grid report its taps to this adapter, which
 * relays them to moreClickListener.
 */
public class ClassifyChildAdapter extends BaseAdapter implements ClassifyItemRecyclerAdapter.ChildItemClickListener {
    private Context mContext;

    private JSONArray dataList;

    private MoreClickListener moreClickListener;

    public ClassifyChildAdapter(Context context, JSONArray mData) {
        this.mContext = context;
        this.dataList = mData;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's JSON object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(JSONArray data) {
        // Stores the new array reference and asks the list to rebind the visible rows from it.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        final JSONObject bean = dataList.getJSONObject(position);

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_classify_child_list_item, parent, false);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.item_list = (RecyclerView) convertView.findViewById(R.id.item_list);
            holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(bean.getString("name"));

        // A new layout manager and grid adapter are created on every bind, so a recycled row shows
        // the wordSegList of the group it now holds rather than its earlier one.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
        holder.item_list.setLayoutManager(mGridLayoutManager);
        ClassifyItemRecyclerAdapter adapter = new ClassifyItemRecyclerAdapter(mContext, bean.getJSONArray("wordSegList"));
        // Registering this adapter as the click target routes grid taps to childClickCallBack
        // below.
        adapter.setChildItemClickListener(this);
        holder.item_list.setAdapter(adapter);

        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives this group's id and parentId, read from the bean captured
                // for this bind.
                moreClickListener.moreClickCallBack(bean.getString("id"), bean.getString("parentId"));
            }
        });

        return convertView;
    }

    @Override
    public void childClickCallBack(String id, String parentId) {
        moreClickListener.itemClickCallBack(id, parentId);
    }

    // View lookup cache
    private static class ViewHolder {
        TextView tv_name;
        TextView tv_more;
        RecyclerView item_list;
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * moreClickCallBack serves the row's "more" control and itemClickCallBack serves taps on a
     * grid entry; both receive two strings.
     */
    public interface MoreClickListener {
        void moreClickCallBack(String cid, String wordId);
        void itemClickCallBack(String cid, String wordId);
    }
}
