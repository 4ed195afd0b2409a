/*
 * Shows buy-and-get-a-gift offers. Each row pairs a main goods item with its gift goods item,
 * showing their names and pictures, the main price, and the gift's price as the amount saved. At
 * most three rows appear, whatever the list length. getView keeps a ViewHolder in the view tag,
 * rebinds all text and images on each call, and installs fresh click listeners that capture this
 * row's main goods and offer. Taps on the buy button or on the main goods area report three
 * strings to the GiveClickListener: the main goods id, the offer's activity type and its id.
 * setItemClickListener must set that listener before the first tap.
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
import com.app.xmy.bean.SeckillBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class GiveAdapter extends BaseAdapter {

    private Context mContext;
    private List<SeckillBean.CombinationSnapUpBean.BuyAndPresentBean> list;
    private LayoutInflater inflater;
    private GiveClickListener itemClickListener;

    public GiveAdapter(Context mContext, List<SeckillBean.CombinationSnapUpBean.BuyAndPresentBean> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows. Otherwise the count is capped at 3, so 5 offers show 3 rows
        // and 2 offers show 2.
        return list!=null ? list.size()>3 ? 3 : list.size() : 0;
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
     * Swaps the list and redraws. The three-row cap in getCount still applies.
     */
    public void setData(List<SeckillBean.CombinationSnapUpBean.BuyAndPresentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView1 = convertView;
        final ViewHolder holder;
        // Positions stay below 3 and below the list size, so this get stays in range.
        final SeckillBean.CombinationSnapUpBean.BuyAndPresentBean bean = list.get(position);
        if (convertView1 == null) {
            holder = new ViewHolder();
            convertView1 = inflater.inflate(R.layout.adapter_give_list_item, parent, false);
            holder.iv_picture01 = (ImageView) convertView1.findViewById(R.id.goods_image01);
            holder.tv_name01 = (TextView) convertView1.findViewById(R.id.goods_name01);
            holder.iv_picture02 = (ImageView) convertView1.findViewById(R.id.goods_image02);
            holder.tv_name02 = (TextView) convertView1.findViewById(R.id.goods_name02);
            holder.tv_price = (TextView) convertView1.findViewById(R.id.tv_price);
            holder.tv_price_less = (TextView) convertView1.findViewById(R.id.tv_price_less);
            holder.btn_buy = (TextView) convertView1.findViewById(R.id.btn_buy);

            holder.ll_container01 = (LinearLayout) convertView1.findViewById(R.id.ll_container01);
            holder.ll_container02 = (LinearLayout) convertView1.findViewById(R.id.ll_container02);

            convertView1.setTag(holder);
        } else {
            holder = (ViewHolder) convertView1.getTag();
        }
        // getMainGoods and getGiftGoods must both be non-null, since their fields are read
        // directly.
        final SeckillBean.CombinationSnapUpBean.BuyAndPresentBean.MainGoodsBean mainGoods = bean.getMainGoods();
        holder.tv_name01.setText(mainGoods.getFullName());
        Glide.with(mContext).load(mainGoods.getImgPath())
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_picture01);


        SeckillBean.CombinationSnapUpBean.BuyAndPresentBean.GiftGoodsBean giftGoods = bean.getGiftGoods();
        holder.tv_name02.setText(giftGoods.getFullName());
        Glide.with(mContext).load(giftGoods.getImgPath())
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_picture02);


        // Both prices are formatted to two decimals: 12.5 becomes "¥12.50", and a gift price of 3
        // becomes "节省了3.00".
        holder.tv_price.setText(String.format("¥%.2f", mainGoods.getPrice()));
        holder.tv_price_less.setText(String.format("节省了%.2f", giftGoods.getPrice()));

        // Prefixing with "" turns the id and type into strings, so 42 becomes "42", to match the
        // listener's String parameters. They are final so the click handlers can capture them.
        final String activityId = "" + bean.getId();
        final String activityType = "" + bean.getActivityType();

        //点击
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the main goods id, not the gift's, together with the offer type and id.
                itemClickListener.itemClickCallBack("" + mainGoods.getId(),
                        activityType,//活动类型
                        activityId);//活动ID
            }
        });

        //点击
        holder.ll_container01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same payload as the buy button, so the receiver cannot tell which of
                // the two was tapped.
                itemClickListener.itemClickCallBack("" + mainGoods.getId(),
                        activityType,//活动类型
                        activityId);//活动ID
            }
        });

        //点击
        holder.ll_container02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView1;
    }

    public void setItemClickListener(GiveClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private static class ViewHolder {
        ImageView iv_picture01;
        TextView tv_name01;
        ImageView iv_picture02;
        TextView tv_name02;

        TextView tv_price;
        TextView tv_price_less;
        TextView btn_buy;

        LinearLayout ll_container01;
        LinearLayout ll_container02;
    }

    /**
     * 点击接口
     */
    public interface GiveClickListener {
        /**
         * Arguments arrive in this order: main goods id, activity type, activity id.
         */
        void itemClickCallBack(String bean, String type, String activityId);
    }

}
