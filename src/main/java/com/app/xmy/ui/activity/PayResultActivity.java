/*
 * Shows the result of a finished payment or order submission from values passed in the launching
 * Intent, then asks the server for a post-payment prompt and shows it in a dialog when one comes
 * back. onCreate reads the extras into fields before initView uses them to fill the labels.
 * initView ends by calling getPayShare, whose callback stores url, promptText, promptImage,
 * afterText and isShare and then calls showShareDialog. The dialog's icon click reads those fields
 * to either start showShare1 or open url. The two buttons reach onClick through
 * PayResultActivity_ViewBinding.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DateUtil;
import com.app.xmy.util.UrlStart;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 功能：支付结果
 */
public class PayResultActivity extends BaseActivity{

    /**
     * The views below are filled in by PayResultActivity_ViewBinding, which also routes taps on
     * the two buttons to onClick.
     */
    @BindView(R.id.btn_continue_pay)
    Button btn_continue_pay;
    @BindView(R.id.btn_back_list)
    Button btn_back_list;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_money)
    TextView tv_order_money;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    private String orderNumber = "";
    private double total = 0;
    private String payType = "";
    /**
     * When true, the order-list button only closes this screen instead of opening MyOrderActivity.
     */
    private boolean isOrder;
    /**
     * Sent as the "id" field of the prompt request in getPayShare.
     */
    private String id;

    /**
     * url through afterText are filled from the prompt response and read later by showShareDialog
     * and showShare1.
     */
    private String url = "";
    private String promptText = "";
    private String promptImage = "";
    private String afterText = "";
    /**
     * Holds 0 when the server's isShare is 0 and -1 otherwise; the dialog icon shares on 0 and
     * opens url on anything else.
     */
    private int isShare;

    BaseDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Registers the screen with AppManager, the same manager whose finishAllActivity the
        // continue button calls.
        AppManager.getAppManager().addActivity(PayResultActivity.this);

        orderNumber = getIntent().getStringExtra("orderNumber");
        total = getIntent().getDoubleExtra("money",0);
        // initView calls equals on payType, so callers are expected to supply the "type" extra.
        payType = getIntent().getStringExtra("type");
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        id = getIntent().getStringExtra("id");

        initView();
    }

    private void initView() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 兼容老的 未拆分接口调用
        String sfM = getIntent().getStringExtra("sfMoney");
        double sfMoney = 0.00;
        // An absent or empty "sfMoney" extra leaves sfMoney at 0.00.
        if (sfM!= null && !"".equals(sfM)) {
            // A value that is not a number makes parseDouble throw NumberFormatException.
            sfMoney = Double.parseDouble(getIntent().getStringExtra("sfMoney"));
        }

        if (!"".equals(sfMoney)) {

        }else {
            sfMoney = 0.00;
        }
        boolean isAll = getIntent().getBooleanExtra("isAll", false);
        // Always gives two decimals: a difference of 70 becomes "70.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        // A type of "4" gets the submit title and notice; any other type gets the payment title.
        if (payType.equals("4")) {
            setTitle("提交成功");
            tv_notice.setText("您的订单已提交成功，感谢亲的惠顾哦！");
            // DateUtil takes seconds, so the millisecond clock is divided by 1000.
            tv_pay_time.setText("提交时间: " + DateUtil.formatTimeHasSeconds(System.currentTimeMillis() / 1000));
        } else {
            setTitle("支付成功");
            tv_pay_money.setText("¥" + "0.00");
            tv_pay_time.setText("支付时间: " + DateUtil.formatTimeHasSeconds(System.currentTimeMillis() / 1000));

        }
        // Example with money 100 and sfMoney "30": isAll false shows order money "¥30.0" and pay
        // money "¥70.00"; isAll true shows "¥0.00" and "¥100.0". Plain concatenation prints the
        // double in Java's default form, and only the difference goes through df.
        if (isAll) {
            tv_order_money.setText("¥" + "0.00");
            tv_pay_money.setText("¥" + total);
        } else {
            tv_order_money.setText("¥" + sfMoney);
            tv_pay_money.setText("¥" + df.format(total - sfMoney));
        }

        // Type "111" replaces both amounts set above with total, e.g. "¥100.0" in each.
        if(payType.equals("111")){
            tv_order_money.setText("¥" + total);
            tv_pay_money.setText("¥" + total);
        }
        tv_order_number.setText(orderNumber);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // fxPopWindow here and showShare below come from BaseActivity.
                fxPopWindow.showPopupWindow(iv_more);

            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        // Without a user bean the order-list button is hidden.
        if(XMYApplication.userInfoBean==null||XMYApplication.userInfoBean.toString()==null) {
            btn_back_list.setVisibility(View.GONE);
        }
        // Runs last, after the labels are set; its answer arrives later on a callback.
        getPayShare();
    }

    /**
     * The view binding class passes taps on the two buttons here; the switch picks the action by
     * view id.
     */
    @OnClick({R.id.btn_continue_pay, R.id.btn_back_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue_pay:
                //继续购物
                AppManager.getAppManager().finishAllActivity(MainActivity.class);
                finish();
                break;
            case R.id.btn_back_list:
                //返回列表
                if(!isOrder) {
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * 获取活动的分享信息
     */
    private void getPayShare() {
        // The request body is a JSON object holding only the id extra.
        JSONObject obj = new JSONObject();
        obj.put("id", id);

        // The token header stays empty when there is no user bean.
        String token = "";
        if (XMYApplication.userInfoBean != null && XMYApplication.userInfoBean.toString() != null) {
            token = "" + XMYApplication.userInfoBean.getToken();
        }
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token)
                .url("https://apps.shop.example/pay/prompt?v=1.0").
                mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(obj.toString()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int i) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                Log.e("taggpay", response);

                // fastjson's getIntValue gives 0 for a missing resultCode, so such a reply is
                // ignored like any non-200 code.
                if (jsonObject.getIntValue("resultCode") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if(data!=null&&!data.toJSONString().equals("")){
                        Log.e("taggpay",data.toJSONString());
                        url=data.getString("url");
                        promptText=data.getString("promptText");
                        promptImage=data.getString("promptImage");
                        afterText=data.getString("afterText");
                        // Only an isShare of exactly 0 is kept; a missing key or any other number
                        // maps to -1.
                        if(data.get("isShare")!=null) {
                            if(data.getInteger("isShare")==0) {
                                isShare = data.getInteger("isShare");
                            }else{
                                isShare = -1;
                            }
                        }else{
                            isShare = -1;
                        }
                        // The dialog opens only after all fields are set, since its click handler
                        // reads them.
                        showShareDialog();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }
        });
    }

    /**
     * 显示分享码
     */
    private void showShareDialog() {
        // Each call builds and shows a cancelable dialog and keeps it in shareDialog for the close
        // and icon handlers.
        shareDialog =new BaseDialog.Builder(PayResultActivity.this).setContentView(R.layout.dialog_share).setCancelable(true).show();
        ImageView iv_icon = (ImageView) shareDialog.getView(R.id.iv_icon);
        // Glide shows default_product while loading and when promptImage cannot be loaded.
        Glide.with(PayResultActivity.this).load(promptImage).error(R.mipmap.default_product).placeholder(R.mipmap.default_product).into(iv_icon);
        shareDialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        TextView tv_share = (TextView)shareDialog.getView(R.id.tv_share);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShare 0 opens the share sheet; otherwise url is opened through UrlStart.
                // Either way the dialog then closes and afterText is toasted.
                if(isShare==0){
                    showShare1();
                }else{
                    UrlStart.start(PayResultActivity.this,url);
                }
                shareDialog.dismiss();
                toast(afterText);
            }
        });
    }

    /**
     * Builds a OnekeyShare sheet from the prompt fields: url serves as title link, link and site
     * link, promptText as body and promptImage as picture, under the app name.
     */
    protected void showShare1() {
        OnekeyShare oks = new OnekeyShare();
        // Adds a custom entry with the icon_qr image and a label; its click listener does nothing.
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr),
                "扫码下载App", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
//关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl(url);
        oks.setText(promptText);
        oks.setImageUrl(promptImage);
        oks.setUrl(url);
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
    }

}
