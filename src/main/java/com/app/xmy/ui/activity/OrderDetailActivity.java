/*
 * Shows one order fetched from the server and lets the user act on it according to its status.
 * onCreate reads the order id from the launching Intent, initView builds the list with its header
 * and footer views, and getOrderDetail posts the id and hands the returned data object to setData,
 * which fills every view and decides the labels and visibility of the two bottom buttons. setData
 * also stores status, total, orderNumber and isOuter, which the button handlers onCancelClick and
 * onPayCallBack read at click time to pick an action, so those handlers rely on setData having run
 * first. Each action either opens another screen with the order id or posts to an order endpoint
 * and closes this screen on a 200 result code.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ConfirmOrderAdapter;
import com.app.xmy.adapter.OrderDetailAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Activity for one order's detail screen; all server calls send the order id as JSON together with
 * the logged-in user's token header.
 */
public class OrderDetailActivity extends BaseActivity {


    /**
     * These views live inside the header and footer layouts added to the list, so initView looks
     * them up by hand instead of binding them with BindView.
     */
    TextView tv_status;
    TextView tv_close_time;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_IDCard;
    TextView tv_address_detail;

    TextView tv_order_number;
    TextView tv_create_time;
    TextView tv_pay_time;
    TextView tv_send_time;
    TextView tv_dispatch_time;
    TextView tv_invoice_des;
    TextView tv_invoice_tag;
    TextView tv_method;
    TextView tv_total_price;
    TextView tv_total_fee;
    TextView tv_express_fee;
    TextView tv_pay_fee;
    TextView tv_discount;

    TextView tv_mark;
    TextView tv_total_yhq;
    TextView tv_dyq;
    TextView tv_invoice;

    RelativeLayout rl_invoice_tag;
    RelativeLayout rl_invoice_des;

    TextView tv_pay_yfk;

    RelativeLayout rl_custom_service;


    /**
     * Views annotated with BindView come from the activity layout and must already be bound when
     * initView runs, because initView uses iv_share, iv_more and list_order_detail directly.
     */
    @BindView(R.id.iv_share)
    LinearLayout iv_share;

    @BindView(R.id.iv_more)
    ImageView iv_more;


    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.list_order_detail)
    ListView list_order_detail;

    /**
     * Created once in initView around an empty array; setData later passes it the order's goods
     * array.
     */
    private OrderDetailAdapter adapter;
    /**
     * Starts as an empty array so the adapter has data before the response arrives; setData
     * replaces it with the goods array from the response.
     */
    private JSONArray dataList;

    /**
     * Taken from the Intent's orderId extra and sent with every request and forwarded screen.
     */
    private String orderId = "";
    /**
     * Server status as a string, "1" to "5"; it stays empty until setData runs, and an empty value
     * matches no case in either button handler, so clicks do nothing then.
     */
    private String status = "";
    /**
     * Order total from the response; sent to the payment screen as totalMoney and used to derive
     * the amount shown in tv_pay_fee.
     */
    private double total = 0;
    private String orderNumber = "";
    /**
     * Copied from isAcrossBorders in setData and forwarded to the payment screen under the key
     * isOuter.
     */
    private boolean isOuter = true;
    private String payType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("orderId");
        dataList = new JSONArray();
        initView();
        getOrderDetail(orderId);
    }

    /**
     * Hides sharing, wires the more button, inflates header and footer, sets the adapter and looks
     * up every view that setData later writes to.
     */
    private void initView() {
        setTitle("订单详情");
        setBack();
        iv_share.setVisibility(View.GONE);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        //添加header
        View headerView = View.inflate(this, R.layout.layout_order_detail_header, null);
        // Header and footer are added before setAdapter is called, which older Android versions
        // require for ListView headers and footers.
        list_order_detail.addHeaderView(headerView);
        // The header carries the status text, the auto-close time and the consignee name, phone
        // and address.
        tv_status = (TextView) headerView.findViewById(R.id.tv_status);
        tv_close_time = (TextView) headerView.findViewById(R.id.tv_close_time);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_phone = (TextView) headerView.findViewById(R.id.tv_phone);
        tv_address_detail = (TextView) headerView.findViewById(R.id.tv_address_detail);

 
        //添加footer
        View footerView = View.inflate(this, R.layout.layout_order_detail_footer, null);
        list_order_detail.addFooterView(footerView);
        tv_method = (TextView) footerView.findViewById(R.id.tv_method);
        tv_mark = (TextView) footerView.findViewById(R.id.tv_mark);
        tv_total_price = (TextView) footerView.findViewById(R.id.tv_total_price);
        tv_pay_fee = (TextView) footerView.findViewById(R.id.tv_pay_fee);
        tv_express_fee = (TextView) footerView.findViewById(R.id.tv_express_fee);
        tv_discount = (TextView) footerView.findViewById(R.id.tv_discount);

        tv_IDCard = (TextView) footerView.findViewById(R.id.tv_IDCard);
        tv_total_fee = (TextView) footerView.findViewById(R.id.tv_total_fee);
        tv_order_number = (TextView) footerView.findViewById(R.id.tv_order_number);
        tv_create_time = (TextView) footerView.findViewById(R.id.tv_create_time);
        tv_pay_time = (TextView) footerView.findViewById(R.id.tv_pay_time);
        tv_send_time = (TextView) footerView.findViewById(R.id.tv_send_time);
        tv_dispatch_time = (TextView) footerView.findViewById(R.id.tv_dispatch_time);
        tv_invoice = (TextView) footerView.findViewById(R.id.tv_invoice);
        // Holds the coupon line that setData writes from couponQuta.
        tv_dyq = (TextView) footerView.findViewById(R.id.tv_coupon);
        tv_pay_yfk = (TextView) footerView.findViewById(R.id.tv_pay_yfk);
        tv_total_yhq = (TextView) footerView.findViewById(R.id.tv_total_yhq);

        // The customer service row opens the dialer pre-filled with a fixed number; ACTION_DIAL
        // only fills in the number and does not place the call.
        rl_custom_service = (RelativeLayout) footerView.findViewById(R.id.rl_custom_service);
        rl_custom_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        //商品展示
        adapter = new OrderDetailAdapter(this, dataList);
        list_order_detail.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConfirmOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String goodsId) {
                Intent intent = new Intent(OrderDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });
        //发票
        tv_invoice_des = (TextView) footerView.findViewById(R.id.tv_invoice_des);
        tv_invoice_tag = (TextView) footerView.findViewById(R.id.tv_invoice_tag);
        rl_invoice_tag = (RelativeLayout) footerView.findViewById(R.id.rl_invoice_tag);
        rl_invoice_des = (RelativeLayout) footerView.findViewById(R.id.rl_invoice_des);

    }

    /**
     * Posts {"orderId": id} and, on resultCode 200, passes the data object to setData; otherwise
     * shows resultMsg in a dialog. setData writes views directly, so this relies on the callback
     * being delivered on the main thread.
     */
    private void getOrderDetail(String id) {
        JSONObject json = new JSONObject();
        json.put("orderId", id);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/order/detail?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(json.toJSONString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // getIntValue yields 0 when resultCode is missing, so such a response
                        // takes the error branch.
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            setData(data);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });

    }

    /**
     * Fills every view from one order object and decides the two button labels; buttons whose
     * label ends up empty are hidden near the end.
     */
    private void setData(JSONObject data) {
        dataList = data.getJSONArray("goods");
        adapter.setData(dataList);
        // showTime becomes the status text in the header; cancelBtn and sureBtn become the labels
        // of tv_cancel and tv_pay.
        String showTime = "";
        String cancelBtn = "";
        String sureBtn = "";
        // Read only for status 2, where a value of 0 keeps the cancel button.
        int isCancle = data.getInteger("isCancleOrder");
        // Converted to a string so this switch and both click handlers compare against "1" to "5".
        status = data.getInteger("status").toString();
        switch (status) {
            // Pending payment: both buttons show, and the auto-close time is shown only when the
            // response has closeTime.
            case "1"://待付款
                showTime = "待支付";
                cancelBtn = "取消订单";
                sureBtn = "去支付";
                tv_pay_time.setText("暂无");
                tv_send_time.setText("暂无");
                tv_pay.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                if (data.containsKey("closeTime")) {
                    // Timestamps arrive in milliseconds and are divided by 1000 before formatting;
                    // integer division drops the remainder, so 1500 ms becomes 1 second.
                    tv_close_time.setText(DateUtil.formatTimeHasSeconds((data.getLong("closeTime") / 1000)) + " 自动关闭");
                    tv_close_time.setVisibility(View.VISIBLE);
                } else {
                    tv_close_time.setVisibility(View.GONE);
                }
                break;
            // Awaiting shipment: no pay action, and the cancel button shows only when
            // isCancleOrder is 0; cancelling in this status goes through cancleOrder.
            case "2"://待发货
                showTime = "待发货";

                cancelBtn = "";
                sureBtn = "";
                // When payTime is absent, getLong returns null and unboxing it for the division
                // throws, so the catch shows the placeholder text instead.
                try {
                    tv_pay_time.setText(DateUtil.formatTimeHasSeconds(data.getLong("payTime") / 1000));

                } catch (Exception e) {
                    tv_pay_time.setText("暂无");
                }

                tv_send_time.setText("暂无");
                if (isCancle == 0) {
                    cancelBtn = "取消订单";
                    tv_cancel.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the button's space in the layout, unlike GONE; the
                    // empty-label check further down may still turn it GONE.
                    tv_pay.setVisibility(View.INVISIBLE);
                } else {
                    tv_pay.setVisibility(View.INVISIBLE);
                    tv_cancel.setVisibility(View.INVISIBLE);
                }
                break;
            // Awaiting receipt: the cancel button opens logistics and the pay button confirms
            // receipt; the send time falls back to the placeholder when sendTime is null.
            case "3"://待签收
                showTime = "待收货";
                cancelBtn = "查看物流";
                sureBtn = "确认收货";
                String payTime = data.getString("payTime ");
                tv_pay_time.setText(DateUtil.formatTimeHasSeconds(data.getLong("payTime") / 1000));
                String createTime = data.getString("createTime ");
                if (data.getLong("sendTime") != null) {
                    tv_send_time.setText(DateUtil.formatTimeHasSeconds(Long.valueOf(data.getString("sendTime")) / 1000));
                } else {
                    tv_send_time.setText("暂无");
                }
                tv_pay.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            // Awaiting review: the cancel button posts a default good review and the pay button
            // opens the comment screen.
            case "4"://待评价
                showTime = "待评价";
                cancelBtn = "默认好评";
                sureBtn = "评价";
                tv_pay_time.setText(DateUtil.formatTimeHasSeconds((data.getLong("payTime") / 1000)));
                tv_send_time.setText(DateUtil.formatTimeHasSeconds((data.getLong("sendTime") / 1000)));
                tv_pay.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            // Completed: both buttons are hidden, and pay and send times each fall back to the
            // placeholder when null.
            case "5"://已完成
                showTime = "已完成";
                if (data.getLong("payTime") == null) {
                    tv_pay_time.setText("暂无");
                } else {
                    tv_pay_time.setText(DateUtil.formatTimeHasSeconds((data.getLong("payTime") / 1000)));
                }

                if (data.getLong("sendTime") == null) {
                    tv_send_time.setText("暂无");
                } else {
                    tv_send_time.setText(DateUtil.formatTimeHasSeconds((data.getLong("sendTime") / 1000)));
                }

                tv_pay.setVisibility(View.INVISIBLE);
                tv_cancel.setVisibility(View.INVISIBLE);
                break;
        }
        // No default case: any other status leaves both labels and the status text empty, so both
        // buttons end up hidden.
        isOuter = data.getBoolean("isAcrossBorders");
        if (data.containsKey("payType")) {
            // For payType 5 in status 2 the close-time line is hidden; the nested null check keeps
            // a missing payType value from being unboxed.
            if (data.getInteger("payType") != null && 5 == data.getInteger("payType") && status.equals("2")) {
                tv_close_time.setVisibility(View.GONE);
            }
        } else {
            Log.e("aaaaaaa", showTime);
        }
        tv_status.setText(showTime);
        tv_name.setText("收货人: " + data.getString("consigneeName"));
        tv_phone.setText(data.getString("consigneePhone"));
        tv_address_detail.setText("收货地址: " + data.getString("consigneeAddress"));
        tv_IDCard.setText(data.getString("consigneeIdcard"));
        // The remark is written only when present, so otherwise the footer keeps its layout text.
        if (data.getString("orderRemark") != null) {
            tv_mark.setText(data.getString("orderRemark"));
        }
        total = data.getDouble("total");
        orderNumber = data.getString("no");

        // Status 1 reads the amount from actual and every other status from actPayment; tv_pay_fee
        // shows total minus that amount, e.g. total 120.0 and actPayment 100.5 give "¥19.50".
        double actPayment = 0.00;
        if (status.equals("1")) {
            actPayment = data.getDouble("actual");
            tv_pay_yfk.setText("¥" + data.getDouble("actual"));
        } else{
            tv_pay_yfk.setText("¥" + data.getDouble("actPayment"));
            actPayment = data.getDouble("actPayment");
        }
        // The pattern forces at least one integer digit and exactly two decimals, so 0.5 prints as
        // "0.50"; DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        tv_pay_fee.setText("¥" + decimalFormat.format(total - actPayment));
        // These amounts are concatenated as raw doubles, so 10.0 shows as "¥10.0" rather than two
        // decimals.
        tv_express_fee.setText("¥" + data.getDouble("freight"));
        tv_discount.setText("¥" + data.getDouble("discountPrice"));
        tv_total_fee.setText("¥" + data.getDouble("total"));

        tv_method.setText("平台统一配送");
        tv_total_price.setText("¥" + data.getDouble("goodsAllPrice"));
        tv_order_number.setText(data.getString("no"));
        tv_create_time.setText(DateUtil.formatTimeHasSeconds(data.getLong("createTime") / 1000));
        // parsetTime uses formatTime rather than formatTimeHasSeconds, and shows the unknown
        // placeholder when it is null.
        if (data.getLong("parsetTime") != null) {
            tv_dispatch_time.setText(DateUtil.formatTime(data.getLong("parsetTime") / 1000));
        } else {
            tv_dispatch_time.setText("未知");
        }

        // A null or empty couponQuta shows zero and the not-used text; otherwise the same string
        // appears in both coupon views.
        String couponQuta = data.getString("couponQuta");
        if (couponQuta == null || "".equals(couponQuta)) {
            tv_total_yhq.setText("-¥0.00");
            tv_dyq.setText("未使用");
        } else {
            tv_total_yhq.setText("-¥" + couponQuta);
            tv_dyq.setText("抵用券优惠￥" + couponQuta);
        }

        // Labels are applied only after the switch, so each status sets them in a single place.
        tv_cancel.setText(cancelBtn);
        tv_pay.setText(sureBtn);

        // An isDel value of 0 marks the order as cancelled: both buttons and the close time are
        // hidden and the status text is overwritten, whatever the switch chose.
        if (data.getInteger("isDel") == 0) {
            tv_cancel.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
            tv_status.setText("订单已取消");
            tv_close_time.setVisibility(View.GONE);

        }

        // Listeners are attached on each setData call and read status at click time, so they
        // follow the latest response.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayCallBack();
            }
        });


        // A button with an empty label becomes GONE, e.g. status 2 with isCancleOrder 1 leaves
        // both labels empty, so both INVISIBLE buttons turn GONE.
        if ("".equals(sureBtn)) {
            tv_pay.setVisibility(View.GONE);
        }

        if ("".equals(cancelBtn)) {
            tv_cancel.setVisibility(View.GONE);
        }

        // A null invoiceType hides both invoice rows and shows the no-invoice text; 0 shows the
        // personal label and hides the tax number row; 1 shows company name and taxpayer number;
        // other values leave the rows as laid out.
        if (data.getInteger("invoiceType") != null) {
            int invoiceType = data.getInteger("invoiceType");
            if (invoiceType == 0) {
                tv_invoice_des.setText("个人");
                rl_invoice_tag.setVisibility(View.GONE);
            } else if (invoiceType == 1) {
                String companyNameS = data.getString("companyName");
                tv_invoice_des.setText(companyNameS);
                tv_invoice_tag.setText(data.getString("taxpayerNum"));
            }
            tv_invoice.setText("");
        } else {
            rl_invoice_tag.setVisibility(View.GONE);
            rl_invoice_des.setVisibility(View.GONE);
            tv_invoice.setText("不需要");
        }
    }

    /**
     * Kept as fields so the click listeners created inside the dialogs can dismiss them.
     */
    BaseDialog cancelDialog, cancelDshDialog;

    /**
     * Status 1 cancels through cancelOrder, status 2 through cancleOrder, status 3 opens the
     * logistics screen and status 4 posts a default review; status 5 and an empty status do
     * nothing.
     */
    public void onCancelClick() {
        switch (status) {
            case "1"://待付款
                cancelOrder(orderId);
                break;
            case "2":
                cancleOrder(orderId);
                break;
            case "3":
                Intent intent = new Intent(OrderDetailActivity.this, DispatchActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case "4"://待评价
                defaultComment(orderId);
                break;
        }
    }

    /**
     * Asks for confirmation first; on yes it posts to the cancelPaySuccess endpoint, and on 200
     * shows a toast and finishes the activity.
     */
    private void cancleOrder(final String orderId) {
        cancelDshDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_toast)
                .setCancelable(true)
                .show();
        TextView contentDsh = (TextView) cancelDshDialog.getView(R.id.content);
        contentDsh.setText("确定取消该订单吗？");

        cancelDshDialog.getView(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDshDialog.dismiss();
            }
        });

        cancelDshDialog.getView(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                json.put("orderId", orderId);
                OkHttpUtils.postString()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("deviceid", "")
                        .addHeader("token", XMYApplication.userInfoBean.getToken())
                        .url("https://apps.shop.example/order/cancelPaySuccess?v=1.0")
                        .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                        .content(json.toString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JSONObject jsonObject = JSONObject.parseObject(response);

                                if (jsonObject.getIntValue("resultCode") == 200) {
                                    toast("取消订单成功");
                                    finish();
                                } else {
                                    showDialog(jsonObject.get("resultMsg").toString());
                                }
                            }
                        });
                // The dialog is dismissed as soon as the request is queued, without waiting for
                // the response.
                cancelDshDialog.dismiss();
            }
        });

    }

    /**
     * Status 1 opens payment, status 3 asks to confirm receipt and status 4 opens the comment
     * screen; statuses 2 and 5 do nothing.
     */
    public void onPayCallBack() {
        switch (status) {
            case "1"://待付款
                // The payment screen receives the order as one JSON string in the result extra,
                // built from fields that setData stored.
                JSONObject json = new JSONObject();
                json.put("id", orderId);
                json.put("totalMoney", total);
                json.put("number", orderNumber);
                json.put("isOuter", isOuter);
                Intent intent = new Intent(OrderDetailActivity.this, PayMethodOrderActivity.class);
                intent.putExtra("result", json.toJSONString());
                startActivity(intent);
                break;
            case "2":

                break;
            case "3":
                CommonDialog dialog = new CommonDialog(this, "请确认您已经收到商品!", false);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // On confirm, the receipt request is started and the dialog closes right away; the
                // request's own callback handles success and failure.
                dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonDialog sweetAlertDialog) {
                        confirmOrder(orderId);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                dialog.show();
                break;
            case "4":
                Intent intent1 = new Intent(OrderDetailActivity.this, CommentActivity.class);
                // The comment screen receives an empty url together with the order id.
                intent1.putExtra("url", "");
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
                break;
            case "5":
                break;
        }
    }

    /**
     * Same confirm-then-post flow as cancleOrder, but posts to the plain cancel endpoint used for
     * unpaid orders.
     */
    private void cancelOrder(final String orderId) {
        cancelDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_toast)
                .setCancelable(true)
                .show();
        TextView content = (TextView) cancelDialog.getView(R.id.content);
        content.setText("确定取消该订单吗？");

        cancelDialog.getView(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        cancelDialog.getView(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject json = new JSONObject();
                json.put("orderId", orderId);
                OkHttpUtils.postString()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("deviceid", "")
                        .addHeader("token", XMYApplication.userInfoBean.getToken())
                        .url("https://apps.shop.example/order/cancel?v=1.0")
                        .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                        .content(json.toString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JSONObject jsonObject = JSONObject.parseObject(response);

                                if (jsonObject.getIntValue("resultCode") == 200) {
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    toast("取消订单成功");
                                    finish();
                                } else {
                                    showDialog(jsonObject.get("resultMsg").toString());
                                }
                            }
                        });
                // Dismissed right after the request is queued; the activity finishes only if the
                // server returns 200.
                cancelDialog.dismiss();
            }
        });

    }

    //默认好评
    private void defaultComment(String id) {
        // Posts the default review at once with no confirmation dialog; on 200 it shows a toast
        // and finishes the activity.
        JSONObject json = new JSONObject();
        json.put("orderId", id);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/comment/defComment?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(json.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);

                        if (jsonObject.getIntValue("resultCode") == 200) {
                            toast("评价成功");
                            finish();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    //确认收货
    private void confirmOrder(String orderId) {
        // Posts the receipt confirmation; on 200 it finishes without a toast, otherwise shows
        // resultMsg in a dialog.
        JSONObject obj = new JSONObject();
        obj.put("orderId", orderId);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/order/confirmReceipt?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(obj.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json = JSONObject.parseObject(response);
                        if (json.getIntValue("resultCode") == 200) {
                            finish();
                        } else {
                            showDialog(json.get("resultMsg").toString());
                        }
                    }
                });
    }
}
