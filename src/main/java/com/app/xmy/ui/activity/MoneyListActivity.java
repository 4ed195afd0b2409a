/*
 * Shows the user's balance records one page at a time. onCreate reads the balance and userId
 * extras, and initView shows the balance, attaches a "load more" footer and the adapter to the
 * ListView, builds the "more" popup menu and requests page 1. Each footer tap increments page and
 * requests the next page. Rows from successful replies are appended to dataList, and a page with
 * no rows removes the footer. The popup routes to messages, home, search, collections or
 * footprints, and the first, fourth and fifth of these require a logged-in member.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.MoneyListAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.util.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class MoneyListActivity extends BaseActivity {
    @BindView(R.id.score_list)
    ListView score_list;
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * Shown as received in the "balance" extra; the activity does not compute it.
     */
    private String balance = "";
    View footer;

    private String userId;

    /**
     * Rows from every page loaded so far; reset when page 1 is loaded.
     */
    private JSONArray dataList;
    private MoneyListAdapter adapter;
    public HSHPopWindow fxPopWindow;
    /**
     * 1-based page number sent as pageNum; the footer increments it before each further request.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_list);
        AppManager.getAppManager().addActivity(this);
        userId = getIntent().getStringExtra("userId");
        dataList = new JSONArray();
        balance = getIntent().getStringExtra("balance");
        initView();

    }

    private TextView tvBalance;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        setTitle("余额明细");
        setBack();
        tvBalance = (TextView) findViewById(R.id.tv_score);
        tvBalance.setText(balance);
        adapter = new MoneyListAdapter(this, dataList);
        footer = LayoutInflater.from(this).inflate(R.layout.layout_load_more, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is advanced before the request, so after page 1 is shown, a tap asks
                // for pageNum=2.
                page++;
                getBalanceList();
            }
        });
        // Added before setAdapter, which older Android versions of ListView required for footers.
        score_list.addFooterView(footer);
        score_list.setAdapter(adapter);

        // The type passed in is the index of the tapped popup item, handled as cases 0 to 4 below.
        fxPopWindow = new HSHPopWindow(MoneyListActivity.this, R.layout.popupwindow_more_search, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case 0:
                        // Screens that need an account stop here with a toast when no member is
                        // logged in.
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent msg = new Intent(MoneyListActivity.this, MessageActivity.class);
                        startActivity(msg);
                        break;
                    case 1:
                        // Broadcasts the home action with isLogin "1", then opens MainActivity and
                        // closes this screen.
                        Intent intent2 = new Intent("com.app.xmy.back.home");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isLogin", "1");
                        intent2.putExtras(bundle);
                        sendBroadcast(intent2);
                        Intent home = new Intent(MoneyListActivity.this, MainActivity.class);
                        startActivity(home);
                        finish();
                        break;
                    case 2:
                        Intent search = new Intent(MoneyListActivity.this, SearchActivity.class);
                        startActivity(search);
                        break;
                    case 3:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent goodsCollect = new Intent(MoneyListActivity.this, CollectionActivity.class);
                        startActivity(goodsCollect);
                        break;
                    case 4:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent foot = new Intent(MoneyListActivity.this, FootPrintActivity.class);
                        startActivity(foot);
                        break;
                }
            }
        }, false);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share handling comes from showShare.
                showShare();
            }
        });

        // Initial load of page 1.
        getBalanceList();
    }

    private void getBalanceList() {
        JSONObject object = new JSONObject();
        // The JSON body is empty; paging travels in the query string, at 6 records per page.
        OkHttpUtils.postString()//
                .addHeader("Content-Type", "application/json;charset=UTF-8")//
                .addHeader("deviceid", "")//
                .addHeader("token", XMYApplication.userInfoBean.getToken())//
                .url("https://apps.shop.example/user/getUserRecords?pageNum=" + page + "&pageSize=6")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))//
                .content(object.toString())//
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                final JSONObject object = JSONObject.parseObject(response);
                int resultCode = object.getIntValue("resultCode");
                if (resultCode == 200) {
                    // A fresh list for page 1 drops rows from any earlier load.
                    if (page == 1)
                        dataList = new JSONArray();
                    JSONObject data = object.getJSONObject("data");
                    Log.e("tagg", "结果" + data.toJSONString());
                    JSONArray lists = data.getJSONArray("list");
                    // An empty or missing list is treated as the end of the data: the footer is
                    // removed, so no further pages can be requested, and the shown rows stay as
                    // they are.
                    if (lists == null || lists.size() <= 0) {
                        score_list.removeFooterView(footer);
                    } else {
                        // Appends to the earlier pages, so two full pages give 12 rows.
                        dataList.addAll(lists);
                        adapter.setData(dataList);
                    }
                } else {
                    // Non-200 replies show the server's resultMsg in a dialog.
                    showDialog(object.get("resultMsg").toString());
                }
            }
        });
    }
}
