/*
 * Feeds an AdapterView from a list of GoodsInfoBean. getView reuses recycled views through a
 * ViewHolder stored in the view's tag, and binds only the goods name. Each newly inflated item is
 * sized to a third of the screen width.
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

import com.app.xmy.R;
import com.app.xmy.bean.GoodsInfoBean;
import com.app.xmy.util.ScreenUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null, because getCount and getView read it directly; setData replaces the
     * reference and redraws.
     */
    private List<GoodsInfoBean> dataList;

    public void setData(List<GoodsInfoBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public RecommendAdapter(Context context, List<GoodsInfoBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers have to look up dataList to
        // get the goods.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GoodsInfoBean bean = dataList.get(position);
        // The width is set only when a view is first inflated, and recycled views keep it; with
        // integer division, a width of 1080 gives 360 and a width of 1000 gives 333.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_seckill_hl_list_item, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            // each item takes a third of the screen width
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            ViewGroup.LayoutParams layoutParams = holder.ll_content.getLayoutParams();
            layoutParams.width = screenWidth / 3 ;
            holder.ll_content.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            // A reused view already carries its holder in the tag set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(bean.getGoodsName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_price;
        ImageView iv_picture;
        ImageView iv_time;
        private LinearLayout ll_content;


    }
}
