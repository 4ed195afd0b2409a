package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.xmy.R;

import java.util.List;

/**
 * Plain text rows for autocomplete suggestions, one string per row.
 */
public class AutoCompleteAdapter extends BaseAdapter {
    private Context mContext;

    private List<String> dataList;

    public AutoCompleteAdapter(Context context, List<String> mData) {
        this.mContext = context;
        this.dataList = mData;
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
     * Replaces the suggestions and redraws; the list is not copied.
     */
    public void setData(List<String> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * dataList must be non-null and hold more than position entries when the list asks for this
     * row.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final String regionName = dataList.get(position);

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lianxiang, parent, false);

            holder.lianxiang = (TextView) convertView.findViewById(R.id.item_lianxiang_tv);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lianxiang.setText(regionName);

        return convertView;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView lianxiang;
    }
}
