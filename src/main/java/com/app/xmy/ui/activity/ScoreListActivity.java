/*
 * Shows the current user's point records. On creation it fills the score label from the launching
 * intent, posts a request for the records and passes the returned JSON array to ScoreListAdapter.
 * A "load more" footer under the list calls adapter.setPage() on each tap. The footer is removed
 * once setPage() returns true, or at once if the response holds six records or fewer. A popup menu
 * behind iv_more opens messages, home, search, collections or footprints, and three of those
 * entries need a logged-in member.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ScoreListAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.util.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ScoreListActivity extends BaseActivity {
    @BindView(R.id.score_list)
    ListView score_list;
    private String userId;
    private JSONArray dataList;
    private ScoreListAdapter adapter;
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    public HSHPopWindow fxPopWindow;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.tv_score)
    TextView tvScore;
    private int page = 1;
    View footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);
        AppManager.getAppManager().addActivity(this);
        userId = getIntent().getStringExtra("userId");
        // The list starts empty so the adapter built in initView has a non-null list before the
        // network response arrives.
        dataList = new JSONArray();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        this.setTitle("积分明细");
        this.setBack();
        // The label shows the "score" extra as passed; nothing here computes it from the fetched
        // records.
        tvScore.setText(getIntent().getStringExtra("score"));
        adapter = new ScoreListAdapter(ScoreListActivity.this, dataList);
        footer = LayoutInflater.from(ScoreListActivity.this).inflate(R.layout.layout_load_more, null);
        // When setPage() returns true the footer is removed, so it cannot be tapped again; the
        // list is refreshed either way.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.setPage()) {
                    score_list.removeFooterView(footer);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The footer is added before setAdapter, which older Android versions require for a
        // ListView footer to show.
        score_list.addFooterView(footer);
        score_list.setAdapter(adapter);
        score_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        fxPopWindow = new HSHPopWindow(ScoreListActivity.this, R.layout.popupwindow_more_search, new HSHPopWindow.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        // Entries 0, 3 and 4 stop with a login prompt when
                        // XMYApplication.memberInfo is null, while 1 and 2 work without a login.
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent messageIntent = new Intent(ScoreListActivity.this, MessageActivity.class);
                        ScoreListActivity.this.startActivity(messageIntent);
                        break;
                    case 1:
                        // Before MainActivity is reopened, a broadcast with isLogin "1" goes out
                        // on this action, and finish() keeps the back button from returning here.
                        Intent i = new Intent("com.app.xmy.back.home");
                        Bundle b = new Bundle();
                        b.putSerializable("isLogin", "1");
                        i.putExtras(b);
                        sendBroadcast(i);
                        Intent intent = new Intent(ScoreListActivity.this, MainActivity.class);
                        ScoreListActivity.this.startActivity(intent);
                        finish();
                        break;
                    case 2:
                        Intent searchIntent = new Intent(ScoreListActivity.this, SearchActivity.class);
                        ScoreListActivity.this.startActivity(searchIntent);
                        break;
                    case 3:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent collectionIntent = new Intent(ScoreListActivity.this, CollectionActivity.class);
                        ScoreListActivity.this.startActivity(collectionIntent);
                        break;
                    case 4:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent footIntent = new Intent(ScoreListActivity.this, FootPrintActivity.class);
                        ScoreListActivity.this.startActivity(footIntent);
                    default:
                }

            }
        }, false);

        iv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        this.iv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        getScoreList();
    }
    
    

    /**
     * Sends {"type":"2"} as the JSON body with the stored token in a header.
     * XMYApplication.userInfoBean must already be set, because getToken() is called on it
     * directly.
     */
    private void getScoreList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "2");

        String url = "https://apps.shop.example/user/getUserBillOrPointFlow?v=1.0";
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;" +
                        "charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast, and the list keeps what it held,
                        // which is empty at first.
                        toast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("积分明细:", response);
                        JSONObject result = JSONObject.parseObject(response);
                        // Any resultCode other than 200 shows resultMsg in a dialog and leaves the
                        // list as it was.
                        if (result.getIntValue("resultCode") == 200) {
                            dataList = result.getJSONArray("data");
                            adapter.setData(dataList);
                            // With six records or fewer the footer goes at once: for example, 5
                            // records leave no footer, while 10 keep it so taps can reach
                            // setPage().
                            if (dataList.size() <= 6) {
                                score_list.removeFooterView(footer);
                            }
                        } else {
                            showDialog(result.get("resultMsg").toString());
                        }
                    }

                });

    }
    
    
}
