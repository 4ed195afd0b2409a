/*
 * Renders a JSON array of address objects as list rows and forwards four kinds of row action to
 * one listener. getView reuses inflated rows through a tagged ViewHolder and fills in the name,
 * the phone, the default checkbox and a joined address line from the row's JSON. It then attaches
 * click handlers that report the row position. setData swaps the array and redraws, and
 * setItemClickListener must be called before the user can tap anything, because each handler calls
 * the listener without a check.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;

public class AddressAdapter extends BaseAdapter {
    private Context mContext;

    private JSONArray dataList;

    /**
     * Single receiver for row taps, deletes, edits and default-checkbox taps; it is set through
     * setItemClickListener.
     */
    private ItemClickListener itemClickListener;

    public AddressAdapter(Context context, JSONArray mData) {
        this.mContext = context;
        this.dataList = mData;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's JSON object, so anything that reads an
        // item here gets an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the given array reference as is and asks the list to rebind every visible row from
     * it.
     */
    public void setData(JSONArray data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position runs from 0 to getCount() - 1, and the row's fields are all read from this one
        // object.
        final JSONObject bean = this.dataList.getJSONObject(position);

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.adapter_address_list_item, parent, false);

            holder.userName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.address_default = (CheckBox) convertView.findViewById(R.id.cb_default);
            holder.address_detail = (TextView) convertView.findViewById(R.id.address_detail);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        // getBoolean yields null when the key is absent, so the null test has to come before the
        // unboxing in the inner test. Every branch sets both checked and enabled, because a
        // recycled row would otherwise keep the previous row's checkbox state.
        if (bean.getBoolean("isDefault") != null) {
            if (!bean.getBoolean("isDefault")) {
                holder.address_default.setChecked(true);
                holder.address_default.setEnabled(false);
            } else {
                holder.address_default.setChecked(false);
                holder.address_default.setEnabled(true);
            }
        } else {
            holder.address_default.setChecked(false);
            holder.address_default.setEnabled(true);
        }

        holder.userName.setText(bean.getString("name"));

        // The phone is shown when present and non-empty, otherwise the field is cleared.
        if (bean.getString("mobilePhone") != null && !"".equals(bean.getString("mobilePhone"))) {
            holder.user_phone.setText(bean.getString("mobilePhone"));
        } else {
            holder.user_phone.setText("");
        }
        String addressAll = "";

        // When province and city are equal, the city is written once: province "A", city "A" and
        // area "B" give "A  B", while city "C" gives "A  C  B".
        if (bean.getString("province").equals(bean.getString("city"))) {
            addressAll = bean.getString("province") + "  " + bean.getString("area");
        } else {
            addressAll = bean.getString("province") + "  " + bean.getString("city") + "  " + bean.getString("area");
        }

        // The street detail is appended with no separator, so "A  C  B" plus "No.1 Road" shows as
        // "A  C  BNo.1 Road".
        holder.address_detail.setText(addressAll + bean.getString("address"));

        // 设置监听
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemClickCallBack(position);
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.deleteCallBack(position);
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.editCallBack(position);
            }
        });

        // The adapter never writes isDefault itself; the checkbox state is recomputed from the
        // JSON each time the row is bound.
        holder.address_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.defaultCallBack(position);
            }
        });

        return convertView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every callback receives the row's index in the array the adapter currently holds.
     */
    public interface ItemClickListener {
        void itemClickCallBack(int position);

        void deleteCallBack(int position);

        void editCallBack(int position);

        void defaultCallBack(int position);
    }

    // View lookup cache
    private static class ViewHolder {
        TextView userName;
        TextView user_phone;
        CheckBox address_default;
        TextView address_detail;
        TextView tv_delete;
        TextView tv_edit;
        LinearLayout ll_content;
    }
}
