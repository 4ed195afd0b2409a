/*
 * Lets the user choose one payment way for an order and carries it out. onCreate reads the order
 * from the "result" extra, registers with WeChat and installs its own XMYApplication.handler, and
 * onDestroy puts the previous handler back. The pay button dispatches on the checked box to
 * serverPay, where the shop server settles the order, or to requestPay, which hands WeChat a
 * PayReq or opens CCBPayActivity. Every paid path ends in showPayResult, reached through handler
 * message 103, a 200 answer, or CCB's result code 200. layoutId, amountKey, initShareAndMore and
 * showPayResult are the hooks PayMethodOrderActivity overrides.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 支付方式, for an order just placed by ConfirmOrderActivity or ConfirmOrderWithoutLoginActivity.
 * Its "result" extra is the saveOrder data with id, number (order number), totalPrice (amount due)
 * and isOuter (false for a cross-border order). Balance (logged-in users only) and cash on
 * delivery go through the shop server and then open PayResultActivity; WeChat and CCB go through
 * their payment way and open PayResultActivity only when it answers paid.
 */
public class PayMethodActivity extends BaseActivity {
    /** The same app id WXPayEntryActivity registers. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /** Request code of CCBPayActivity, which answers resultCode 200 when paid. */
    private static final int REQUEST_CCB = 300;

    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.cb_account_pay)
    CheckBox cb_account_pay;
    @BindView(R.id.cb_weChat_pay)
    CheckBox cb_weChat_pay;
    @BindView(R.id.cb_ali_pay)
    CheckBox cb_ali_pay;
    @BindView(R.id.cb_cbb)
    CheckBox cb_cbb;
    @BindView(R.id.cb_union_pay)
    CheckBox cb_union_pay;
    @BindView(R.id.cb_get_pay)
    CheckBox cb_get_pay;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_active_card)
    TextView tv_active_card;
    @BindView(R.id.edt_count)
    EditText edt_count;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.rl_balance)
    RelativeLayout rl_balance;
    @BindView(R.id.divider_balance)
    View divider_balance;
    @BindView(R.id.view_outer)
    View view_outer;
    @BindView(R.id.rl_outer)
    RelativeLayout rl_outer;
    @BindView(R.id.iv_share)
    LinearLayout imageShare;
    @BindView(R.id.iv_more)
    ImageView imageMore;
    @BindView(R.id.tv_pay_mes)
    TextView tv_pay_mes;

    String orderId = "";
    String orderNumber = "";
    double totalPrice = 0;
    /**
     * Starts as true, so when the extra has no isOuter the rows hidden for a cross-border order
     * stay shown.
     */
    private boolean isOuter = true;
    /** Result-screen type of the payment way that runs now: "111" balance, "4" cash on delivery, "2" WeChat, "5" CCB. */
    String payType = "";

    /**
     * Created in onCreate; pay uses it to check that the client is installed, and requestPay uses
     * it to send the PayReq.
     */
    private IWXAPI api;
    /** XMYApplication.handler as it was before this screen put its own; put back in onDestroy. */
    private Handler previousHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        AppManager.getAppManager().addActivity(this);

        // The extra must be present, because every following line reads from result.
        JSONObject result = JSONObject.parseObject(getIntent().getStringExtra("result"));
        orderId = result.getString("id");
        orderNumber = result.getString("number");
        // getDoubleValue yields 0 when the key is missing, so a subclass that returned the wrong
        // key would show ¥0.00 and send money 0.
        totalPrice = result.getDoubleValue(amountKey());
        // getBoolean returns a Boolean that is null when the key is absent; checking first avoids
        // unboxing null into isOuter.
        if (result.getBoolean("isOuter") != null) {
            isOuter = result.getBoolean("isOuter");
        }

        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        // WXPayEntryActivity posts 103 only for a paid answer; any other answer it shows itself
        // and this screen stays open with the order unpaid.
        previousHandler = XMYApplication.handler;
        // Runs on the main looper, so showPayResult can start an activity. Messages other than 103
        // return false, and this handler does nothing else with them.
        XMYApplication.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 103) {
                showPayResult();
                return true;
            }
            return false;
        });
        // Runs after the extra is read, because initView formats totalPrice and orderNumber.
        initView();
    }

    int layoutId() {
        return R.layout.activity_pay_method;
    }

    /** The key of the amount due in the "result" extra. */
    String amountKey() {
        return "totalPrice";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XMYApplication.handler = previousHandler;
    }

    private void initView() {
        setTitle("支付方式");
        setBack();
        // Always two decimals and at least one integer digit: 12.5 becomes "12.50" and 0 becomes
        // "0.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        tv_order_price.setText("¥" + df.format(totalPrice));
        tv_pay_mes.setText("订单编号：" + orderNumber);
        // The balance pays the whole amount due, shown here as what it takes.
        edt_count.setText(df.format(totalPrice));
        edt_count.setEnabled(false);
        // The balance belongs to a logged-in member; a guest has none to pay with.
        if (XMYApplication.memberInfo != null && XMYApplication.userInfoBean != null) {
            // The balance comes from the cached memberInfo; getDoubleValue shows 0.00 if it has no
            // balance key.
            tv_balance.setText("可用余额 ¥" + df.format(XMYApplication.memberInfo.getDoubleValue("balance")));
            rl_balance.setVisibility(View.VISIBLE);
            divider_balance.setVisibility(View.VISIBLE);
        } else {
            rl_balance.setVisibility(View.GONE);
            divider_balance.setVisibility(View.GONE);
        }
        // A cross-border order is paid before it is sent, so it has no cash on delivery.
        if (isOuter) {
            rl_outer.setVisibility(View.VISIBLE);
            view_outer.setVisibility(View.VISIBLE);
        } else {
            rl_outer.setVisibility(View.GONE);
            view_outer.setVisibility(View.GONE);
        }
        initShareAndMore();
    }

    void initShareAndMore() {
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(imageMore);
            }
        });
    }

    /**
     * A checkbox click makes it the one chosen way; the pay button runs the chosen way.
     */
    @OnClick({R.id.btn_pay, R.id.cb_account_pay, R.id.cb_weChat_pay, R.id.cb_ali_pay, R.id.cb_cbb,
            R.id.cb_union_pay, R.id.cb_get_pay})
    public void onClick(View view) {
        // Every id other than btn_pay is one of the six checkboxes in the @OnClick list, so the
        // cast in the default branch holds.
        switch (view.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            default:
                choose((CheckBox) view);
                break;
        }
    }

    private void choose(CheckBox chosen) {
        // Works like a radio group. A CheckBox toggles itself before its click listener runs, so
        // tapping the already checked box unchecks it, and this loop then checks it again.
        CheckBox[] boxes = {cb_account_pay, cb_weChat_pay, cb_ali_pay, cb_cbb, cb_union_pay, cb_get_pay};
        for (CheckBox box : boxes) {
            box.setChecked(box == chosen);
        }
    }

    private void pay() {
        // choose leaves at most one box checked, so at most one branch applies; with none checked
        // the final else asks the user to choose.
        if (cb_account_pay.isChecked()) {
            if (XMYApplication.memberInfo == null || XMYApplication.userInfoBean == null) {
                toast("请先登录");
            } else if (XMYApplication.memberInfo.getDoubleValue("balance") < totalPrice) {
                toast("余额不足");
            } else {
                // payType is set before the request because showPayResult passes it on and
                // requestPay branches on it.
                payType = "111";
                serverPay("https://apps.shop.example/pay/balancePay?v=1.0");
            }
        } else if (cb_get_pay.isChecked()) {
            payType = "4";
            serverPay("https://apps.shop.example/pay/cashOnDelivery?v=1.0");
        } else if (cb_weChat_pay.isChecked()) {
            // As LoginActivity does: without the WeChat client there is nothing to pay with.
            if (!api.isWXAppInstalled()) {
                toast("您还未安装微信客户端");
                return;
            }
            payType = "2";
            requestPay("https://apps.shop.example/pay/wxPay?v=1.0");
        } else if (cb_cbb.isChecked()) {
            payType = "5";
            requestPay("https://apps.shop.example/pay/ccbPay?v=1.0");
        } else if (cb_ali_pay.isChecked() || cb_union_pay.isChecked()) {
            // No client for these ways here: the order stays unpaid.
            toast("暂不支持该支付方式");
        } else {
            toast("请选择支付方式");
        }
    }

    private String token() {
        // A guest sends an empty token; only the cash-on-delivery and CCB ways are reachable
        // without login.
        return XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "";
    }

    /**
     * The same body of id, number and money goes to all four payment URLs.
     */
    private JSONObject payParams() {
        JSONObject params = new JSONObject();
        params.put("id", orderId);
        params.put("number", orderNumber);
        params.put("money", totalPrice);
        return params;
    }

    /**
     * A way the shop server settles itself (balance, cash on delivery): on 200 the order is done
     * and the result screen opens.
     */
    private void serverPay(String url) {
        // Both callbacks hide the dialog. onError only hides it and shows nothing, which leaves
        // the user free to tap pay again.
        showProgress(true);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token())
                .url(url).mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(payParams().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);
                        // getIntValue gives 0 when resultCode is missing, which falls through to
                        // the resultMsg toast.
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            showPayResult();
                        } else if (resultCode == 100) {
                            // A 100 answer ends the session on this device and sends the user to
                            // LoginActivity.
                            logout();
                        } else {
                            toast(result.get("resultMsg"));
                        }
                    }
                });
    }

    /**
     * An outside way: the shop server gives what the way needs (WeChat's prepay fields, CCB's
     * payment page), then the way answers, paid or not.
     */
    private void requestPay(String url) {
        showProgress(true);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token())
                .url(url).mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(payParams().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            // The server's data shape depends on the way: WeChat prepay fields for
                            // payType "2", an "html" page for CCB.
                            JSONObject data = result.getJSONObject("data");
                            // Only "2" and "5" call requestPay, so the else branch is always CCB.
                            if ("2".equals(payType)) {
                                PayReq req = new PayReq();
                                req.appId = data.getString("appid");
                                req.partnerId = data.getString("partnerid");
                                req.prepayId = data.getString("prepayid");
                                req.packageValue = data.getString("package");
                                req.nonceStr = data.getString("noncestr");
                                req.timeStamp = data.getString("timestamp");
                                req.sign = data.getString("sign");
                                // Opens WeChat; the payment outcome returns later through
                                // WXPayEntryActivity and message 103 to the handler installed in
                                // onCreate.
                                api.sendReq(req);
                            } else {
                                Intent intent = new Intent(PayMethodActivity.this, CCBPayActivity.class);
                                intent.putExtra("html", data.getString("html"));
                                // The outcome arrives in onActivityResult under REQUEST_CCB.
                                startActivityForResult(intent, REQUEST_CCB);
                            }
                        } else if (resultCode == 100) {
                            logout();
                        } else {
                            toast(result.get("resultMsg"));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CCB) {
            // 200 is CCBPayActivity's own paid code, not RESULT_OK; any other code, including a
            // back press, counts as unpaid.
            if (resultCode == 200) {
                showPayResult();
            } else {
                toast("支付未完成");
            }
        }
    }

    /**
     * The extras PayResultActivity reads: orderNumber, money, type, id, isOrder (false: its
     * "查看订单" opens the order list).
     */
    void showPayResult() {
        Intent intent = new Intent(PayMethodActivity.this, PayResultActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("money", totalPrice);
        intent.putExtra("type", payType);
        intent.putExtra("id", orderId);
        intent.putExtra("isOrder", false);
        startActivity(intent);
        // Finishing means Back from the result screen does not return to this screen for an order
        // that is already paid.
        finish();
    }

    private void logout() {
        // Clears the stored user, member and AL data, broadcasts the logout to listening screens,
        // resets the QQ login tap, and then opens LoginActivity.
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        PreferenceManager.getInstance().deleteALInfo();
        Intent intent = new Intent("com.app.xmy.logout");
        Bundle bundle = new Bundle();
        bundle.putSerializable("isLogin", "0");
        intent.putExtras(bundle);
        sendBroadcast(intent);
        PreferenceManager.getInstance().setQQLoginTap(0);
        startActivity(new Intent(PayMethodActivity.this, LoginActivity.class));
        finish();
    }
}
