/*
 * Confirm-order screen. It posts the cart items from the goodsList extra to the order service,
 * then shows the returned line items and totals. After that it loads the user's addresses and asks
 * for freight and discount for the chosen address. Picker screens for address, ID card name and
 * number, invoice and coupon report back through onActivityResult, and their results update shared
 * fields such as province, area, express, discount, free and finalPrice. Network replies are
 * chained: order data first, then addresses, then freight. The next-step button validates the
 * collected fields, posts them to update the order, and on success passes the merged order JSON to
 * the payment screen.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ConfirmOrderAdapter;
import com.app.xmy.address.CustomListener;
import com.app.xmy.address.TimePickerView;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DateUtil;
import com.app.xmy.util.Validator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 确认订单页面
 *
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private ListView list_confirm_order;
    private ConfirmOrderAdapter adapter;
    /**
     * Inflated layout added as the list footer. Nearly every form view below is looked up inside
     * it rather than in the activity layout.
     */
    private View footer;

    private RelativeLayout rl_address;
    private RelativeLayout rl_no_address;

    private TextView tv_goods_total_price;
    private TextView tv_get_score;
    private TextView tv_coupon_fee;
    private TextView tv_spent_score;
    private TextView tv_express_fee;
    private TextView tv_save_fee;

    private RelativeLayout rl_send_time;

    private RelativeLayout rl_coupon;
    private TextView tv_coupon;

    private EditText edt_outer;
    private EditText edt_mark;

    private TextView tv_next_step;

    private RelativeLayout rl_card_name;
    private TextView tv_card_name;

    private RelativeLayout rl_card_number;
    private TextView tv_card_number;


    private TextView tv_fp;
    private LinearLayout ll_fp;

    private RelativeLayout rl_fp_name;
    private TextView tv_fp_name;

    private RelativeLayout rl_fp_content;
    private TextView tv_fp_content;

    private String addressId = "";        //收货地址id
    /**
     * Holds the raw JSON of the saveOrder data. It stays empty until that call succeeds, and
     * onClick refuses to go on while it is empty. commitPay later reparses it to build the payment
     * extras.
     */
    private String result = "";           //下单结果
    /**
     * Set to today at start and, after a pick, to the day after the picked date. commitPay reads
     * tv_time's text instead, so this value is not sent.
     */
    private String sendTime = "";         //配送时间
    /**
     * Zero-padded date parts filled by the time picker, e.g. month 3 becomes "03".
     */
    private String year = "";
    private String month = "";
    private String day = "";
    private TimePickerView timePicker;

    /**
     * Sent unchanged as the price field in commitPay; nothing here writes it.
     */
    private double price = 0.01;
    /**
     * Only read by commitPay; nothing in this class changes it from 0.
     */
    private int accPoints = 0;            //使用的积分

    private String title = "";

    /**
     * ID card and invoice values filled from picker results and sent as they are by commitPay. An
     * empty string means not yet set, which onClick checks for the two ID card fields when isOuter
     * is false.
     */
    private String consigneeIdcard = "";
    private String idCardName = "";
    private String invoiceType = "";
    private String taxpayerNum = "";
    private String companyName = "";

    /**
     * Set to a fixed label whenever an invoice result arrives, so it stays empty until then.
     */
    private String invoiceContent = "";


    private String consigneeName = "";              //收货人
    private String consigneePhone = "";             //收货电话
    private String consigneeAddress = "";           //收货地址
    private TextView tv_name; //收货人
    private TextView tv_phone; //收货人电话
    private TextView tv_address_detail;        //收货人地址

    /**
     * Empty on the first commitPay and replaced by the orderId returned from updateOrder.
     */
    private String orderId = "";
    /**
     * Filled from the server's isAcrossBorders flag in filterData. When it is false, the ll_outer
     * section shows and the ID card checks in onClick apply.
     */
    private boolean isOuter = true;              //是否为境外订单 true为不是境外订单
    private boolean isOpen = false;       //判断发票是否展开


    /**
     * Holds the whole JSON string returned by the coupon picker, not a bare id. commitPay parses
     * it and sends its id field. Empty means no coupon.
     */
    private String couponId = "";
    /**
     * Base of every price formula here; it is set only from the saveOrder totalMoney.
     */
    private double totalMoney = 0.00; //购物车总价


    /**
     * Parts of the selected address. area drives the served-district checks, and province and area
     * are sent to getFreight.
     */
    private String province = "";
    private String city = "";
    private String area = "";

    /**
     * Freight from getFreight, added to totalMoney in each price formula.
     */
    private double express = 0.00;

    /**
     * goodsList is the request payload taken from the intent. dataList holds the line items
     * returned by saveOrder and shown by the adapter. invoiceList is filled from invoiceContents.
     */
    private JSONArray goodsList;
    private JSONArray dataList;
    private JSONArray invoiceList;

    /**
     * discount is the disCountPrice from getFreight. finalPrice is the payable amount after
     * freight, discount and coupon, and it is passed on as totalPrice.
     */
    private double discount = 0.00;
    private double finalPrice = 0.00;

    /**
     * Trimmed text of the two EditTexts, kept in step on every keystroke. orderRemark is null
     * until the remark box is first edited.
     */
    private String outerInfo;
    private String orderRemark;


    private TextView tv_time;
    /**
     * The bottom total, rewritten each time the freight or coupon changes.
     */
    private TextView tv_price;

    private String notGoods = "7159,7160,7161,7162,7163,7164,7165,7166,7167";
    ImageView iv_more;
    private LinearLayout iv_share;

    /**
     * Both format to exactly two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat dff;
    private DecimalFormat df;

    /**
     * Shows the banner text from getbanner, or is hidden when that text is empty.
     */
    private TextView confirmorder_bottom_tv;

    /**
     * Value of the applied coupon, kept so getExpressFee can subtract it again after an address
     * change. It is reset to 0 when the coupon is dropped or has no value.
     */
    double free = 0.00;

    /**
     * Delivery date shown for served districts: tomorrow at start, then the last picked date.
     */
    private String currentData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        AppManager.getAppManager().addActivity(this);
        // Formatters and arrays are made before initView, because its calls and their callbacks
        // use them. getPreText runs last, since its reply writes to a footer view that initView
        // looks up.
        df = new DecimalFormat("0.00");
        dff = new DecimalFormat("0.00");
        goodsList = new JSONArray();
        dataList = new JSONArray();
        invoiceList = new JSONArray();
        // The picker is built once here and only shown from the send-time row.
        initCustomTimePicker();
        initView();
        getPreText();
    }

    /**
     * Binds the activity and footer views, sets tomorrow as the default delivery date and starts
     * the saveOrder request. The rest of the page fills in from that reply.
     */
    private void initView() {

        setTitle("确认订单");
        setBack();

        // The caller must pass a goodsList extra holding a JSON array string. It is both the
        // saveOrder body and the list sent to getFreight.
        goodsList = JSONArray.parseArray(getIntent().getStringExtra("goodsList"));

        Log.e("商品参数:", goodsList.toJSONString());

        tv_next_step = (TextView) findViewById(R.id.tv_next_step);
        tv_next_step.setOnClickListener(this);

        tv_price = (TextView) findViewById(R.id.tv_price);

        iv_share = (LinearLayout) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        list_confirm_order = (ListView) findViewById(R.id.list_confirm_order);
        footer = View.inflate(this, R.layout.layout_confirm_order_footer, null);

        //收货地址
        rl_address = (RelativeLayout) footer.findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);

        //无收货地址
        rl_no_address = (RelativeLayout) footer.findViewById(R.id.rl_no_address);
        rl_no_address.setOnClickListener(this);

        // Section shown only when isOuter is false, as set in filterData.
        ll_outer = (LinearLayout) footer.findViewById(R.id.ll_outer);

        tv_fp = (TextView) footer.findViewById(R.id.tv_fp);
        ll_fp = (LinearLayout) footer.findViewById(R.id.ll_fp);
        // Toggles the invoice details. isOpen tracks the state so each tap flips it.
        tv_fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    ll_fp.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    ll_fp.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
            }
        });

        confirmorder_bottom_tv = (TextView) footer.findViewById(R.id.confirmorder_bottom_tv);

        tv_name = (TextView) footer.findViewById(R.id.tv_name);
        tv_phone = (TextView) footer.findViewById(R.id.tv_phone);
        tv_address_detail = (TextView) footer.findViewById(R.id.tv_address_detail);

        tv_goods_total_price = (TextView) footer.findViewById(R.id.tv_goods_total_price);
        tv_get_score = (TextView) footer.findViewById(R.id.tv_get_score);
        tv_coupon_fee = (TextView) footer.findViewById(R.id.tv_coupon_fee);
        tv_spent_score = (TextView) footer.findViewById(R.id.tv_spent_score);
        tv_express_fee = (TextView) footer.findViewById(R.id.tv_express_fee);
        tv_save_fee = (TextView) footer.findViewById(R.id.tv_save_fee);

        rl_send_time = (RelativeLayout) footer.findViewById(R.id.rl_send_time);
        rl_send_time.setOnClickListener(this);

        tv_time = (TextView) footer.findViewById(R.id.tv_time);

        // Tomorrow is the default delivery date: one day is added to now. DateUtil.formatTime
        // receives seconds, hence the division by 1000.
        Date time = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.DATE, 1);

        tv_time.setText(DateUtil.formatTime(calendar.getTimeInMillis() / 1000));

        // Kept so onActivityResult can restore this date when a new address falls in a served
        // district.
        currentData = DateUtil.formatTime(calendar.getTimeInMillis() / 1000);

        // Unlike the displayed date, this starts from the current time, not tomorrow.
        sendTime = DateUtil.formatTime(System.currentTimeMillis() / 1000);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        list_confirm_order.addFooterView(footer);

        //接口得到的数据
        adapter = new ConfirmOrderAdapter(this, dataList);
        list_confirm_order.setAdapter(adapter);

        rl_coupon = (RelativeLayout) footer.findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(this);

        tv_coupon = (TextView) footer.findViewById(R.id.tv_coupon);


        edt_outer = (EditText) footer.findViewById(R.id.edt_outer);
        edt_outer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, so the value is the full trimmed text.
                outerInfo = edt_outer.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_mark = (EditText) footer.findViewById(R.id.edt_mark);
        edt_mark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                orderRemark = edt_mark.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rl_card_name = (RelativeLayout) footer.findViewById(R.id.rl_card_name);
        rl_card_name.setOnClickListener(this);

        tv_card_name = (TextView) footer.findViewById(R.id.tv_card_name);

        rl_card_number = (RelativeLayout) footer.findViewById(R.id.rl_card_number);
        rl_card_number.setOnClickListener(this);
        tv_card_number = (TextView) footer.findViewById(R.id.tv_card_number);

        rl_fp_name = (RelativeLayout) footer.findViewById(R.id.rl_fp_name);
        rl_fp_name.setOnClickListener(this);

        tv_fp_name = (TextView) footer.findViewById(R.id.tv_fp_name);

        rl_fp_content = (RelativeLayout) footer.findViewById(R.id.rl_fp_content);
        rl_fp_content.setOnClickListener(this);
        tv_fp_content = (TextView) footer.findViewById(R.id.tv_fp_content);

        //获取下单信息
        confirmOrder(goodsList);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 确认订单
     */
    private void confirmOrder(JSONArray array) {
        // Posts the raw goods array as the JSON body of saveOrder. On resultCode 200 the data
        // object is kept as result and rendered by filterData, and only then are the addresses
        // loaded, so freight is never requested before totals exist. Other codes toast resultMsg.
        // Transport errors do nothing, so result stays empty and the next-step button refuses.
        JSONObject object = new JSONObject();


        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://api.shop.example/order/saveOrder?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(array.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("确认订单:", response);
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            result = jsonObject.toJSONString();

                            filterData(jsonObject);

                            getAddressList();
                        } else {
                            toast(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 解析下单信息并刷新页面
     */
    private void filterData(JSONObject object) {
        // Replaces the line items, invoice contents and totals from the saveOrder data. Clearing
        // first empties the array the adapter held, then setData gets the new one. totalMoney and
        // finalPrice both start at the server total; freight, discount and coupon are applied
        // later.
        dataList.clear();
        dataList = object.getJSONArray("list");
        adapter.setData(dataList);

        invoiceList.clear();
        invoiceList = object.getJSONArray("invoiceContents");

        // isAcrossBorders and totalMoney must be present, because getBoolean and getDouble yield
        // boxed values that are unboxed into primitives here.
        isOuter = object.getBoolean("isAcrossBorders");
        totalMoney = object.getDouble("totalMoney");
        finalPrice = object.getDouble("totalMoney");
        tv_goods_total_price.setText("¥" + df.format(object.getDouble("totalMoney")));
        tv_get_score.setText(object.getString("points"));

        tv_price.setText("¥" + dff.format(object.getDouble("totalMoney")));

        // Points used get a minus sign only when positive, e.g. 30 shows "-30" while 0 shows "0".
        if (object.getIntValue("usePoints") > 0) {
            tv_spent_score.setText("-" + object.getString("usePoints"));
        } else {
            tv_spent_score.setText(object.getString("usePoints"));
        }
        // The ID card section shows only when the flag is false.
        if (!isOuter == true) {
            ll_outer.setVisibility(View.VISIBLE);
        } else {
            ll_outer.setVisibility(View.GONE);
        }
    }


    /**
     * Dispatches picker results by request and result code pair: 100/101 address, 102/104 ID name,
     * 103/104 ID number, 105/106 invoice, 107/108 coupon. Any other pair, including a cancelled
     * picker, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {
            rl_no_address.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);

            // The address picker returns the chosen address as a JSON string in the item extra.
            JSONObject object = JSONObject.parseObject(data.getStringExtra("item"));
            String addressLine;
            if (object.getString("province").equals(object.getString("city"))) {
                addressLine = object.getString("province") + "  " + object.getString("area");
            } else {
                addressLine = object.getString("province") + "  " + object.getString("city") + "  " + object.getString("area");
            }


            tv_name.setText("收货人: " + object.getString("name"));
            tv_address_detail.setText("收货地址：" + object.getString("province") + object.getString("city") + object.getString("area") + object.getString("address"));

            addressId = object.getString("id");
            consigneeName = object.getString("name");

            // An empty or missing mobilePhone keeps the previous phone.
            if (object.getString("mobilePhone") != null && !"".equals(object.getString("mobilePhone"))) {
                consigneePhone = object.getString("mobilePhone");
            }

            tv_phone.setText(consigneePhone);
            consigneeAddress = object.getString("address");

            province = object.getString("province");
            city = object.getString("city");
            area = object.getString("area");


            // Substring test of area against a fixed string of district names. A match shows the
            // remembered date; anything else shows the no-delivery text. An empty area also
            // matches, since every string contains the empty string.
            if (!"渝北区江北区沙坪坝区南岸区九龙坡区渝中区北碚区大渡口区巴南区".contains(area)) {
                tv_time.setText("不支持配送");
            } else {
                tv_time.setText(currentData);
            }

            // Outside the matching province the send-time row hides. The isOuter block below runs
            // after this one and sets the final visibility.
            if (!province.contains("重庆")) {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.GONE);
            } else {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.VISIBLE);
            }

            // Runs last, so it decides the row's visibility: shown when isOuter is true, otherwise
            // hidden with the no-delivery text.
            if (isOuter == true) {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.VISIBLE);
            } else {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.GONE);
                tv_time.setText("不支持配送");
            }

            // Freight depends on province and area, so it is fetched again for every new address.
            getExpressFee();

        } else if (requestCode == 102 && resultCode == 104) {
            idCardName = data.getStringExtra("content");
            tv_card_name.setText(idCardName);
        } else if (requestCode == 103 && resultCode == 104) {
            consigneeIdcard = data.getStringExtra("content");
            tv_card_number.setText(consigneeIdcard);
        } else if (requestCode == 105 && resultCode == 106) {

            // Any invoice result sets the content to the same fixed detail label.
            tv_fp_content.setText("明细");
            invoiceContent = "明细";

            invoiceType = data.getStringExtra("type");
            taxpayerNum = data.getStringExtra("number");
            companyName = data.getStringExtra("name");

            // Type "0" shows the personal label; any other type shows the company name.
            if (invoiceType.equals("0")) {
                tv_fp_name.setText("个人");
            } else {
                tv_fp_name.setText(companyName);
            }
        } else if (requestCode == 107 && resultCode == 108) {
            // notUse "1" drops the coupon. The total becomes totalMoney + express - discount, and
            // free and couponId are cleared so later freight updates no longer subtract it.
            if (data.getStringExtra("notUse").equals("1")) {
                tv_price.setText("¥" + dff.format(getNumber(totalMoney + express - discount)));
                tv_coupon_fee.setText("-¥0.00");
                tv_coupon.setText("不使用抵用券");

                finalPrice = getNumber(totalMoney + express - discount);
                couponId = "";

                free = 0.00;
            } else if (data.getStringExtra("notUse").equals("2")) {
                // notUse "2" applies a coupon. The id extra carries the coupon as JSON, and the
                // whole string is kept as couponId.
                JSONObject item = JSONObject.parseObject(data.getStringExtra("id"));
                couponId = data.getStringExtra("id");
                if (item.getDouble("couponValue") != null) {
                    double couponValue = item.getDouble("couponValue");
                    tv_coupon.setText("¥" + df.format(couponValue));
                    tv_coupon_fee.setText("-¥" + df.format(couponValue));

                    // The coupon is tested against the goods total only. With totalMoney 50 and
                    // couponValue 60, current is -10 and the payable becomes 0. With totalMoney
                    // 100, express 10, discount 5 and couponValue 20, it is 85.00.
                    double current = totalMoney - couponValue;
                    free = couponValue;

                    if (current > 0) {
                        tv_price.setText("¥" + dff.format(getNumber(totalMoney + express - couponValue - discount)));

                        finalPrice = getNumber(totalMoney + express - couponValue - discount);

                    } else {
                        tv_price.setText("¥0.0");
                        finalPrice = 0.00;
                    }
                } else {
                    // Without a couponValue nothing is subtracted, but couponId keeps the picked
                    // JSON.
                    free = 0.00;
                    tv_coupon_fee.setText("-¥0.00");
                    tv_coupon.setText("¥0.00");
                }
            }
        }
    }

    /**
     * Loads the user's saved addresses after saveOrder succeeds, fills the consignee fields and
     * then triggers the freight query. With an empty list the no-address row is shown and freight
     * is not requested.
     */
    private void getAddressList() {
        JSONObject object = new JSONObject();

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/userAddressList?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);

                        if (object.getIntValue("resultCode") == 200) {
                            JSONArray list = object.getJSONArray("data");
                            String addressLine;
                            if (list.size() > 0) {
                                rl_no_address.setVisibility(View.GONE);
                                rl_address.setVisibility(View.VISIBLE);

                                // Every item whose isDefault is present and false overwrites the
                                // consignee fields, so the last such item wins. found records that
                                // at least one matched.
                                boolean found = false;

                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject item = list.getJSONObject(i);
                                    if (item.getBoolean("isDefault") != null && !item.getBoolean("isDefault")) {

                                        if (item.getString("province").equals(item.getString("city"))) {
                                            addressLine = item.getString("province") + "  " + item.getString("area");
                                        } else {
                                            addressLine = item.getString("province") + "  " + item.getString("city") + "  " + item.getString("area");
                                        }
                                        consigneeName = item.getString("name");
                                        consigneeAddress = item.getString("address");

                                        if (item.getString("mobilePhone") != null && !"".equals(item.getString("mobilePhone"))) {
                                            consigneePhone = item.getString("mobilePhone");
                                        }

                                        tv_name.setText("收货人: " + consigneeName);
                                        tv_phone.setText(consigneePhone);
                                        addressId = item.getString("id");

                                        province = item.getString("province");
                                        city = item.getString("city");
                                        area = item.getString("area");

                                        tv_address_detail.setText("收货地址：" + province + city + area + consigneeAddress);
                                        found = true;
                                    }
                                }
                                // When no item matched, the first address is used, and here phone
                                // is preferred with mobilePhone as the fallback.
                                if (!found) {
                                    JSONObject item = list.getJSONObject(0);
                                    tv_name.setText(item.getString("name"));
                                    if (item.getString("province").equals(item.getString("city"))) {
                                        addressLine = item.getString("province") + "  " + item.getString("area");
                                    } else {
                                        addressLine = item.getString("province") + "  " + item.getString("city") + "  " + item.getString("area");
                                    }
                                    addressId = item.getString("id");
                                    consigneeAddress = item.getString("address");
                                    consigneeName = item.getString("name");

                                    if (item.getString("phone") != null && !"".equals(item.getString("phone"))) {
                                        consigneePhone = item.getString("phone");
                                    } else if (item.getString("mobilePhone") != null && !"".equals(item.getString("mobilePhone"))) {
                                        consigneePhone = item.getString("mobilePhone");
                                    }
                                    tv_phone.setText(consigneePhone);
                                    province = item.getString("province");
                                    city = item.getString("city");
                                    area = item.getString("area");

                                    tv_address_detail.setText("收货地址：" + province + city + area + consigneeAddress);

                                }

                                // Unlike onActivityResult, a served district leaves tv_time
                                // unchanged here, so it keeps the date set in initView.
                                if (!"渝北区,江北区,沙坪坝区,南岸区,九龙坡区,渝中区,北碚区,大渡口区,巴南区".contains(area)) {
                                    tv_time.setText("不支持配送");
                                }

                                if (!province.contains("重庆")) {
                                    footer.findViewById(R.id.rl_send_time).setVisibility(View.GONE);
                                } else {
                                    footer.findViewById(R.id.rl_send_time).setVisibility(View.VISIBLE);
                                }


                                // Runs after the province check, so it decides rl_send_time's
                                // visibility.
                                if (isOuter == true) {
                                    footer.findViewById(R.id.rl_send_time).setVisibility(View.VISIBLE);
                                } else {
                                    footer.findViewById(R.id.rl_send_time).setVisibility(View.GONE);
                                    tv_time.setText("不支持配送");
                                }

                                getExpressFee();

                            } else {
                                rl_no_address.setVisibility(View.VISIBLE);
                                rl_address.setVisibility(View.GONE);
                            }
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });


    }


    /**
     * The next-step branch checks in a fixed order and stops at the first failure with a toast.
     * The order is: order data loaded, ID name and number (only when isOuter is false), consignee
     * name, ID name equal to consignee name (same condition), phone, address, and finally
     * isDelivery. Only when all pass is commitPay called.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.tv_next_step:
                if (result.equals("")) {
                    toast("确认订单失败");
                } else {
                    if (isOuter) {
                        //非境外订单无需身份证
                    } else {
                        if (idCardName.equals("")) {
                            toast("身份证姓名不能为空");
                            return;
                        }
                        if (consigneeIdcard.equals("")) {
                            toast("身份证号码不能为空");
                            return;
                        } else if (!Validator.isIDCard(consigneeIdcard)) {
                            toast("身份证号码格式有误");
                            return;
                        }
                    }

                    if (consigneeName.equals("")) {
                        toast("收货人不能为空");
                        return;
                    }

                    if (!isOuter) {
                        if (!idCardName.equals(consigneeName)) {
                            toast("收货人名称与身份证名称不一致");
                            return;
                        }
                    }
                    if (null == consigneePhone) {
                        toast("收货人电话不能为空");
                        return;
                    }

                    if (consigneePhone.equals("")) {
                        toast("收货人电话不能为空");
                        return;
                    }
                    if (consigneeAddress.equals("")) {
                        toast("收货地址不能为空");
                        return;
                    }

                    if (!isDelivery()) {
                        toast("该区域不支持配送部分商品");
                        return;
                    }

                    commitPay();
                }
                break;
            case R.id.rl_address:
                // Both address rows open the same picker with request code 100.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ChooseAddressActivity.class), 100);
                break;
            case R.id.rl_no_address:
                startActivityForResult(new Intent(ConfirmOrderActivity.this, ChooseAddressActivity.class), 100);
                break;
            case R.id.rl_card_name:
                // The two ID fields share EditInfoActivity and are told apart by request code, 102
                // or 103.
                title = "身份证姓名";
                i = new Intent(ConfirmOrderActivity.this, EditInfoActivity.class);
                i.putExtra("title", title);
                startActivityForResult(i, 102);
                break;
            case R.id.rl_card_number:
                title = "身份证号码";
                i = new Intent(ConfirmOrderActivity.this, EditInfoActivity.class);
                i.putExtra("title", title);
                startActivityForResult(i, 103);
                break;
            case R.id.rl_fp_name:
                i = new Intent(ConfirmOrderActivity.this, InvoiceActivity.class);
                // The current invoice values go along as extras.
                i.putExtra("type", invoiceType);
                i.putExtra("number", taxpayerNum);
                i.putExtra("name", companyName);
                startActivityForResult(i, 105);
                break;
            case R.id.rl_coupon:
                i = new Intent(ConfirmOrderActivity.this, CouponListActivity.class);
                // Builds a comma-separated list of goods ids, e.g. ids 3 and 8 give "3,8"; no
                // comma follows the last id.
                StringBuffer buffer = new StringBuffer();
                JSONObject jsonObject;
                for (int k = 0; k < goodsList.size(); k++) {
                    jsonObject = goodsList.getJSONObject(k);
                    if (k != goodsList.size() - 1) {
                        buffer.append(jsonObject.getString("id") + ",");
                    } else {
                        buffer.append(jsonObject.getString("id"));
                    }
                }
                i.putExtra("goodsIds", buffer.toString());
                i.putExtra("total", totalMoney);
                startActivityForResult(i, 107);
                break;
            case R.id.rl_send_time:
                if (addressId != null) {
                    timePicker.show();
                } else {
                    toast("请选择收货地址");
                }
                break;
        }
    }

    /**
     * 判断是否配送
     */
    private boolean isDelivery() {
        // Returns false when any line item has isDelivery 1 and the selected area is not in the
        // served-district string. Items with isDelivery missing or other than 1 never block, and
        // an empty dataList returns true.
        boolean isDelivery = true;
        JSONObject jsonObject;
        for (int i = 0; i < dataList.size(); i++) {
            jsonObject = dataList.getJSONObject(i);

            if (jsonObject.getInteger("isDelivery") != null && jsonObject.getInteger("isDelivery") == 1) {

                if (!"渝北区,江北区,沙坪坝区,南岸区,九龙坡区,渝中区,北碚区,大渡口区,巴南区".contains(area)) {
                    isDelivery = false;
                }
            }
        }
        return isDelivery;
    }


    /**
     * 使用自定义布局
     */
    private void initCustomTimePicker() {

        // Builds the picker preset to tomorrow; the type flags keep year, month and day and hide
        // the time parts. The selection callback rejects dates before now or more than 7 days
        // ahead. 7 * 24 * 3600 * 1000 is 604,800,000 ms, which fits in an int.
        Calendar currentclendar = Calendar.getInstance();
        currentclendar.setTime(new Date());

        currentclendar.add(Calendar.DATE, 1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 12, 31);


        //时间选择器 ，自定义布局
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.getTime() < System.currentTimeMillis()) {
                    toast("配送时间不能小于当前时间");
                } else if (date.getTime() > (System.currentTimeMillis() + 7 * 24 * 3600 * 1000)) {
                    toast("配送时间不能大于7天");
                } else {
                    Calendar calendar = DateUtil.getDateAdd(date, 0);
                    year = calendar.get(Calendar.YEAR) + "";
                    // Calendar months are zero-based, hence the +1. Month and day are zero-padded
                    // to two digits, so the text reads yyyy-MM-dd.
                    if (calendar.get(Calendar.MONTH) + 1 < 10) {
                        month = "0" + (calendar.get(Calendar.MONTH) + 1);
                    } else {
                        month = (calendar.get(Calendar.MONTH) + 1) + "";
                    }
                    if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                        day = "0" + (calendar.get(Calendar.DAY_OF_MONTH));
                    } else {
                        day = calendar.get(Calendar.DAY_OF_MONTH) + "";
                    }

                    // sendTime gets the following day, while tv_time and currentData get the
                    // picked day itself.
                    sendTime = getSpecifiedDayAfter(year + "-" + month + "-" + day);
                    tv_time.setText(year + "-" + month + "-" + day);
                    currentData = year + "-" + month + "-" + day;
                }
            }
        })

                .setDate(currentclendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.layout_picker_view_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData and
                        // then dismisses; cancel only dismisses, so no date is taken.
                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.returnData();
                                timePicker.dismiss();

                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)//是否只显示中间选中项的label文字
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .build();

    }


    /**
     * 获取日期的下一天
     *
     * @param specifiedDay
     * @return
     */
    public static String getSpecifiedDayAfter(String specifiedDay){
        // Parses a yyyy-MM-dd string and returns the next day in the same form. Parsing with "yy"
        // still reads a four-digit year literally, and the lenient Calendar rolls a month's last
        // day into the next month. On a parse error the trace is printed and date stays null.
        Calendar c = Calendar.getInstance();
        Date date=null;
        try {
            date = new SimpleDateFormat("yy-MM-dd").parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day=c.get(Calendar.DATE);
        c.set(Calendar.DATE,day+1);

        String dayAfter=new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return dayAfter;
    }

    /**
     * 获取运费
     */
    private void getExpressFee() {
        // Asks getFreight for the freight and discount of the current goods at the selected
        // province and area. It then recomputes the payable as totalMoney + express - discount -
        // free, clamped at zero and rounded to cents. Example: 100 + 10 - 5 - 20 gives 85.00, and
        // 30 + 0 - 0 - 50 gives 0.00.
        JSONObject object = new JSONObject();
        object.put("provinces", province);
        object.put("area", area);
        object.put("list", goodsList);


        Log.e("taggtagg", object.toString());
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/order/getFreight?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("获取运费失败，请重新选择收货地址");
                        // Clearing the address makes the next-step check fail until a new address
                        // is chosen.
                        consigneeAddress = "";
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("运费:", response);
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            express = jsonObject.getDouble("freight");
                            discount = jsonObject.getDouble("disCountPrice");
                            tv_express_fee.setText("¥" + jsonObject.getDouble("freight"));
                            tv_save_fee.setText("-¥" + dff.format(jsonObject.getDouble("disCountPrice")));
                            tv_price.setText("¥" + dff.format(getNumber(Math.max(0.0, totalMoney + express - discount - free))));

                            finalPrice = getNumber(Math.max(0.0, totalMoney + express - discount - free)); // 最终价格

                        } else {
                            // On a non-200 reply the total falls back to the goods total alone,
                            // while express and discount keep their earlier values.
                            tv_price.setText("¥" + dff.format(getNumber(totalMoney)));

                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 提交下一步
     */
    private void commitPay() {

        // Posts the consignee, delivery, ID, invoice, coupon and address fields together with
        // goodsList to updateOrder. The displayed date is sent, or an empty string when it shows
        // the no-delivery text.
        JSONObject object = new JSONObject();

        object.put("id", orderId);
        object.put("consigneeName", consigneeName);
        object.put("consigneePhone", consigneePhone);
        object.put("consigneeAddress", consigneeAddress);

        String time = tv_time.getText().toString();

        object.put("sendTime", "不支持配送".equals(time) ? "" : time);
        object.put("price", price);
        object.put("consigneeIdcard", consigneeIdcard);
        object.put("orderRemark", orderRemark);
        object.put("invoiceType", invoiceType);
        object.put("taxpayerNum", taxpayerNum);
        object.put("companyName", companyName);
        object.put("invoiceContent", invoiceContent);
        object.put("accPoints", accPoints);
        if (!couponId.equals("")) {
            // couponId holds the picker's JSON, so only its id field is sent.
            object.put("couponIds", JSONObject.parseObject(couponId).getString("id"));
        }
        object.put("province", province);
        object.put("city", city);
        object.put("area", area);
        object.put("list", goodsList);

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/order/updateOrder?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("下一步数据:", response);
                        JSONObject object = JSONObject.parseObject(response);

                        if (object.getIntValue("resultCode") == 200) {

                            JSONObject jsonObject = object.getJSONObject("data");
                            // The reply supplies orderId and orderNo. These are merged with
                            // express, finalPrice and isOuter into the saved saveOrder data and
                            // passed as the result extra, then this screen finishes.
                            orderId = jsonObject.getString("orderId");
                            String payNo = jsonObject.getString("orderNo");

                            JSONObject object1 = JSONObject.parseObject(result);


                            object1.put("id", orderId);
                            object1.put("number", payNo);

                            object1.put("express", express);
                            object1.put("totalPrice", finalPrice);

                            object1.put("isOuter", isOuter);
                            Intent i = new Intent(ConfirmOrderActivity.this, PayMethodActivity.class);
                            i.putExtra("result", object1.toJSONString());
                            startActivity(i);
                            finish();

                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }


    /**
     * 获取订单下方文字
     */

    private void getPreText() {
        // Fetches the banner text for the bottom of the form; a missing or empty banner hides the
        // view. Transport errors are ignored.
        JSONObject object = new JSONObject();


        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/order/getbanner?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("下一步数据:", response);
                        JSONObject object = JSONObject.parseObject(response);

                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");

                            if (jsonObject.getString("banner") != null && !"".equals(jsonObject.getString("banner"))) {
                                String data = jsonObject.getString("banner");
                                confirmorder_bottom_tv.setText("" + data);
                            } else {
                                confirmorder_bottom_tv.setVisibility(View.GONE);
                            }

                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    private boolean isGoodsPay() {
        List<String> goodsId = Arrays.asList(notGoods.split(","));
        for (int i = 0; i < goodsId.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                dataList.getJSONObject(j).getString("");
            }
        }
        return true;
    }


    /**
     * Bound in initView and shown or hidden by filterData.
     */
    private LinearLayout ll_outer;


    /**
     * Rounds to two decimals, half-up, via BigDecimal. new BigDecimal(double) keeps the exact
     * binary value, so 1.005, stored just below 1.005, becomes 1.0 rather than 1.01.
     */
    private double getNumber(double number) {
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }
}
