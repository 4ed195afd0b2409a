/*
 * Renders shopping-cart beans as ListView rows and hands every user action back to the screen
 * through callbacks. The list comes in through setShoppingCartList, and the count stays 0 while it
 * is null. Each bind picks between a normal layout and an off-shelf layout from isPutAway, fills
 * name, price, spec, gift and quantity, and rewires the row's listeners. Ticking the checkbox
 * writes the choice into the bean before calling CheckInterface, tapping the row body goes to
 * ItemOnClick, and the plus and minus buttons go to ModifyCountInterface along with the quantity
 * field so the caller can update it.
 */
package com.app.xmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.bean.ShoppingCartBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private List<ShoppingCartBean> shoppingCartList;
    private Context context;
    /**
     * Like checkInterface and onItemClick, this must be set before the user taps a row, as the
     * click handlers call it directly.
     */
    private ModifyCountInterface modifyCountInterface;
    private CheckInterface checkInterface;

    public void setShoppingCartList(List<ShoppingCartBean> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
        notifyDataSetChanged();
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    //相应ListView的点击事件
    public interface  ItemOnClick{
        void onClick(int position);
    }

    private ItemOnClick onItemClick;

    public void setOnclick(ItemOnClick itemClick){
        this.onItemClick = itemClick;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public ShoppingCartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return shoppingCartList == null ? 0 : shoppingCartList.size();
    }

    @Override
    public Object getItem(int i) {
        return shoppingCartList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShoppingCartBean shoppingCartBean = shoppingCartList.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_cart_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets every view it toggles, so a recycled row never keeps the visibility of
        // the row it showed before.
        if (!shoppingCartBean.isPutAway()){
            viewHolder.tv_out_date.setVisibility(View.GONE);
            viewHolder.rl_out_date.setVisibility(View.GONE);
            viewHolder.ll_content.setVisibility(View.VISIBLE);
            viewHolder.goods_price.setVisibility(View.VISIBLE);
            viewHolder.cb_choose.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_out_date.setVisibility(View.VISIBLE);
            viewHolder.rl_out_date.setVisibility(View.VISIBLE);
            viewHolder.ll_content.setVisibility(View.GONE);
            viewHolder.goods_price.setVisibility(View.GONE);
            // Off-shelf rows show the checkbox only in edit mode, so they can be ticked only then.
            if (!shoppingCartBean.isEdit()){
                viewHolder.cb_choose.setVisibility(View.GONE);
            }else {
                viewHolder.cb_choose.setVisibility(View.VISIBLE);
            }
        }

        Glide.with(context).load(shoppingCartBean.getImageUrl())
                .error(R.mipmap.default_product)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.goodsPicture);
        viewHolder.goods_name.setText(shoppingCartBean.getShoppingName());
        viewHolder.goods_name_out.setText(shoppingCartBean.getShoppingName());
        // A nonzero score shows a points price instead of money: score 200 gives "200积分", while
        // score 0 with price 12.5 gives "¥ 12.5".
        if (shoppingCartBean.getScore() != 0) {
            viewHolder.goods_price.setText(shoppingCartBean.getScore() + "积分");
        } else {
            viewHolder.goods_price.setText("¥ " + shoppingCartBean.getPrice());
        }
        viewHolder.cb_choose.setChecked(shoppingCartBean.isChoose());
        // Appending "" turns the count into a String, since setText with an int would be read as a
        // string resource id.
        viewHolder.edt_count.setText(shoppingCartBean.getCount() + "");

        // An empty spec string shows "无" (none) after the spec label.
        if (!"".equals(shoppingCartBean.getFabric())) {
            viewHolder.goods_describe.setText("规格: " + shoppingCartBean.getFabric());
        }else {
            viewHolder.goods_describe.setText("规格: " + "无");
        }
        // The gift line is shown only when a gift name is present and hidden otherwise, so a
        // recycled row does not keep a previous row's gift.
        if (shoppingCartBean.getPresentGoodsName() != null){
            viewHolder.goods_present.setVisibility(View.VISIBLE);
            viewHolder.goods_present.setText("赠品: " + shoppingCartBean.getPresentGoodsName());
        }else {
            viewHolder.goods_present.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so the captured position and bean belong to the row
        // now shown, not to the one this view held before.
        viewHolder.cb_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The bean is updated first so the callback already sees the new choice when it
                // runs.
                shoppingCartBean.setChoose(((CheckBox) arg0).isChecked());
                checkInterface.checkGroup(position, ((CheckBox) arg0).isChecked());
            }
        });

        //点击商品listView对应的item
        viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClick.onClick(position);

            }
        });

        // A final copy is needed because viewHolder is assigned in two branches and so cannot be
        // captured by the anonymous listeners.
        final ViewHolder holder = viewHolder;
        viewHolder.btn_plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyCountInterface.doIncrease(position, holder.edt_count, holder.cb_choose.isChecked());

            }
        });

        viewHolder.btn_minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(position, holder.edt_count, holder.cb_choose.isChecked());
            }
        });
        return convertView;
    }


    /**
     * Looks up the child views of a cart row once, at inflation, so later binds reuse them.
     */
    class ViewHolder {
        CheckBox cb_choose;
        TextView goods_name;
        ImageView goodsPicture;
        Button btn_plus;
        Button btn_minus;
        EditText edt_count;
        TextView goods_describe;
        TextView goods_price;
        LinearLayout ll_cb;
        LinearLayout ll_content;
        RelativeLayout rl_out_date;       //失效
        TextView goods_name_out;
        RelativeLayout rl_content;
        TextView tv_out_date;       //失效
        TextView goods_present;     //赠品
        TextView goods_present_out;     //赠品


        ViewHolder(View view) {
            cb_choose = (CheckBox) view.findViewById(R.id.cb_choose);
            goodsPicture = (ImageView) view.findViewById(R.id.goods_image);
            btn_minus = (Button) view.findViewById(R.id.btn_minus);
            btn_plus = (Button) view.findViewById(R.id.btn_plus);
            goods_name = (TextView) view.findViewById(R.id.goods_name);
            goods_describe = (TextView) view.findViewById(R.id.goods_describe);
            goods_price = (TextView) view.findViewById(R.id.goods_price);
            edt_count = (EditText) view.findViewById(R.id.edt_count);
            ll_cb = (LinearLayout) view.findViewById(R.id.ll_cb);
            goods_present = (TextView) view.findViewById(R.id.goods_present);

            tv_out_date = (TextView) view.findViewById(R.id.tv_out_date);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            rl_out_date = (RelativeLayout) view.findViewById(R.id.rl_out_date);
            goods_name_out = (TextView) view.findViewById(R.id.goods_name_out);
            goods_present_out = (TextView) view.findViewById(R.id.goods_present_out);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);


        }
    }


    /**
     * Each method gets the row position, the quantity field to update and whether that row is
     * ticked.
     */
    public interface ModifyCountInterface {
        void doIncrease(int position, View showCountView, boolean isChecked);

        void doDecrease(int position, View showCountView, boolean isChecked);
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {

        /**
         * Called after the row's bean has already taken the new checked state.
         */
        void checkGroup(int position, boolean isChecked);
    }

}
