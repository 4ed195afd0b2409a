/*
 * Shows the user's after-sale orders as a paged list and opens the request form for a tapped
 * entry. onCreate wires the adapter over the shared mlist, then loads page one. getOrderList and
 * getOrderListMore post the same JSON body (status "9") to the same endpoint and differ only in
 * pageIndex. Both drop entries whose status is "1". The page field is shared between them:
 * getOrderList resets it to 1, and getOrderListMore asks for page+1 and advances only after a page
 * that has entries. Each later resume reloads page one, so the list reflects a request just
 * submitted.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ApplyRefundAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.ApplyRefundBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ApplyRefundAty extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Found by hand in onCreate rather than bound by ButterKnife; it opens fxPopWindow.
     */
    ImageView ivMore;
    /**
     * The adapter holds this same list instance, so getOrderList clears and refills it in place.
     */
    private List<ApplyRefundBean.DataBean> mlist;
    private ApplyRefundAdapter mAdaptent;
    /**
     * Holds the most recently parsed response and is overwritten by every fetch.
     */
    ApplyRefundBean mApplyRefundBean;
    /**
     * Stays false until the first onResume ends, so that resume does not repeat the load onCreate
     * has just started; every later resume reloads page one.
     */
    boolean isFrist;
    /**
     * The last page number merged into the list.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund_aty);
        // Must follow setContentView, or recyclerView would still be null when it is configured
        // below.
        ButterKnife.bind(this);
        setTitle("退换/售后");
        setBack();
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxPopWindow.showPopupWindow(ivMore);
            }
        });
        mlist = new ArrayList<>();
        mAdaptent = new ApplyRefundAdapter(R.layout.item_apply_refund, mlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdaptent);
        // A child view's click opens the detail form, passing the entry's number as "id" and its
        // orderId.
        mAdaptent.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApplyRefundBean.DataBean item = (ApplyRefundBean.DataBean) adapter.getItem(position);
                Intent intent = new Intent(ApplyRefundAty.this, ApplyRefundDetailsAty.class);
                intent.putExtra("id", item.getNo());
                intent.putExtra("orderId", item.getOrderId());
                startActivity(intent);
            }
        });
        // Inflated without a parent; the adapter shows it while the list has no entries.
        View view1 = getLayoutInflater().inflate(R.layout.empty_view_new, null);
        mAdaptent.setEmptyView(view1);
        mAdaptent.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getOrderListMore();
            }
        });
        mAdaptent.setLoadMoreView(new CustomLoadMoreView());
        // Initial load; onResume skips its first call because isFrist is still false here.
        getOrderList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFrist) {
            getOrderList();
        }
        isFrist = true;
    }

    private void getOrderList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderbycreatetime", 0);
        jsonObject.put("pageIndex", "1");
        jsonObject.put("status", "9");
        String token = "";
        // With no user, the token header is an empty string; a null token from a present user
        // becomes the text "null" through the concatenation.
        if (XMYApplication.userInfoBean != null && XMYApplication.userInfoBean.toString() != null) {
            token = XMYApplication.userInfoBean.getToken() + "";
        }
        OkHttpUtils
            .postString()
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("deviceid", "")
            .addHeader("token", token)
            .url("https://api.mall.example/order/all?v=1.0")
            .mediaType(MediaType.parse("application/json; charset=UTF-8"))
            .content(jsonObject.toString())
            .build()
            .execute(new StringCallback() {
                // Failures are ignored, so the list keeps whatever it showed before.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The body is parsed twice: Gson for the entries, fastjson for resultCode and
                    // resultMsg.
                    mApplyRefundBean = new Gson().fromJson(response, ApplyRefundBean.class);
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    int code = jsonObject.getIntValue("resultCode");
                    if (code == 200) {
                        // the list now holds the first page again
                        page = 1;
                        mlist.clear();
                        for (ApplyRefundBean.DataBean dataBean : mApplyRefundBean.getData()) {
                            // Entries with status "1" are never shown.
                            if (!dataBean.getStatus().equals("1")) {
                                mlist.add(dataBean);
                            }
                        }
                        // Passes the same list the adapter already holds, which refreshes the view
                        // and resets its load-more state.
                        mAdaptent.setNewData(mlist);
                    } else {
                        showDialog(jsonObject.get("resultMsg").toString());
                    }
                }
            });
    }

    private void getOrderListMore() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderbycreatetime", 0);
        // Evaluated left to right as a number, then as text: with page 1 this sends "2".
        jsonObject.put("pageIndex", page + 1 + "");
        jsonObject.put("status", "9");
        String token = "";
        if (XMYApplication.userInfoBean != null && XMYApplication.userInfoBean.toString() != null) {
            token = XMYApplication.userInfoBean.getToken() + "";
        }
        OkHttpUtils
            .postString()
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("deviceid", "")
            .addHeader("token", token)
            .url("https://api.mall.example/order/all?v=1.0")
            .mediaType(MediaType.parse("application/json; charset=UTF-8"))
            .content(jsonObject.toString())
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Puts the footer into its failed state so the user can trigger the request
                    // again.
                    mAdaptent.loadMoreFail();
                }

                @Override
                public void onResponse(String response, int id) {
                    mApplyRefundBean = new Gson().fromJson(response, ApplyRefundBean.class);
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    int code = jsonObject.getIntValue("resultCode");
                    if (code == 200) {
                        List<ApplyRefundBean.DataBean> data = new ArrayList<>();
                        for (ApplyRefundBean.DataBean dataBean : mApplyRefundBean.getData()) {
                            if (!dataBean.getStatus().equals("1")) {
                                data.add(dataBean);
                            }
                        }
                        // The end test uses the unfiltered size. A page of ten entries that all
                        // have status "1" adds nothing, yet still counts as a page, so page
                        // advances from 2 to 3.
                        if (mApplyRefundBean.getData().size() > 0) {
                            mAdaptent.addData(data);
                            mAdaptent.loadMoreComplete();
                            page++;
                        } else {
                            // No entries at all: the footer shows the end, and no further
                            // load-more requests follow.
                            mAdaptent.loadMoreEnd();
                        }

                    } else {
                        showDialog(jsonObject.get("resultMsg").toString());
                    }

                }
            });

    }
}
