/*
 * Lists point records from a fastjson array in a ListView, each row showing a signed amount, a
 * label for the spend type, the "currentPoint" value and a formatted creation time. Rows are
 * inflated once and then recycled, with their child views cached in a ViewHolder stored as the
 * view's tag. A page counter is raised by setPage and used by getCount, and setData swaps in a new
 * array and redraws the list.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.util.DateUtil;

public class ScoreListAdapter extends BaseAdapter {
    private JSONArray dataList;
    private Context mContext;
    /**
     * Starts at 1 and is changed only by setPage, which raises it.
     */
    private int page = 1;

    public ScoreListAdapter(Context mContext, JSONArray dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return page * dataList.size() >= dataList.size() ? dataList.size() : page * dataList.size();
    }

    /**
     * Raises the page and reports the same comparison getCount uses, so with 5 records moving to
     * page 3 gives 15 >= 5, which is true.
     */
    public boolean setPage() {
        page++;
        return page * dataList.size() >= dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    public void setData(JSONArray dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        JSONObject jsonObject = dataList.getJSONObject(i);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_score_list_item, viewGroup, false);
            viewHolder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            viewHolder.tv_spark = (TextView) view.findViewById(R.id.tv_spark);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Type 1 shows the earned label with "+" before moneyPoint and type 2 the spent label with
        // "-"; any other type, or none, leaves the status text empty.
        String status = "";
        if (jsonObject.getInteger("spendType") != null){
            switch (jsonObject.getInteger("spendType")) {
                case 1:
                    status = "获得";
                    viewHolder.tv_number.setText("+"+jsonObject.getInteger("moneyPoint"));
                    break;
                case 2:
                    status = "消费";
                    viewHolder.tv_number.setText("-"+jsonObject.getInteger("moneyPoint"));
                    break;
            }
        }


        viewHolder.tv_type.setText(jsonObject.getString("currentPoint"));
        viewHolder.tv_status.setText(status);
        // creatTime is divided by 1000 before formatting, so 1500000 is passed on as 1500.
        viewHolder.tv_time.setText(DateUtil.formatTimeHasSeconds(jsonObject.getLong("creatTime") / 1000));
        return view;
    }

    /**
     * Holds the child views found on first inflation so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView tv_number;
        TextView tv_money;
        TextView tv_type;
        TextView tv_status;
        TextView tv_spark;
        TextView tv_time;
    }
}
