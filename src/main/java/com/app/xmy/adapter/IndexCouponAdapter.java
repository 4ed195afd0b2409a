/*
 * Binds coupon entries. Each shows an integer value, a minimum-spend line, a usage-scope text and
 * a claim button, with a unit sign of discount or currency. The button's label, background and the
 * red or grey coloring depend on whether a user is logged in and on the coupon's availability,
 * claimed and used flags. Login state is read from the static XMYApplication.userInfoBean only at
 * bind time, so the list must be rebound to reflect a login change. Taps on the button are not
 * handled here; they go to the adapter's item-child click listener.
 */
package com.app.xmy.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.HomeDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 卡劵列表适配器
 */

public class IndexCouponAdapter extends BaseQuickAdapter<HomeDataBean.CouponListBean, BaseViewHolder> {

    public IndexCouponAdapter(int layoutResId, @Nullable List<HomeDataBean.CouponListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.CouponListBean bean) {
        // Registers tv_get so that its taps reach the item-child click listener with this
        // position, not the item click listener.
        helper.addOnClickListener(R.id.tv_get);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_desc_grey = helper.getView(R.id.tv_desc_grey);
        ImageView iv_coupon_bg = helper.getView(R.id.iv_coupon_bg);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_price_f = helper.getView(R.id.tv_price_f);
        TextView tv_get = helper.getView(R.id.tv_get);
        // The cast truncates the coupon value: 9.9 shows as "9" and 50.0 as "50".
        tv_price.setText(((int) bean.getCouponValue()) + "");

        //满多少元可用
        tv_desc.setText("满" + bean.getQuota() + "元可用");
        //设置可选商品
        switch (bean.getUseRange()) {
            case 1: {//全场通用
                tv_desc_grey.setText("全场通用");
            }
            break;
            case 3:
            case 4: {//商品限定
                tv_desc_grey.setText("仅限定商品使用");
            }
            break;
            case 2: {//其他类别
                tv_desc_grey.setText(bean.getShowName());
            }
            break;
        }


        // In the logged-out branch the claim label and red styling are applied whatever the flags
        // say; tv_get's text color is not set here.
        if (null == XMYApplication.userInfoBean) {//未登录
            tv_get.setText("领取");
            iv_coupon_bg.setBackgroundResource(R.mipmap.iv_coupon_bg);
            tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
            tv_price_f.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
            tv_desc.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
            tv_get.setBackgroundResource(R.drawable.shape_coupon_orange);

        } else {//登录过了
            // Later setText calls override earlier ones. The label precedence is sold out, then
            // claimed, then used.
            int aallAvable = bean.getAllAvable();//1 可用 0已领完
            int isUserGet = bean.getIsUserGet();//0可领取 1已领取
            int userUseStatus = bean.getUserUseStatus();//1已使用
            // allAvable values other than 1 and 0 leave the label and colors as the recycled view
            // had them.
            switch (aallAvable) {
                case 1: //1可用
                {
                    // A claimed coupon always turns grey, and its label is the used text only when
                    // userUseStatus is 1.
                    if (isUserGet == 1) {
                        tv_get.setText("已领取");
                        bean.getUseRange();
                        if (userUseStatus == 1) {//已使用
                            tv_get.setText("已使用");
                        }
                        tv_get.setTextColor(mContext.getResources().getColor(R.color.white));
                        iv_coupon_bg.setBackgroundResource(R.mipmap.iv_coupon_bg_grey);
                        tv_price.setTextColor(mContext.getResources().getColor(R.color.coupon_b));
                        tv_price_f.setTextColor(mContext.getResources().getColor(R.color.coupon_b));
                        tv_desc.setTextColor(mContext.getResources().getColor(R.color.coupon_b));
                        tv_get.setBackgroundResource(R.drawable.shape_coupon_grey);


                    } else {//未领取
                        // Only isUserGet 0 gets the orange claim style; any other unclaimed value
                        // leaves the view unchanged.
                        if (isUserGet == 0) {
                            tv_get.setText("领取");
                            tv_get.setTextColor(mContext.getResources().getColor(R.color.white));
                            iv_coupon_bg.setBackgroundResource(R.mipmap.iv_coupon_bg);
                            tv_price.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
                            tv_price_f.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
                            tv_desc.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
                            tv_get.setBackgroundResource(R.drawable.shape_coupon_orange);

                        }

                    }

                }
                break;
                case 0:// 0已领完
                {
                    // Sold-out coupons are always grey. Example: allAvable 0, isUserGet 1 and
                    // userUseStatus 1 ends with the used label, because each later setText
                    // replaces the one before.
                    tv_get.setText("已领完");
                    if (isUserGet == 1) {
                        tv_get.setText("已领取");

                        bean.getUseRange();
                        if (userUseStatus == 1) {
                            tv_get.setText("已使用");
                        }

                    }
                    tv_get.setTextColor(mContext.getResources().getColor(R.color.white));
                    iv_coupon_bg.setBackgroundResource(R.mipmap.iv_coupon_bg_grey);
                    tv_price.setTextColor(mContext.getResources().getColor(R.color.coupon_b));
                    tv_price_f.setTextColor(mContext.getResources().getColor(R.color.coupon_b));
                    tv_desc.setTextColor(mContext.getResources().getColor(R.color.coupon_b));
                    tv_get.setBackgroundResource(R.drawable.shape_coupon_grey);


                }
                break;
            }
        }
        // Throws if type is null. Type "2" shows a discount unit, anything else the currency
        // sign, logged in or not.
        if (bean.getType().equals("2")) {
            helper.setText(R.id.tv_price_f, "折");
        } else {
            helper.setText(R.id.tv_price_f, "￥");
        }
    }
}
