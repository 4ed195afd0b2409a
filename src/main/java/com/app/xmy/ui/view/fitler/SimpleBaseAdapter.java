/*
 * Holds the row data and does the reuse work of getView, leaving subclasses to supply the row
 * layout and fill each row. A new row is inflated and paired with a ViewHolder stored as its tag;
 * a reused row gets its holder back from that tag, so getItemView always receives the holder of
 * its own row.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of T: a row is inflated from getItemResource() once, keeps a ViewHolder
 * as its tag, and is filled by getItemView.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the given list itself (no copy): callers pass subList views of their own lists, which
     * must not be cleared.
     */
    public void replaceAll(List<T> elem) {
        data = elem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself; parent still supplies
            // the layout params.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag holds the holder set at inflation, since every row here is made in the
            // branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /** Layout of one row. */
    public abstract int getItemResource();

    /** Fills the row convertView for position and returns it. */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    /**
     * Finds the views of one row by id, each looked up once.
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int resId) {
            View v = views.get(resId);
            // Each id is looked up once and kept; a null result is not kept, so a missing id is
            // searched for again on every call.
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            return (V) v;
        }
    }
}
