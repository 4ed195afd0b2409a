/*
 * Lets the user choose coupons for an order and returns that choice to the calling screen.
 * onCreate reads goodsIds and the order total from the launching intent. initView then wires the
 * header and buttons and starts getCouponList, whose response fills the RecyclerView adapter.
 * Tapping a row toggles that coupon's checek flag between "1" and "2", subject to the
 * useWithOthers and type rules; rows marked "2" count as chosen. The use button sends the chosen
 * ids to check, which on approval computes the total discount and finishes with result code 108.
 * The no-use button finishes with that same code.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.CouponListAdapter;
import com.app.xmy.adapter.CouponListNewAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.CouBean;
import com.app.xmy.bean.CouponBeanNew;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DialogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 优惠券列表界面
 */
public class CouponListActivity extends BaseActivity {
    /**
     * Header views and the list view are bound by id through CouponListActivity_ViewBinding.
     */
    @BindView(R.id.iv_share)
    LinearLayout iv_share;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.tv_no_use)
    TextView tv_no_use;

    private ListView coupon_list;

    private CouponListAdapter adapter;
    private JSONArray dataList;
    /**
     * Comma-separated goods ids from the "goodsIds" extra, passed unchanged into the check
     * request.
     */
    private String goodsIds;
    /**
     * Order total from the "total" extra, or 0.0 when that extra is absent. It is sent to
     * GetCoupon and is the base for type "2" discounts.
     */
    private double orderAmount = 0.00;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Last parsed GetCoupon response. Its data list becomes the adapter's rows.
     */
    private CouponBeanNew mCouponBeanNew;
    private List<CouponBeanNew.DataBean> mList;
    private CouponListNewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use_list);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        goodsIds = getIntent().getStringExtra("goodsIds");
        orderAmount = getIntent().getDoubleExtra("total", 0.0);
        dataList = new JSONArray();
        // initView starts the coupon request before mAdapter is created here. The response
        // callback uses mAdapter, so the adapter must exist before that callback runs.
        initView();
        mList=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new CouponListNewAdapter(R.layout.adapter_coupon_choice_list_item,mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // When an unchosen coupon with useWithOthers "1" is tapped, chosen coupons that
                // are useWithOthers "1" or type "2" are counted. If there are any, a dialog says
                // it cannot be combined and nothing changes; otherwise the coupon becomes chosen.
                // An unchosen coupon with useWithOthers "2" is chosen without checks. Any other
                // tap resets the row to "1". Example: with a chosen type "2" coupon, tapping an
                // unchosen useWithOthers "1" coupon only shows the dialog.
                if (mAdapter.getData().get(position).getChecek().equals("1")&&mAdapter.getData().get(position).getUseWithOthers().equals("1")){
                    i=0;
                    for (CouponBeanNew.DataBean c: mAdapter.getData()){
                        // && binds tighter than ||, so the test reads (chosen and useWithOthers
                        // "1") or (chosen and type "2").
                        if (c.getChecek().equals("2")&&c.getUseWithOthers().equals("1")||c.getChecek().equals("2")&&c.getType().equals("2")){
                            i++;
                        }
                    }
                    if (i>0){
                        DialogUtil.customDialog(CouponListActivity.this, "不能与其他优惠券共用", new DialogUtil.ItemClickListener() {
                            @Override
                            public void selectCallBack(int position) {

                            }
                        });
                    }else{
                        mAdapter.getData().get(position).setChecek("2");
                    }
                }else if (mAdapter.getData().get(position).getChecek().equals("1")&&mAdapter.getData().get(position).getUseWithOthers().equals("2")){
                    mAdapter.getData().get(position).setChecek("2");
                }else{
                    mAdapter.getData().get(position).setChecek("1");
                }
                // All rows are redrawn so the new checek values show.
                mAdapter.notifyDataSetChanged();

            }
        });
    }
/**
 * Scratch counter used only by the row-click handler, which resets it to 0 before each count.
 */
int i=0;

    private void initView() {

        //返回
        setBack();
        setTitle("使用优惠券");
        iv_share.setVisibility(View.GONE);
        iv_more.setVisibility(View.GONE);
        coupon_list = (ListView) findViewById(R.id.coupon_list);

        adapter = new CouponListAdapter(this, dataList);
        coupon_list.setAdapter(adapter);
        coupon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }

        });

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });

        // "Don't use" returns result code 108 with notUse "1" and no coupon data.
        tv_no_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1=new Intent();
                Bundle b= new Bundle();
                b.putString("notUse","1");
                intent1.putExtras(b);
                setResult(108,intent1);
                finish();
            }
        });
        findViewById(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of chosen rows, each followed by a comma. Example: ids 5 and 9
                // give "5,9,", and the last comma is cut before check. An empty selection only
                // shows a toast.
                StringBuffer sb=new StringBuffer();
                for (CouponBeanNew.DataBean c: mAdapter.getData()){
                    if (c.getChecek().equals("2")){
                        sb.append(c.getId()+",");
                    }
                }


                if (sb.toString().length()>0){
                    check(goodsIds,sb.toString().substring(0,sb.toString().length()-1));
                }else{
                    toast("请选择优惠券");
                }

            }
        });

        getCouponList();

    }


    // 用BigDecimal计算两个double之和
    public static double add(double v1, double v2) {
        // new BigDecimal(double) keeps each double's exact binary value, so the sum is exact until
        // it is rounded back to a double once. It does not round to decimal places.
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));

        return b1.add(b2).doubleValue();
    }

    // 用BigDecimal计算两个double之积
    public static double mul(double v1, double v2) {
        // Same exact-value conversion as add, applied to the product.
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));

        return b1.multiply(b2).doubleValue();
    }

    // 用BigDecimal计算两个double之差
    public static double subtract(double v1, double v2) {
        // Same exact-value conversion as add, applied to the difference v1 − v2.
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));

        return b1.subtract(b2).doubleValue();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 校验优惠券
     */
    private void check(String goodId, String couponId) {
        // The goods ids and the comma-joined coupon ids go in the query string; the body is an
        // empty JSON object.
        String apiName = "/order/checkCoupon?goodsids=" + goodId+"&couponId="+couponId+"&v=1.0";
        JSONObject params = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example" + apiName)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(params.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("tagggg",response.toString());
                // Gson reads the response into CouBean for the result codes, and fastjson reads it
                // for resultMsg. An outer resultCode of 200 means the request was accepted, and an
                // inner data.resultCode of 200 means the coupons were approved. Otherwise the
                // inner data text is toasted, or resultMsg is shown in a dialog.
                CouBean mCouBean=new Gson().fromJson(response,CouBean.class);

                JSONObject jsonObject = JSONObject.parseObject(response);
                if (mCouBean.getResultCode() == 200) {


                    JSONObject data = jsonObject.getJSONObject("data");
                    if (mCouBean.getData().getResultCode() == 200) {

                        // b sums the discounts of all chosen coupons, and sb rebuilds their ids in
                        // adapter order. A non-type-"2" coupon adds its couponValue directly.
                        double b=0;

                        StringBuffer sb=new StringBuffer();

                        for (CouponBeanNew.DataBean c: mAdapter.getData()){
                            if (c.getChecek().equals("2")){
                                if (c.getType().equals("2")){
                                    // For type "2", couponValue is read in tenths. Example: value
                                    // 9 and total 100 give aa = 0.9 × 100 = 90, so d = 100 − 90 =
                                    // 10. That is then capped at couponUpper and added to the
                                    // running total b.
                                    double aa=mul((double)(Double.valueOf(c.getCouponValue())/10),orderAmount);
                                    double d= subtract(orderAmount,aa);
                                    if (d>Double.valueOf(c.getCouponUpper())){
                                        d=Double.valueOf(c.getCouponUpper());
                                    }
                                    b= add(d,b);
                                }else{
                                    b= add(Double.valueOf(c.getCouponValue()),b);
                                }
                                sb.append(c.getId()+",");
                            }
                        }

                        // A zero total returns like "don't use" but adds type "1". Otherwise the
                        // result carries notUse "2" and an "id" extra. That extra is a JSON string
                        // with key id (the joined ids, e.g. "5,9") and key couponValue (the total
                        // b, e.g. 30.0).
                        if (b==0){
                            JSONObject couponObject=new JSONObject();
                            Intent intent1=new Intent();
                            Bundle bn= new Bundle();
                            bn.putString("notUse","1");
                            bn.putString("type","1");
                            intent1.putExtras(bn);
                            setResult(108,intent1);
                            finish();
                        }else{
                            JSONObject couponObject=new JSONObject();
                            couponObject.put("id",sb.toString().substring(0,sb.toString().length()-1));
                            couponObject.put("couponValue",b);

                            Intent intent1=new Intent();
                            Bundle bn= new Bundle();
                            bn.putString("notUse","2");
                            bn.putString("id",couponObject.toJSONString());
                            intent1.putExtras(bn);
                            setResult(108,intent1);
                            finish();
                        }


                    } else {

                        toast(mCouBean.getData().getData());
                    }
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }



    private void getCouponList() {
        // Requests coupons for orderAmount. The response's data list replaces all of the adapter's
        // rows, with no resultCode check.
        String url = "/order/GetCoupon?v=1.0";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderAmount", orderAmount);
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example" + url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("isoul",response);

                mCouponBeanNew=new Gson().fromJson(response,CouponBeanNew.class);
                mAdapter.setNewData(mCouponBeanNew.getData());
            }
        });
    }
}
