/*
 * Shows the signed-in user's browsed goods, fetched from the server each time the screen resumes.
 * Each response replaces dataList, and the new array is handed to the adapter. An edit toggle
 * writes the page-level isEdit value into every row object. A delete request from the adapter
 * posts the row's id to the delete endpoint and then reloads the list with the rows still in edit
 * state. A popup under the more icon jumps to messages, home, search, favourites or another
 * footprint page.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.app.xmy.adapter.FootPrintAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.util.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 我的足迹
 */
public class FootPrintActivity extends BaseActivity implements FootPrintAdapter.ItemClickListener {

    /**
     * 列表控件
     */
    @BindView(R.id.collection_list)
    ListView collection_list;
    /**
     * 数据列表
     */
    private JSONArray dataList;
    /*适配器*/
    private FootPrintAdapter adapter;

    /**
     * The label shown here doubles as the toggle button for edit mode.
     */
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Page-level edit state. Each row object carries its own "isEdit" key, copied from this flag
     * whenever it changes.
     */
    private boolean isEdit = false;
    // 分享
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    /**
     * 更多
     */
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * Built once in initView and shown anchored under iv_more.
     */
    public HSHPopWindow fxPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView uses the views it contains.
        setContentView(R.layout.activity_collection);
        AppManager.getAppManager().addActivity(this);
        // Starts as an empty array so the adapter has a non-null list before the first response
        // arrives. Each successful fetch reassigns it rather than filling it.
        dataList = new JSONArray();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a goods detail page refreshes the list.
        // That reload also sets every row's "isEdit" to false.
        getCollection();
    }

    private void initView() {
        setTitle("足迹");
        setBack();

        // The adapter starts with the initial empty array. Because later fetches swap in a new
        // array, they must pass it on with setData.
        adapter = new FootPrintAdapter(this, dataList);
        collection_list.setAdapter(adapter);
        // Routes the adapter's delete requests to deleteCallBack.
        adapter.setItemClickListener(this);

        collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FootPrintActivity.this, GoodsDetailActivity.class);
                // The row position indexes dataList directly. For example, tapping the third row
                // opens the goods named by the third entry's "goodsId".
                intent.putExtra("goodsId", dataList.getJSONObject(i).getString("goodsId"));
                startActivity(intent);
            }
        });

        tv_edit.setVisibility(View.VISIBLE);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips isEdit and swaps the label between 编辑 and 完成. It then writes the
                // new value into every row and redraws. With an empty list, only the label
                // changes.
                if (isEdit) {
                    isEdit = false;
                    tv_edit.setText("编辑");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.getJSONObject(i).put("isEdit", false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    tv_edit.setText("完成");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.getJSONObject(i).put("isEdit", true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        /*** 初始化弹出框 */
        fxPopWindow = new HSHPopWindow(this, R.layout.popupwindow_more_search, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int groupPosition) {
                // Maps the popup position to an action. Positions 0, 3 and 4 need
                // XMYApplication.memberInfo. Without it they show a toast and stay on this page.
                switch (groupPosition) {
                    case 0:// 消息
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent = new Intent(FootPrintActivity.this,
                                MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 1:// 主页
                        // Broadcasts the home action with "isLogin" set to "1" before opening
                        // MainActivity and finishing this page.
                        Intent broadCastIntent1 = new Intent("com.app.xmy.back.home");
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("isLogin", "1");
                        broadCastIntent1.putExtras(bundle1);
                        sendBroadcast(broadCastIntent1);
                        Intent intent1 = new Intent(FootPrintActivity.this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                        break;
                    case 2:// 搜索
                        Intent intent2 = new Intent(FootPrintActivity.this, SearchActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:// 收藏
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent3 = new Intent(FootPrintActivity.this, CollectionActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:// 足迹
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        // Opens a new instance of this same activity on top of the current one.
                        Intent intent4 = new Intent(FootPrintActivity.this, FootPrintActivity.class);
                        startActivity(intent4);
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
        // The share entry is hidden on this page.
        iv_share.setVisibility(View.GONE);

    }

    /**
     * Posts an empty JSON body with the user's token as a header. On resultCode 200, every
     * returned row starts in non-edit state. Any other code shows resultMsg in a dialog. On a
     * network error nothing happens and the current list stays.
     */
    private void getCollection() {
        JSONObject param = new JSONObject();
        // The token comes from XMYApplication.userInfoBean, so that object must be set before this
        // page resumes.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "").addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/getBrowsedGoods?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(param.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String s, int id) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                // getIntValue yields 0 when resultCode is absent, so such a response takes the
                // else branch.
                if (jsonObject.getIntValue("resultCode") == 200) {
                    dataList = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.getJSONObject(i).put("isEdit", false);
                    }
                    adapter.setData(dataList);
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

    @Override
    public void deleteCallBack(int position) {
        JSONArray array = new JSONArray();
        array.add(dataList.getJSONObject(position).getString("id"));
        deleteInfo(array);
    }

    /*** 删除足迹 */
    private void deleteInfo(JSONArray array) {
        // The progress dialog is hidden in both onError and onResponse, so a failed request does
        // not leave it showing.
        showProgress(true);
        JSONObject param = new JSONObject();
        param.put("ids", array);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "").addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/delBrowsedGoods?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(param.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }

            @Override
            public void onResponse(String s, int id) {
                dialog.hide();
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject.getIntValue("resultCode") == 200) {
                    // After a successful delete the list is reloaded from the server rather than
                    // edited locally.
                    getCollectionDelete();
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

    /*** 删除后重新加载，列表保持编辑状态 */
    private void getCollectionDelete() {
        // Uses the same request as getCollection, but sets every returned row's "isEdit" to true.
        // The page flag isEdit is left unchanged, so the list stays in edit mode after a deletion.
        JSONObject param = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "").addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shop.example/user/getBrowsedGoods?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(param.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String s, int id) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject.getIntValue("resultCode") == 200) {
                    dataList = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.getJSONObject(i).put("isEdit", true);
                    }
                    adapter.setData(dataList);
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }
}
