/*
 * Loads one tag's goods a page at a time into a JSON array that GoodsListAdapter shows, and lets
 * the user open a row or put it in the cart. onCreate reads the tag, sets up the list and the pull
 * handlers, then asks for page 1. Refresh asks for page 1 again; load more asks for pageIndex + 1
 * while totalPage allows. Each successful answer updates pageIndex and totalPage, then replaces or
 * extends goodsList and hands it to the adapter. Cart adds go to the server for a logged-in user
 * and to preferences for a guest; a server answer of 100 logs the user out.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.GoodsListAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Goods of one tag (the "id" extra: a home menu item's url, a "tag=" link of UrlStart, or a web
 * page's goClassify), page by page, with refresh, load more, goods detail and add to cart as in
 * GoodsListActivity.
 */
public class ClassifyMenuListActivity extends BaseActivity implements GoodsListAdapter.ItemClickListener {
    /**
     * Filled from R.id.rv_goods by ClassifyMenuListActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Sent as tagId in every page request. It comes from the "id" extra, so it is null when the
     * intent lacks that extra.
     */
    private String tagId = "";
    private GoodsListAdapter adapter;
    /**
     * Rows the adapter shows; click positions index into it. A first page replaces it, a later
     * page is appended to it.
     */
    private JSONArray goodsList;
    /** Page last asked for, 1-based. */
    private int pageIndex = 1;
    /**
     * Page count from the last successful answer. Both counters start at 1, so load more ends at
     * once until an answer reports more pages.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_menu_list);
        AppManager.getAppManager().addActivity(this);
        tagId = getIntent().getStringExtra("id");
        // The array must exist before initView hands it to the adapter.
        goodsList = new JSONArray();
        initView();
        // The dialog opened here is hidden by hideProgress in either callback of the first page
        // request.
        showProgress(true);
        getGoodsList(1);
    }

    private void initView() {
        setTitle("商品列表");
        setBack();

        // The adapter starts with this array. A page-1 answer later puts a new array in goodsList,
        // so adapter.setData is what keeps the adapter in step.
        adapter = new GoodsListAdapter(this, goodsList);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(adapter);
        adapter.setItemClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGoodsList(1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The server is asked again only while pages remain.
                if (pageIndex < totalPage) {
                    // Example: with page 2 of 5 shown, pageIndex is 2 and this asks for page 3.
                    // pageIndex only moves when the answer arrives, so after a failed request the
                    // next load more asks for the same page again.
                    getGoodsList(pageIndex + 1);
                } else {
                    // No request will end the loading footer on this path, so it is ended here.
                    refreshLayout.finishLoadmore();
                    toast("没有更多数据了");
                }
            }
        });
    }

    /**
     * Page 1 replaces the list, any later page is appended. The answer's data holds totalPage and
     * the goods rows in "data", as findGoodsByType answers.
     */
    private void getGoodsList(final int page) {
        JSONObject requestData = new JSONObject();
        requestData.put("tagId", tagId);
        requestData.put("pageIndex", page);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByTag?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends both the refresh state and the load-more state, whichever one
                        // started the request; pageIndex and the list stay as they were.
                        hideProgress();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        JSONObject result = JSONObject.parseObject(response);
                        if (result.getIntValue("resultCode") == 200) {
                            JSONObject data = result.getJSONObject("data");
                            // totalPage is replaced on every success, so a smaller result set also
                            // shortens load more.
                            totalPage = data.getIntValue("totalPage");
                            // pageIndex moves only on success, so it always names the last page
                            // actually shown.
                            pageIndex = page;
                            JSONArray rows = data.getJSONArray("data");
                            if (page == 1) {
                                // On page 1, a null rows array gives an empty list rather than
                                // keeping the old rows. On a later page, a null rows array leaves
                                // the list as it is.
                                goodsList = rows != null ? rows : new JSONArray();
                            } else if (rows != null) {
                                goodsList.addAll(rows);
                            }
                            // Needed because page 1 puts a new array in goodsList that the adapter
                            // does not hold yet.
                            adapter.setData(goodsList);
                        } else {
                            // Any other resultCode shows the server's resultMsg and leaves the
                            // list and the paging unchanged.
                            toast(result.get("resultMsg"));
                        }
                    }
                });
    }

    /**
     * Runs in both callbacks of every page request, including refresh and load more, which never
     * call showProgress; while dialog is still null, nothing is hidden.
     */
    private void hideProgress() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void itemClickCallBack(int position) {
        Intent intent = new Intent(ClassifyMenuListActivity.this, GoodsDetailActivity.class);
        // position indexes goodsList, which must be the same array the adapter is showing; the
        // row's id is passed on as goodsId.
        intent.putExtra("goodsId", goodsList.getJSONObject(position).getString("id"));
        startActivity(intent);
    }

    /**
     * As in GoodsListActivity: a logged-in user's item goes to the server cart, a guest's to the
     * cart kept by PreferenceManager with the fields needed to show it.
     */
    @Override
    public void addShoppingCart(int position) {
        JSONObject jsonObject = goodsList.getJSONObject(position);
        JSONArray carts = new JSONArray();
        JSONObject requestData = new JSONObject();
        requestData.put("goodsId", jsonObject.getString("id"));
        requestData.put("num", 1);
        // activityId, activityType and presentGoodsId fall back to 0 when the row lacks them, so
        // every cart item carries all three fields.
        requestData.put("activityId", jsonObject.containsKey("activityId") ? jsonObject.getString("activityId") : 0);
        requestData.put("activityType", jsonObject.containsKey("activityType") ? jsonObject.getString("activityType") : 0);
        requestData.put("presentGoodsId", jsonObject.containsKey("presentGoodsId") ? jsonObject.getString("presentGoodsId") : 0);
        // A non-null userInfoBean means logged in; addShopCart needs its token.
        if (XMYApplication.userInfoBean != null) {
            carts.add(requestData);
            addShopCart(carts);
        } else {
            // For a guest, the row's display fields travel with the item into the preferences
            // cart. Success is reported at once, since nothing goes over the network.
            requestData.put("imgPath", jsonObject.getString("imgPath"));
            requestData.put("price", jsonObject.getString("price"));
            requestData.put("name", jsonObject.getString("name"));
            requestData.put("standard", jsonObject.getString("standard"));
            requestData.put("unitName", jsonObject.getString("standard"));
            carts.add(requestData);
            PreferenceManager.getInstance().addChoppingCart(carts);
            toast("添加成功");
        }
    }

    private void addShopCart(JSONArray carts) {
        // The request body is the JSON array itself, one object per item; here it holds a single
        // item.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/addGoodsToCart?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(carts.toString())
                .build()
                .execute(new StringCallback() {
                    // A network failure shows nothing and leaves the cart as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            toast("添加成功");
                        } else if (resultCode == 100) {
                            logout();
                        } else {
                            toast(result.get("resultMsg"));
                        }
                    }
                });
    }

    /**
     * Token no longer valid: the saved login goes, the logout broadcast goes out and the login
     * screen opens.
     */
    private void logout() {
        // The three stored records are removed before the broadcast goes out, so receivers that
        // read preferences again see the logged-out state.
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        PreferenceManager.getInstance().deleteALInfo();
        Intent intent = new Intent("com.app.xmy.logout");
        Bundle bundle = new Bundle();
        // "0" is the logged-out value receivers read from the isLogin extra; the login broadcast
        // sends "1".
        bundle.putSerializable("isLogin", "0");
        intent.putExtras(bundle);
        sendBroadcast(intent);
        PreferenceManager.getInstance().setQQLoginTap(0);
        // This screen stays open under the login screen, since logout does not call finish here.
        startActivity(new Intent(ClassifyMenuListActivity.this, LoginActivity.class));
    }
}
