/*
 * Backs a ListView of top-level classify entries held in a JSONArray. getView reuses the recycled
 * row through a ViewHolder stored in its tag. It then uses each entry's "isShow" flag to pick one
 * of two looks: a visible bottom line, green text and the "appOnIcon" image, or a hidden line,
 * black text and the "icon" image. The entry's "type" picks the row background. setDataList
 * replaces the whole array and asks the list to redraw.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ClassifyListAdapter extends BaseAdapter {

    public JSONArray dataList;
    private Context context;
    private LayoutInflater inflater;

    public ClassifyListAdapter(Context context, JSONArray dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from whichever array was set last, so the array must be non-null
        // before the list first asks for it.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDataList(JSONArray dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final JSONObject jsonObject = dataList.getJSONObject(position);

        if (view == null) {

            viewHolder = new ViewHolder();
            // The row is inflated with no parent, so the width and height set on the root of the
            // item XML are not applied.
            view = inflater.inflate(R.layout.adapter_classify_item, null);

            viewHolder.line = view.findViewById(R.id.bottom_line);
            viewHolder.iv_picture = view.findViewById(R.id.iv_picture);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.ll_parent = view.findViewById(R.id.ll_parent);
            // The holder is stored in the view's tag, so reused rows skip the four findViewById
            // calls.
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();

        }

        // fastjson's getBoolean returns a Boolean, which is null when "isShow" is missing, and
        // unboxing it here then throws. Both branches set the line, the colour and the icon, so a
        // reused row never keeps the state of the entry it showed before.
        if (jsonObject.getBoolean("isShow")) {

            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_font_green));
            Glide.with(context).load(jsonObject.getString("appOnIcon"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(false)
                    .into(viewHolder.iv_picture);
        } else {

            // INVISIBLE still takes up space, so the row keeps the same height whether it is
            // selected or not.
            viewHolder.line.setVisibility(View.INVISIBLE);
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_font_black));
            Glide.with(context).load(jsonObject.getString("icon"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(false)
                    .into(viewHolder.iv_picture);
        }

        // Only the strings "1" to "4" set a background. Any other value leaves the background of
        // the recycled row as it was, and a missing "type" is null, on which a string switch
        // throws.
        switch (jsonObject.getString("type")) {
            case "1":
                viewHolder.ll_parent.setBackgroundResource(R.drawable.shape_grey);
                break;
            case "2":
                viewHolder.ll_parent.setBackgroundResource(R.drawable.shape_white_top);
                break;
            case "3":
                viewHolder.ll_parent.setBackgroundResource(R.drawable.shape_white_bot);
                break;
            case "4":
                viewHolder.ll_parent.setBackgroundResource(R.drawable.shape_white);
                break;
        }
        viewHolder.tv_name.setText(jsonObject.getString("name"));

        return view;
    }

    static class ViewHolder {
        TextView tv_name;
        ImageView iv_picture;
        LinearLayout ll_parent;
        View line;
    }

}
