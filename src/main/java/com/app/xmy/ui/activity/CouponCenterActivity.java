/*
 * Shows the coupons the user can claim, loaded from the server, and lets the user claim one or
 * jump to where a claimed coupon can be used. onCreate creates the empty mList, and initView hands
 * that same list to a CouponCenterNewAdapter before getCouponData fills it. The list is therefore
 * shared by the adapter and the network callback. Tapping a row's claim button either posts the
 * coupon id through getCoupon or opens a target screen through ActivityUtils.startIntent,
 * depending on the row's claim and use flags. A successful claim reloads the whole list. Both
 * requests send the user token from XMYApplication.userInfoBean in a header.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.CouponCenterNewAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.CouponCenter;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.ActivityUtils;
import com.app.xmy.util.AppManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 领券中心界面
 */
public class CouponCenterActivity extends BaseActivity {
    /**
     * Raw "data" array from the last list response whose resultCode was 200. It starts as an empty
     * array in onCreate.
     */
    private JSONArray dataList;
    /**
     * The header views and the list view are filled in by CouponCenterActivity_ViewBinding, which
     * looks each one up by its view id.
     */
    @BindView(R.id.iv_share)
    LinearLayout iv_share;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.iv_coupon)
    ImageView iv_coupon;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.iv_banner)
    ImageView iv_banner;

    @BindView(R.id.iv_title)
    ImageView iv_title;
    /**
     * Backing list for mAdapter. The same instance is cleared and refilled on each successful
     * load, so it must exist before initView builds the adapter.
     */
    private List<CouponCenter.DataBean> mList;
    CouponCenterNewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        AppManager.getAppManager().addActivity(this);
        // Both lists must be created before initView, because initView passes mList to the adapter
        // and starts the first load.
        dataList=new JSONArray();
        mList=new ArrayList<>();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {

        // The text title is hidden and an image title is shown instead, while setTitle still
        // receives the screen name.
        tv_title.setVisibility(View.GONE);
        iv_title.setVisibility(View.VISIBLE);
        setTitle("领券中心");
        setBack();
        iv_title.setImageResource(R.mipmap.icon_coupon);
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

        // The coupon shortcut opens CouponActivity with no extras.
        iv_coupon.setVisibility(View.VISIBLE);
        iv_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(CouponCenterActivity.this, CouponActivity.class);
                startActivity(intent);
            }
        });

        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Rows come from mList. Only child-view clicks are handled, and within those only clicks
        // on R.id.tv_get act.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new CouponCenterNewAdapter(R.layout.adapter_coupon_center_list_item,mList);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                CouponCenter.DataBean item= (CouponCenter.DataBean) adapter.getItem(position);

                if (view.getId() == R.id.tv_get) {
                    // A row is claimable only when isUserGet is 0 and allAvable is 1; its id is
                    // then posted to getCoupon. If the user already holds the coupon (isUserGet 1)
                    // and userUseStatus is not 1, the button navigates instead. Any other
                    // combination does nothing.
                    if (item.getIsUserGet() == 0 && item.getAllAvable() == 1) {
                        getCoupon(String.valueOf(item.getId()));
                    } else if (item.getIsUserGet() == 1 && item.getUserUseStatus() != 1) {

                        // useRange 1 opens ActivityUtils.startIntent with all-empty arguments.
                        // useRange 2 passes only the first id of the comma-separated useRangeIds.
                        if (item.getUseRange()==1){
                            ActivityUtils.startIntent(CouponCenterActivity.this,"","","","");
                        }
                        if (item.getUseRange()==2&&item.getUseRangeIds().length()>0){
                            // Example: useRangeIds "12,30" splits into ["12","30"], so the screen
                            // opens with "12".
                            String[] aa= item.getUseRangeIds().split(",");
                            if (aa.length>0){
                                ActivityUtils.startIntent(CouponCenterActivity.this,aa[0],"","","");
                            }
                        }
                    }

                }
            }
        });

        // The first load starts only after the adapter is attached, so its callback can call
        // setNewData on it.
        getCouponData();
    }

    /**
     * 领券中心列表
     */
    private void getCouponData() {
        // The request body is an empty JSON object, so the user is identified only by the token
        // header.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid","")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/activity/couponCenters?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("领券中心数据:", response);
                JSONObject jsonObject = JSONObject.parseObject(response);
                // On resultCode 200 the response is read twice: fastjson reads the raw array and
                // Gson reads it into CouponCenter for typed rows. Any other code shows resultMsg
                // in a dialog.
                if (jsonObject.getIntValue("resultCode") == 200) {
                    dataList = jsonObject.getJSONArray("data");


                    CouponCenter mCouponCenter=new Gson().fromJson(response,CouponCenter.class);


                    // Clearing before copying keeps the list from growing across reloads, such as
                    // the reload after each successful claim.
                    mList.clear();

                    for (CouponCenter.DataBean d:mCouponCenter.getData()){
                        mList.add(d);
                    }

                    // The same mList is passed back to the adapter, so it shows the refreshed
                    // contents.
                    mAdapter.setNewData(mList);
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * 领优惠券
     */
    private void getCoupon(String id) {
        // Posts {"id": id} as the body. On success the list is reloaded so the row's claim flags
        // update, and a "claimed" toast appears; otherwise resultMsg is shown in a dialog.
        String url = "/activity/couponReceive?v=1.0";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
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
                Log.e("领券优惠券:", response);
                JSONObject jsonObject = JSONObject.parseObject(response);

                if (jsonObject.getIntValue("resultCode") == 200) {
                    getCouponData();
                    toast("领取成功");
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

}
