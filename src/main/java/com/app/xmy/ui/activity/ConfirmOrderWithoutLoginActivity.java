/*
 * Runs a checkout for a shopper who is not logged in. On start it posts the goods list passed in
 * the intent to an anonymous confirm endpoint, fills the list and a footer form from the reply,
 * and loads a banner for the bottom text. Picking an address fills the consignee fields, sets
 * whether the send-time row shows, and asks for the freight, which updates the payable total.
 * Other returned screens fill the ID name, ID number and invoice fields. The next-step button
 * checks the form in a fixed order, posts the order update, removes the bought goods from the cart
 * and opens the pay screen with the merged order JSON.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.Validator;
import com.blankj.utilcode.util.DeviceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Handles clicks for the footer rows that are registered with `this` and for the next-step button;
 * address rows and the share and more icons use their own anonymous listeners.
 */
public class ConfirmOrderWithoutLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_next_step;
    private RelativeLayout rl_address, rl_choose_address, rl_coupon, rl_fp_name, rl_card_name, rl_card_number, rl_fp_content, rl_send_time;
    private TextView tv_name, tv_phone, tv_address_detail, tv_time, tv_coupon, tv_fp, tv_express_money, tv_goods_total_price, tv_spent_score,
            tv_get_score, tv_save_fee, tv_price, tv_fp_name, tv_fp_content, tv_card_name, tv_card_number,confirmorder_bottom_tv;
    private ListView list_confirm_order;
    private EditText edt_outer, edt_mark;
    private LinearLayout ll_outer, ll_fp, iv_share;
    private ImageView iv_more;
    private ConfirmOrderAdapter adapter;
    /**
     * goodsList is the array passed in and sent to the server; dataList is the confirmed item list
     * the adapter shows; invoiceList holds the invoice contents from the confirm reply.
     */
    private JSONArray goodsList, dataList, invoiceList;
    private TimePickerView timePicker;
    /**
     * result keeps the confirm reply's data object as a JSON string; while it is still empty, the
     * next-step button refuses to submit.
     */
    private String addressId = "",result="";
    private String sendTime = "", year = "", month = "", day = "", orderRemark, outerInfo;
    /**
     * Sent as the price field in the order update; nothing in this class assigns it again, so 0.01
     * is always what is sent.
     */
    private double price = 0.01;
    private int accPoints = 0;
    private String title = "",consigneeIdcard = "", idCardName = "", invoiceType = "", taxpayerNum = "", companyName = "", invoiceContent = "",
            consigneeName = "", consigneePhone = "", consigneeAddress = "",orderId="";
    private View footer;
    private DecimalFormat df;
    private String deviceId = "", detailAddress = "";
    /**
     * isOuter comes from the isAcrossBorders flag of the confirm reply; when it is false, the ID
     * fields are shown and required. isOpen tracks whether the invoice block is expanded.
     */
    private boolean isOuter = true, isOpen = false;
    private String province = "", city = "", area = "",couponId = "";
    /**
     * totalMoney is the goods total from the confirm reply, express is the freight from the
     * freight reply, and finalFee is the amount passed on as totalPrice to the pay screen.
     */
    private double express=0.00,totalMoney=0.00,finalFee=0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        AppManager.getAppManager().addActivity(this);

        // dataList must exist before initView, because the adapter is built with it there.
        goodsList = new JSONArray();
        dataList = new JSONArray();
        invoiceList = new JSONArray();

        initCustomTimePicker();
        initView();
        getPreText();
        // df is assigned after initView starts the confirm request, but the request's reply is
        // handled asynchronously later, so filterData and the freight callback find it set.
        df = new DecimalFormat("0.00");
    }

    private void initView() {
        setTitle("确认订单");
        setBack();
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The device id is used only as the deviceid header of the order update; the other
        // requests send an empty header.
        deviceId = DeviceUtils.getUniqueDeviceId();

        // The goods list comes from the launching intent as a JSON string and is reused for the
        // confirm, freight and order-update requests.
        goodsList = JSONArray.parseArray(getIntent().getStringExtra("goodsList"));

        tv_next_step = findViewById(R.id.tv_next_step);
        tv_next_step.setOnClickListener(this);

        tv_price = findViewById(R.id.tv_price);

        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        list_confirm_order = findViewById(R.id.list_confirm_order);

        // The whole form (address, invoice, ID, send time, totals) lives in a footer view below
        // the item list, so every form view is looked up on the footer, not the activity.
        footer = View.inflate(this, R.layout.layout_confirm_order_without_login_footer, null);
        rl_address = footer.findViewById(R.id.rl_address);
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderWithoutLoginActivity.this, WriteAddressActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        rl_choose_address = footer.findViewById(R.id.rl_choose_address);
        rl_choose_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderWithoutLoginActivity.this, WriteAddressActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        ll_outer = footer.findViewById(R.id.ll_outer);

        tv_fp = footer.findViewById(R.id.tv_fp);
        ll_fp = footer.findViewById(R.id.ll_fp);
        // Each tap flips isOpen and the invoice block's visibility together, so the two stay in
        // step.
        tv_fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen) {
                    ll_fp.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    ll_fp.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
            }
        });

        tv_name = footer.findViewById(R.id.tv_name);
        tv_phone = footer.findViewById(R.id.tv_phone);
        tv_address_detail = footer.findViewById(R.id.tv_address_detail);
        tv_goods_total_price = footer.findViewById(R.id.tv_goods_total_price);
        tv_get_score = footer.findViewById(R.id.tv_get_score);
        tv_express_money = footer.findViewById(R.id.tv_express_money);
        tv_spent_score = footer.findViewById(R.id.tv_spent_score);
        tv_save_fee = footer.findViewById(R.id.tv_save_fee);
        confirmorder_bottom_tv = footer.findViewById(R.id.confirmorder_bottom_tv);

        rl_send_time = footer.findViewById(R.id.rl_send_time);
        rl_send_time.setOnClickListener(this);

        tv_time = footer.findViewById(R.id.tv_time);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        // The shown send time starts at one day from now, while sendTime starts at the current
        // time; both are passed to DateUtil as epoch seconds. The order update reads the text of
        // tv_time, not sendTime.
        tv_time.setText(DateUtil.formatTime(calendar.getTimeInMillis() / 1000));
        sendTime = DateUtil.formatTime(System.currentTimeMillis() / 1000);

        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        list_confirm_order.addFooterView(footer);
        adapter = new ConfirmOrderAdapter(ConfirmOrderWithoutLoginActivity.this, dataList);
        list_confirm_order.setAdapter(adapter);

        rl_coupon = footer.findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(this);
        tv_coupon = footer.findViewById(R.id.tv_coupon);

        edt_outer = footer.findViewById(R.id.edt_outer);
        edt_outer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trimmed text is copied into a field on every change, so commitPay can read
                // it without touching the view.
                outerInfo = edt_outer.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_mark = footer.findViewById(R.id.edt_mark);
        edt_mark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                orderRemark = edt_mark.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rl_card_name = footer.findViewById(R.id.rl_card_name);
        rl_card_name.setOnClickListener(this);
        tv_card_name = footer.findViewById(R.id.tv_card_name);

        rl_card_number = footer.findViewById(R.id.rl_card_number);
        rl_card_number.setOnClickListener(this);
        tv_card_number = footer.findViewById(R.id.tv_card_number);

        rl_fp_name = footer.findViewById(R.id.rl_fp_name);
        rl_fp_name.setOnClickListener(this);
        tv_fp_name = footer.findViewById(R.id.tv_fp_name);

        rl_fp_content = footer.findViewById(R.id.rl_fp_content);
        rl_fp_content.setOnClickListener(this);
        tv_fp_content = footer.findViewById(R.id.tv_fp_content);

        // Starts the confirm request only after every footer view is bound, since its reply writes
        // into those views.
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
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/order/saveOrderAnonymous?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(array.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JSONObject obj = JSONObject.parseObject(s);
                        if (obj.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = obj.getJSONObject("data");
                            result = jsonObject.toJSONString();
                            filterData(jsonObject);
                        } else {
                            showDialog(obj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param jsonObject
     */
    private void filterData(JSONObject jsonObject) {
        dataList.clear();
        // The old array is emptied, then the field points at the reply's array, so the adapter
        // must get the new reference through setData.
        dataList = jsonObject.getJSONArray("list");
        adapter.setData(dataList);

        invoiceList.clear();
        invoiceList = jsonObject.getJSONArray("invoiceContents");

        isOuter = jsonObject.getBoolean("isAcrossBorders");

        totalMoney = jsonObject.getDouble("totalMoney");

        tv_goods_total_price.setText("¥" + jsonObject.getDouble("totalMoney"));//商品总价
        tv_get_score.setText(jsonObject.getString("points"));//可获积分
        // Before any freight is known, the payable price shown equals the goods total, formatted
        // to two decimals.
        tv_price.setText("¥" + df.format(jsonObject.getDouble("totalMoney")));//订单实价
        finalFee=jsonObject.getDouble("totalMoney");

        // When isAcrossBorders is false, the ID block shows and the send-time row hides; when it
        // is true, the ID block hides and send time shows.
        if (!isOuter) {
            ll_outer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.rl_send_time).setVisibility(View.GONE);
        } else {
            ll_outer.setVisibility(View.GONE);
            footer.findViewById(R.id.rl_send_time).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == 101) {
            rl_choose_address.setVisibility(View.GONE);
            rl_address.setVisibility(View.VISIBLE);
            JSONObject jsonObject = JSONObject.parseObject(intent.getStringExtra("item"));
            String address = "";
            // When province and city are equal, the city is left out of the consignee address. For
            // example, province "X", city "X", area "A" and address "D" give "X  A  D", while a
            // different city gives "X  Y  A  D".
            if (jsonObject.getString("province").equals(jsonObject.getString("city"))) {
                address = jsonObject.getString("province") + "  " + jsonObject.getString("area");
            } else {
                address = jsonObject.getString("province") + "  " + jsonObject.getString("city") + "  "
                        + jsonObject.getString("area");
            }
            tv_name.setText("收货人: " + jsonObject.getString("name"));
            tv_phone.setText(jsonObject.getString("mobilePhone"));
            tv_address_detail.setText("收货地址：" + jsonObject.getString("province") + jsonObject.getString("city")
                    + jsonObject.getString("area") + jsonObject.getString("address"));
            addressId = jsonObject.getString("id");

            consigneeName = jsonObject.getString("name");
            // The stored phone is read from the "phone" key, while the label above shows
            // "mobilePhone"; the 11-character check on submit applies to this stored value.
            consigneePhone = jsonObject.getString("phone");
            consigneeAddress = address + "  " + jsonObject.getString("address");

            province = jsonObject.getString("province");
            city = jsonObject.getString("city");
            area = jsonObject.getString("area");
            String supportSend = "渝北区江北区沙坪坝区南岸区九龙坡区渝中区北碚区大渡口区巴南区";
            // If the area text is not found in the fixed list of district names, the time label
            // shows the no-delivery text, which commitPay later turns into an empty sendTime.
            if (!supportSend.contains(area)) {
                tv_time.setText("不支持配送");
            } else {
                tv_time.setText(DateUtil.formatTime(System.currentTimeMillis() / 1000));
            }

            if (!province.contains("重庆")) {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.GONE);
            } else {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.VISIBLE);
            }

            // This isOuter check runs after the province check, so its visibility choice for the
            // send-time row is the one that stays.
            if (isOuter) {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.VISIBLE);
            } else {
                footer.findViewById(R.id.rl_send_time).setVisibility(View.GONE);
                tv_time.setText("不支持配送");
            }

            // Every new address triggers a freight request, because the freight depends on
            // province and area.
            getExpressFee();
        } else if (requestCode == 102 && resultCode == 104) {
            idCardName = intent.getStringExtra("content");
            tv_card_name.setText(idCardName);
        } else if (requestCode == 103 && resultCode == 104) {
            consigneeIdcard = intent.getStringExtra("content");
            tv_card_number.setText(consigneeIdcard);
        } else if (requestCode == 105 && resultCode == 106) {
            // The invoice content is always set to the same fixed detail label; type "0" shows the
            // personal label, and any other type shows the returned company name.
            tv_fp_content.setText("明细");
            invoiceContent = "明细";
            invoiceType = intent.getStringExtra("type");
            taxpayerNum = intent.getStringExtra("number");
            companyName = intent.getStringExtra("name");
            if (invoiceType.equals("0")) {
                tv_fp_name.setText("个人");
            } else {
                tv_fp_name.setText(companyName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                Intent intent1 = new Intent(this, ChooseAddressActivity.class);
                startActivityForResult(intent1, 100);
                break;

            case R.id.rl_card_name:
                title = "身份证姓名";
                Intent intent3 = new Intent(this, EditInfoActivity.class);
                intent3.putExtra("title", title);
                startActivityForResult(intent3, 102);
                break;

            case R.id.rl_card_number:
                title = "身份证号码";
                Intent intent4 = new Intent(this, EditInfoActivity.class);
                intent4.putExtra("title", title);
                startActivityForResult(intent4, 103);
                break;

            case R.id.rl_coupon:
                // Coupons need a logged-in member; without memberInfo only a toast is shown and no
                // screen opens.
                if (XMYApplication.memberInfo == null) {
                    toast("登录后才能使用优惠券");
                    return;
                }
                startActivity(new Intent(this, CouponActivity.class));
                break;

            case R.id.rl_fp_name:
                Intent intent5 = new Intent(this, InvoiceActivity.class);
                intent5.putExtra("type", invoiceType);
                intent5.putExtra("number", taxpayerNum);
                intent5.putExtra("name", companyName);
                startActivityForResult(intent5, 105);
                break;

            case R.id.rl_no_address:
                Intent intent2 = new Intent(this, ChooseAddressActivity.class);
                startActivityForResult(intent2, 100);
                break;

            case R.id.rl_send_time:
                // The date picker opens only after an address id has been returned, since the
                // delivery rules depend on the chosen area.
                if (addressId == null || addressId.isEmpty()) {
                    toast("请选择收货地址");
                } else {
                    timePicker.show();
                }
                break;

            case R.id.tv_next_step:
                // Checks run in this order, and the first failure stops with a toast: confirmed
                // order, ID name and a valid ID number when isOuter is false, consignee name, name
                // matching the ID name, phone present and exactly 11 characters, address present,
                // delivery allowed, then the restricted-goods check.
                if (result.equals("")){
                    toast("确认订单失败");
                    return;
                }
                if (!isOuter) {
                    if (idCardName.equals("")) {
                        toast("身份证姓名不能为空");
                        return;
                    }
                    if (consigneeIdcard.equals("")) {
                        toast("身份证号码不能为空");
                        return;
                    }
                    if (!Validator.isIDCard(consigneeIdcard)) {
                        toast("身份证号码格式有误");
                        return;
                    }
                }
                if (consigneeName.equals("")) {
                    toast("收货人不能为空");
                    return;
                }
                if (!isOuter && !idCardName.equals(consigneeName)) {
                    toast("收货人名称与身份证名称不一致");
                    return;
                }
                if (consigneePhone.equals("")) {
                    toast("收货人电话不能为空");
                    return;
                }
                if (consigneePhone.length()!=11){
                    toast("手机号码格式有误");
                    return;
                }
                // consigneeAddress is cleared when the freight request fails, so this check forces
                // the user to pick the address again.
                if (consigneeAddress.equals("")) {
                    toast("详细地址不能为空");
                    return;
                }
                if (!isDelivery()) {
                    toast("该区域不支持配送部分商品");
                    return;
                }
                // Orders holding any restricted item get a login prompt instead of submission; the
                // dialog's callback does nothing.
                if(isGoodsPay()) {
                    commitPay();
                } else {
                    DialogUtil.customDialog(ConfirmOrderWithoutLoginActivity.this, "亲，您未登录示例商城，请登陆后进行购买", new DialogUtil.ItemClickListener() {
                        @Override
                        public void selectCallBack(int position) {
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * 判断能否配送
     */
    private boolean isDelivery(){
        boolean b = true;
        String notSupport = "渝北区,江北区,沙坪坝区,南岸区,九龙坡区,渝中区,北碚区,大渡口区,巴南区";

        for (int i=0;i<dataList.size();i++){
            JSONObject object = dataList.getJSONObject(i);
            if (object.getInteger("isDelivery")!=null&&object.getInteger("isDelivery")==1){
                if (!notSupport.contains(area)){
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Builds a year, month and day picker, once in onCreate, and shows it from the send-time row.
     * A pick is checked against the current time before it is stored in sendTime and tv_time.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 12, 31);
        timePicker = new TimePickerView.Builder(ConfirmOrderWithoutLoginActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.getTime() < System.currentTimeMillis()) {
                    toast("配送时间不能小于当前时间");
                } else if (date.getTime() > System.currentTimeMillis() + 60 * 60 * 24 * 7 * 1000) {
                    toast("配送时间不能大于7天");
                } else {
                    Calendar calendar = DateUtil.getDateAdd(date, 0);
                    year = calendar.get(Calendar.YEAR) + "";
                    // Calendar months start at 0, so 1 is added; a month of 3 and a day of 5
                    // become "03" and "05", giving a year-03-05 string.
                    if ((calendar.get(Calendar.MONTH) + 1) < 10) {
                        month = "0" + (calendar.get(Calendar.MONTH) + 1);
                    } else {
                        month = (calendar.get(Calendar.MONTH) + 1) + "";
                    }
                    if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                        day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
                    } else {
                        day = calendar.get(Calendar.DAY_OF_MONTH) + "";
                    }
                    sendTime = year + "-" + month + "-" + day;
                    tv_time.setText(year + "-" + month + "-" + day);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_picker_view_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The finish button hands the current selection over through
                                // returnData and then closes the picker; cancel only closes it.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .build();
    }

    /**
     * 获取运费
     */
    private void getExpressFee() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("provinces", province);
        jsonObject.put("area", area);
        jsonObject.put("list", goodsList);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/order/getFreightAnonymous?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("获取运费失败，请重新选择收货地址");
                        consigneeAddress = "";
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = obj.getJSONObject("data");
                            express = jsonObject.getDouble("freight");
                            double disCountPrice = jsonObject.getDouble("disCountPrice");
                            tv_express_money.setText("¥" + jsonObject.getDouble("freight"));
                            tv_save_fee.setText("-¥" + df.format(jsonObject.getDouble("disCountPrice")));
                            // The payable amount is total plus freight minus discount, rounded to
                            // 2 decimals by getNumber and then shown with two decimals by df. For
                            // example, 99.9 + 10 - 5.55 = 104.35, which displays as "104.35".
                            tv_price.setText("¥" + df.format(getNumber(totalMoney + express - disCountPrice)));
                            finalFee = getNumber(totalMoney + express - disCountPrice);
                        } else {
                            tv_price.setText("¥" + df.format(totalMoney));
                            showDialog(obj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 提交支付
     */
    private void commitPay() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", orderId);
        jsonObject.put("consigneeName", consigneeName);
        jsonObject.put("consigneePhone", consigneePhone);
        jsonObject.put("consigneeAddress", consigneeAddress);
        String time = tv_time.getText().toString();
        // The no-delivery label is sent as an empty sendTime; any other label text, such as a
        // date, is sent as shown.
        jsonObject.put("sendTime", "不支持配送".equals(time) ? "" : time);
        jsonObject.put("price", price);
        jsonObject.put("consigneeIdcard", consigneeIdcard);
        jsonObject.put("orderRemark", orderRemark);
        jsonObject.put("invoiceType", invoiceType);
        jsonObject.put("taxpayerNum", taxpayerNum);
        jsonObject.put("companyName", companyName);
        jsonObject.put("invoiceContent", invoiceContent);
        jsonObject.put("accPoints", accPoints);
        jsonObject.put("couponId", couponId);
        jsonObject.put("province", province);
        jsonObject.put("city", city);
        jsonObject.put("area", area);
        jsonObject.put("list", goodsList);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", deviceId)
                .addHeader("token", "")
                .url("https://apps.shop.example/order/updateOrderAnonymous?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if (obj.getIntValue("resultCode") == 200) {

                            // On success, the goodsId of every confirmed item is gathered into a
                            // new array and removed from the stored cart, before moving on to
                            // payment.
                            JSONArray goodsList=new JSONArray();
                            for (int i=0;i<dataList.size();i++){
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put("goodsId",dataList.getJSONObject(i).getString("goodsId"));
                                goodsList.add(jsonObject);
                            }
                            PreferenceManager.getInstance().deleteChoppingCart(goodsList);

                            JSONObject jsonObject = obj.getJSONObject("data");
                            orderId = jsonObject.getString("orderId");
                            String orderNo = jsonObject.getString("orderNo");

                            // The saved confirm reply is extended with the new order id, order
                            // number, freight, isOuter and finalFee, and passed to the pay screen
                            // as one JSON string; this screen then finishes.
                            JSONObject object = JSONObject.parseObject(result);
                            object.put("id", orderId);
                            object.put("number", orderNo);
                            object.put("express", express);
                            object.put("isOuter",isOuter);
                            object.put("totalPrice",finalFee);

                            Intent intent = new Intent(ConfirmOrderWithoutLoginActivity.this, PayMethodActivity.class);
                            intent.putExtra("result", object.toJSONString());
                            startActivity(intent);

                            finish();
                        } else {
                            showDialog(obj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 订单中含有指定商品时不允许未登录购买
     */
    private boolean isGoodsPay(){
        boolean b=true;
        String n="7159,7160,7161,7162,7163,7164,7165,7166,7167";
        List<String> list= Arrays.asList(n.split(","));
        for (int j=0;j<list.size();j++){
            for (int i=0;i<dataList.size();i++){
                JSONObject object = dataList.getJSONObject(i);
                if (object.getString("id")!=null&&object.getString("id").equals(list.get(j))){
                    b=false;
                }
            }
        }

        return b;
    }

    /**
     * 获取底部横幅文字
     */
    private void getPreText() {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/order/getbanner?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JSONObject obj = JSONObject.parseObject(s);
                        if (obj.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = obj.getJSONObject("data");
                            if (jsonObject.getString("banner") != null&&!"".equals(jsonObject.getString("banner"))) {
                                String banner = jsonObject.getString("banner");
                                confirmorder_bottom_tv.setText("" + banner);
                            }else {
                                confirmorder_bottom_tv.setVisibility(View.GONE);
                            }
                        }else {
                            showDialog(obj.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Rounds half-up to two decimals through BigDecimal(double), which keeps the double's exact
     * binary value. For example, 2.675 is stored just below 2.675 and so rounds to 2.67, not 2.68.
     */
    private double getNumber(double v){
        return new BigDecimal(v).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
