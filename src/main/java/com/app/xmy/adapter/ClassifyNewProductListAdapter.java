/*
 * Shows new-goods beans in a horizontal-style ListView adapter built on a BaseAdapter. When a row
 * is first inflated, getView sizes the content to a third of the screen width and the picture to a
 * square a little smaller than that. Every call then loads the image and sets the name, the price
 * with a yuan sign and the brand name. Several views found in the layout are kept in the holder
 * but are not filled here. setData swaps in a new list and redraws.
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
import com.app.xmy.bean.ClassifyDetailBean;
import com.app.xmy.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.stx.xhb.pagemenulibrary.ScreenUtil;

import java.util.List;

public class ClassifyNewProductListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference, so any change the caller makes to it shows up after the next
     * notifyDataSetChanged.
     */
    private List<ClassifyDetailBean.NewGoodsTasteExBean.GoodsListsBean> dataList;

    public ClassifyNewProductListAdapter(Context context, List<ClassifyDetailBean.NewGoodsTasteExBean.GoodsListsBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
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

    public void setData(List<ClassifyDetailBean.NewGoodsTasteExBean.GoodsListsBean> data) {

        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        ClassifyDetailBean.NewGoodsTasteExBean.GoodsListsBean bean = dataList.get(position);

        if (view == null) {

            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot false resolves the root layout params against
            // the list without adding the view. An AdapterView does not accept views added with
            // addView.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_seckill_hl_list_item, viewGroup, false);

            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_price = view.findViewById(R.id.tv_price);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.iv_picture = view.findViewById(R.id.iv_picture);
            viewHolder.iv_xqyg = view.findViewById(R.id.iv_xqyg);
            viewHolder.iv_sales_out = view.findViewById(R.id.iv_sales_out);
            viewHolder.ll_content = view.findViewById(R.id.ll_content);
            viewHolder.item_seckillkill_time_bg = view.findViewById(R.id.item_seckillkill_time_bg);

            // The sizing runs only when a view is first inflated, because a reused view keeps the
            // layout params it was given then.
            int screenWidth = ScreenUtils.getScreenWidth(mContext);

            //调整各个view宽高，适应屏幕显示
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_content.getLayoutParams();
            // For example, on a 1080 px wide screen each row's content is 360 px wide.
            layoutParams.width = screenWidth / 3;
            viewHolder.ll_content.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams lp = viewHolder.iv_picture.getLayoutParams();
            // The square picture leaves 30 dp for margins. At a density of 3, 30 dp is 90 px, so
            // (1080 − 90) / 3 = 330 px on each side, and integer division drops any remainder.
            lp.width = (screenWidth - ScreenUtil.dip2px(30)) / 3;
            lp.height = (screenWidth - ScreenUtil.dip2px(30)) / 3;
            viewHolder.iv_picture.setLayoutParams(lp);

            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }

        // The image is loaded on every call, not only on first inflation, so a reused view shows
        // the picture of its new bean. The default product image shows if the load fails.
        Glide.with(mContext)
                .load(bean.getImgPath())
                .error(R.mipmap.default_product).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.iv_picture);
        viewHolder.tv_name.setText(bean.getGoodsName());
        viewHolder.tv_price.setText("¥" + bean.getPrice());
        // The brand name goes into the view found as tv_time.
        viewHolder.tv_time.setText(bean.getBrandName());

        return view;
    }

    private static class ViewHolder {

        LinearLayout item_seckillkill_time_bg;
        TextView tv_name;
        TextView tv_price;
        TextView tv_time;
        ImageView iv_picture;
        ImageView iv_xqyg;
        ImageView iv_sales_out;
        LinearLayout ll_content;

    }
}
