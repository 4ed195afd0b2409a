/*
 * Shows items from a fastjson array in a RecyclerView where each row is a SwipeMenuItemLayout with
 * edit and delete actions behind it. menuStatusList runs parallel to the array and records whether
 * each row's menu is open, so a recycled holder can be set back to its row's state on bind. The
 * layout reports open and close changes through a listener that updates that list and remembers
 * the last opened layout in mOpenView, which closeMenus uses. Tapping the content, edit or delete
 * view first closes that row's menu and then reports the position to ItemClickListener.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.view.SwipeMenuItemLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuAdapter extends RecyclerView.Adapter<SwipeMenuAdapter.ViewHolder> {

    /**
     * Must hold one entry per array element, because onBindViewHolder reads it by the same
     * position.
     */
    private List<Boolean> menuStatusList;
    private SwipeMenuItemLayout mOpenView = null;
    private JSONArray dataList;
    private Context context;
    private ItemClickListener itemClickListener;

    /**
     * Starts every row closed, e.g. a 3-item array gives [false, false, false].
     */
    public SwipeMenuAdapter(Context context, JSONArray dataList, ItemClickListener itemClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.itemClickListener = itemClickListener;
        menuStatusList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            menuStatusList.add(false);
        }

    }

    public void setData(JSONArray dataList) {
        // Clears the old array in place before the swap when a different array is passed, which
        // also empties it for any other holder of that array.
        if (this.dataList != dataList) {
            this.dataList.clear();
        }
        // Even when the same array is passed again, every row's stored state goes back to closed.
        menuStatusList.clear();
        this.dataList = dataList;
        for (int i = 0; i < dataList.size(); i++) {
            menuStatusList.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_swipe_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SwipeMenuAdapter.ViewHolder holder, final int position) {
        JSONObject jsonObject = dataList.getJSONObject(position);
        // Stored state of this position, applied to the recycled layout below.
        boolean isMenuOpen = menuStatusList.get(position);

        holder.goods_name.setText(jsonObject.getString("name"));


        // Replaced on every bind so the captured position points at the row this holder now shows.
        holder.swipeMenuItemLayout.setiMenuStatusChangerListener(new SwipeMenuItemLayout.IMenuStatusChangerListener() {
            @Override
            public void onMenuStatusChangeListener(boolean opened) {
                menuStatusList.set(position, opened);
                // A close only clears the flag; mOpenView still points at the last opened layout.
                if (opened) {
                    mOpenView = holder.swipeMenuItemLayout;
                }
            }
        });

        holder.swipeMenuItemLayout.setMenuOpenByNoScroll(isMenuOpen);
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeMenuItemLayout.setMenuOpen(false);
                itemClickListener.onItemClickBack(position);
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeMenuItemLayout.setMenuOpen(false);
                itemClickListener.onItemEditBack(position);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeMenuItemLayout.setMenuOpen(false);
                itemClickListener.onItemDeleteBack(position);
            }
        });
    }

    public int getMenuOpenItemIndex() {
        // Returns the first open row, so [false, true, false] gives 1 and an all-closed list gives
        // -1.
        for (int i = 0; i < menuStatusList.size(); i++) {
            if (menuStatusList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    public void closeMenus() {
        // Does nothing if no menu has ever been opened, since mOpenView starts as null.
        if (mOpenView != null) {
            // Only the last opened layout is closed; menuStatusList is not touched here and is
            // written only by the status listener.
            mOpenView.setMenuOpen(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuItemLayout swipeMenuItemLayout;
        View tvContent, edit, delete;
        ImageView goods_image;
        TextView goods_name;

        ViewHolder(View itemView) {
            super(itemView);
            swipeMenuItemLayout = (SwipeMenuItemLayout) itemView.findViewById(R.id.swipe_root);
            tvContent = itemView.findViewById(R.id.ll_content);
            edit = itemView.findViewById(R.id.tv_top);
            delete = itemView.findViewById(R.id.tv_delete);
            goods_image = (ImageView) itemView.findViewById(R.id.goods_image);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
        }
    }

    /**
     * Each callback receives the row position after that row's menu has been closed.
     */
    public interface ItemClickListener {
        void onItemDeleteBack(int position);

        void onItemEditBack(int position);

        void onItemClickBack(int position);

    }
}
