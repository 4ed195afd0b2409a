/*
 * Shows a payment success screen for an order from the order number and amount passed in the
 * Intent, then fetches the post-payment prompt and shows it in a dialog. onCreate reads the
 * extras, and initView fills the labels, wires the header actions and ends by calling getPayShare.
 * The request's callback stores url, promptText, promptImage, afterText and isShare and calls
 * showShareDialog, whose icon click reads them to either share through showShare1 or open url.
 * Unlike PayResultActivity, both amounts show the same total and the order-list button only closes
 * the screen.
 */
package com.app.xmy.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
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

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 功能：支付结果
 */
public class PayResultOrderActivity extends BaseActivity {

    /**
     * Filled in by PayResultOrderActivity_ViewBinding, which also routes the two buttons' taps to
     * onClick.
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
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    private String orderNumber = "";
    /**
     * Read from the "money" extra, defaulting to 0 when absent.
     */
    private double total = 0;

    private String url = "";
    private String promptText = "";
    private String promptImage = "";
    private String afterText = "";
    /**
     * Sent as the "id" field of the prompt request.
     */
    private String id;
    /**
     * 0 when the server sent isShare 0, otherwise -1; selects sharing versus opening url in the
     * dialog.
     */
    private int isShare;
    BaseDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Registers with AppManager, whose finishAllActivity the continue button calls.
        AppManager.getAppManager().addActivity(PayResultOrderActivity.this);

        orderNumber = getIntent().getStringExtra("orderNumber");
        total = getIntent().getDoubleExtra("money", 0);
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        setTitle("支付成功");
        // setTitle and setBack come from BaseActivity.
        setBack();
        // The clock is divided by 1000 because DateUtil takes seconds; unlike PayResultActivity no
        // label prefix is added.
        tv_pay_time.setText(DateUtil.formatTimeHasSeconds(System.currentTimeMillis() / 1000));

        tv_order_number.setText(orderNumber);
        // Both amounts show total in Java's default double form, e.g. money 88.5 shows "¥88.5"
        // twice.
        tv_order_money.setText("¥" + total);
        tv_pay_money.setText("¥" + total);

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more-menu needs memberInfo; without it a login toast is shown and the popup
                // stays closed.
                if(XMYApplication.memberInfo==null){
                    toast("请先登录");
                    return;
                }
                fxPopWindow.showPopupWindow(iv_more);

            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        // Called last; its answer comes later on a callback.
        getPayShare();
    }

    @OnClick({R.id.btn_continue_pay, R.id.btn_back_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue_pay:
                //继续购物
                AppManager.getAppManager().finishAllActivity(MainActivity.class);
                finish();
                break;
            // Unlike PayResultActivity, this never opens the order list; it only closes the
            // screen.
            case R.id.btn_back_list:
                //返回列表
                finish();
                break;
        }
    }

    /**
     * 获取活动的分享信息
     */
    private void getPayShare() {
        JSONObject obj = new JSONObject();
        // The body holds only the id extra.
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
                // An answer that comes after the screen was closed is dropped.
                if (isDestroyed()) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(response);

                // getIntValue yields 0 when resultCode is missing, so such a reply is ignored.
                if (jsonObject.getIntValue("resultCode") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null && !data.toJSONString().equals("")) {
                        url = data.getString("url");
                        promptText = data.getString("promptText");
                        promptImage = data.getString("promptImage");
                        afterText = data.getString("afterText");
                        // Any isShare other than 0, or none at all, is stored as -1.
                        if(data.get("isShare")!=null) {
                            if(data.getInteger("isShare")==0) {
                                isShare = data.getInteger("isShare");
                            }else{
                                isShare = -1;
                            }
                        }else{
                            isShare = -1;
                        }
                        // Shown only after every field is set, because the dialog's handlers read
                        // them.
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
        // Builds and shows a cancelable dialog; the field lets the handlers below dismiss it.
        shareDialog = new BaseDialog.Builder(PayResultOrderActivity.this).setContentView(R.layout.dialog_share).setCancelable(true).show();
        ImageView iv_icon = (ImageView) shareDialog.getView(R.id.iv_icon);
        // default_product is shown while loading and when the image cannot be loaded.
        Glide.with(PayResultOrderActivity.this).load(promptImage).error(R.mipmap.default_product).placeholder(R.mipmap.default_product).into(iv_icon);
        shareDialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        TextView tv_share = (TextView) shareDialog.getView(R.id.tv_share);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShare 0 opens the share sheet and any other value opens url with UrlStart;
                // both then close the dialog and toast afterText.
                if(isShare==0){
                    showShare1();
                }else{
                    UrlStart.start(PayResultOrderActivity.this,url);
                }
                shareDialog.dismiss();
                toast(afterText);
            }
        });
    }

    /**
     * Fills a OnekeyShare sheet: url for the title link, link and site link, promptText as text,
     * promptImage as picture, and the app name as title and site.
     */
    protected void showShare1() {
        OnekeyShare oks = new OnekeyShare();
        // Custom entry with the icon_qr image and a label; its click listener does nothing.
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
