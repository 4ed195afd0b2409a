/*
 * Shows a goods search result screen. It reads the search terms from the launching intent, loads
 * sort options, filter choices, related topic articles and paged goods from the mall server, and
 * lets the user re-sort, filter by price and delivery, switch between list and grid, open a goods
 * item or add it to a cart. onCreate calls initView, which wires every view and then sends
 * getSearchMethod, getFilterData and getNewsList; a successful getSearchMethod response starts the
 * first getGoodsList. The fields method, priceOrder, pageNumber, startPrice, endPrice, isCountry
 * and the search strings hold the query that the tabs, dropdown, filter drawer, pull-to-refresh
 * and load-more change before calling getGoodsList again. Each goods response replaces goodsList
 * on page 1 or appends to it on later pages, and hands the array to the adapter; item taps index
 * into that same array.
 */
package com.app.xmy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.AutoCompleteAdapter;
import com.app.xmy.adapter.GoodsListAdapter;
import com.app.xmy.adapter.SearchNewsListAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.SearchNewsBean;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.DividerGridItemDecoration;
import com.app.xmy.ui.view.DynamicTimeFormat;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.ui.view.ProgressDialog;
import com.app.xmy.ui.view.ToastView;
import com.app.xmy.ui.view.fitler.DropdownButton;
import com.app.xmy.ui.view.fitler.DropdownItemObject;
import com.app.xmy.ui.view.fitler.DropdownListView;
import com.app.xmy.ui.view.fitler.RightSideParentSearch1;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.LoginCheckUtils;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.StatusbarUtils;
import com.app.xmy.util.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Three interfaces route callbacks here. DropdownListView.Container lets a dropdown list call
 * show, hide and onSelectionChanged. View.OnClickListener handles the back arrow and the list/grid
 * checkbox. GoodsListAdapter.ItemClickListener receives row taps and add-to-cart taps by adapter
 * position.
 */
public class SearchAllActivity extends AppCompatActivity implements DropdownListView.Container, View.OnClickListener, GoodsListAdapter.ItemClickListener {
    private ImageView iv_back, iv_share, iv_more;
    private TextView tv_new, tv_price, tv_search, tv_sale;
    PopupWindow popupWindow;
    ArrayAdapter<String> adapt;
    AutoCompleteAdapter autoCompleteAdapter;
    private RecyclerView mRecyclerView,mNewsList;
    private FrameLayout fl_content;
    private LinearLayout ll_filter, filter_content;
    protected LinearLayout layoutNoData;
    private DrawerLayout drawer_layout;
    private DropdownButton chooseType;
    private List<DropdownItemObject> chooseTypeData = new ArrayList<>();
    private View mask;
    private DividerGridItemDecoration divider;
    private TextView tvPage;
    private ListView listView;
    private CheckBox cb_filter;
    /**
     * Created anew on each showProgress(true) call. doRefresh and doLoadMore call dialog.hide() in
     * their callbacks, so they depend on showProgress having assigned this field first.
     */
    public ProgressDialog dialog;
    private boolean isPrice = false;
    /**
     * currentDropdownList is the dropdown that is open now, or null. show replaces it, hide sets
     * it to null, and the mask fade-out listener in init resets the views only while it is null.
     */
    private DropdownListView dropdownType, currentDropdownList;
    private String wordsId = "", clickName;
    /**
     * method is the orderMethod sent to the server: the tabs set 1, 2 and 4, and the dropdown sets
     * its item id. pageNumber is the page last requested. Page 1 replaces the list and higher
     * pages append to it.
     */
    private int method = 1, pageNumber = 1;
    /**
     * A value of 0 means no bound. getGoodsList then sends an empty string instead of a number, so
     * a real bound of exactly 0 cannot be sent.
     */
    private double startPrice = 0, endPrice = 0;
    /**
     * Toggled by each tap on the price tab after its request has been sent, so it holds the
     * opposite of the order most recently sent from that tab.
     */
    private boolean priceOrder = false;
    private GoodsListAdapter adapter;
    private Animation dropdown_in, dropdown_out, dropdown_mask_out;
    /**
     * Holds every goods row shown, across all loaded pages. Responses either assign a new array
     * here or append to it, which is why each response also calls adapter.setData with the current
     * reference.
     */
    private JSONArray goodsList;
    /**
     * Taken from the last successful goods response. Load-more compares pageNumber against it, and
     * the scroll indicator shows it as the denominator.
     */
    private int totalPage;
    /**
     * Search terms from the intent. onCreate turns a missing value into "", so each one is sent as
     * an empty string rather than left out.
     */
    private String typeName = "", goodsName = "", participleId = "", twoTypeId = "";
    private RefreshLayout mRefreshLayout;    //刷新
    private ClassicsHeader mClassicsHeader;    //经典刷新头
    private Drawable mDrawableProgress;    //刷新中...
    private RightSideParentSearch1 rightSideParent;
    /**
     * Sent as isDelivery in every goods request. The filter drawer overwrites it only when the
     * user picks a non-empty delivery choice.
     */
    private String isCountry = "0"; //国内外

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search1);
        StatusbarUtils.setTranslucentStatusBar(this);
        AppManager.getAppManager().addActivity(this);
        // A missing "type" extra gives method 0.
        method = getIntent().getIntExtra("type", 0);
        typeName = getIntent().getStringExtra("typeName");
        goodsName = getIntent().getStringExtra("goodsName");
        participleId = getIntent().getStringExtra("participleId");
        twoTypeId = getIntent().getStringExtra("twoTypeId");
        isCountry = getIntent().getStringExtra("isCountry");
        // A non-empty twoTypeId forces ordering 1, whatever "type" said.
        if (!TextUtils.isEmpty(twoTypeId)) {
            method = 1;
        }
        // Normalising these to "" keeps later string work and the JSON bodies free of null.
        // isCountry is not normalised and stays null when its extra is absent.
        if (TextUtils.isEmpty(typeName)) {
            typeName = "";
        }
        if (TextUtils.isEmpty(goodsName)) {
            goodsName = "";
        }
        if (TextUtils.isEmpty(participleId)) {
            participleId = "";
        }
        if (TextUtils.isEmpty(twoTypeId)) {
            twoTypeId = "";
        }
        divider = new DividerGridItemDecoration(SearchAllActivity.this);
        // goodsList must exist before initView, because initView builds the adapter around this
        // array.
        goodsList = new JSONArray();
        initView();
        // Looked up after initView, so the placeholder text is set only once the views are wired;
        // initView found the same view earlier only to attach its click listener.
        tv_search = findViewById(R.id.tv_search);
        // With no search word the bar shows the prompt "搜索商品" in place of an empty box.
        if (TextUtils.isEmpty(goodsName)) {
            tv_search.setText("搜索商品");
        } else {
            tv_search.setText(goodsName);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // On a new intent the search fields are replaced and pageNumber returns to 1, but
        // isCountry and the price range keep their previous values.
        pageNumber = 1;
        // Re-reads the search terms with the same twoTypeId rule as onCreate. Unlike onCreate, the
        // strings are not normalised to "" here.
        method = getIntent().getIntExtra("type", 0);
        typeName = getIntent().getStringExtra("typeName");
        goodsName = getIntent().getStringExtra("goodsName");
        participleId = getIntent().getStringExtra("participleId");
        twoTypeId = getIntent().getStringExtra("twoTypeId");
        if (!TextUtils.isEmpty(twoTypeId)) {
            method = 1;
        }
        if (TextUtils.isEmpty(goodsName)) {
            tv_search.setText("搜索商品");
        } else {
            tv_search.setText(goodsName);
        }
        // getSearchMethod's success reloads the goods with pageNumber already 1, so the old
        // results are replaced rather than extended. getFilterData then rebuilds the drawer for
        // the new terms.
        getSearchMethod();
        getFilterData(twoTypeId, participleId, goodsName, typeName);
    }

    private void getNewsList() {
        // Only goodsName is sent. The token header is the logged-in user's token, or empty for a
        // guest.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName",goodsName);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.mall.example/screenGoods/findSpecialTopic?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // resultCode 200 means success. Any other code shows the server's
                        // resultMsg in a dialog, and network errors are ignored.
                        JSONObject jb = JSONObject.parseObject(response);
                        if(jb.getIntValue("resultCode") == 200){
                            JSONArray array = jb.getJSONArray("data");
                            // The data array is re-serialised so fastjson can map it onto
                            // SearchNewsBean objects.
                            List< SearchNewsBean> results = JSON.parseArray(array.toJSONString(), SearchNewsBean.class);
                            SearchNewsListAdapter adapter=new SearchNewsListAdapter(SearchAllActivity.this,R.layout.adapter_search_news_list_item,results);
                            // A fresh adapter replaces any earlier one on each successful call.
                            mNewsList.setAdapter(adapter);
                        }else{
                            showDialog(jb.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Finds and wires every view. At its end it sends the three startup requests, which is safe
     * because the requests are asynchronous and every view and the adapter their callbacks touch
     * is assigned before they are sent.
     */
    public void initView() {
        mNewsList = findViewById(R.id.goods_news_list);
        fl_content = findViewById(R.id.fl_content);

        mNewsList.setLayoutManager(new LinearLayoutManager(this));

        // Tapping the search bar opens the tag search screen instead of editing text in place.
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchAllActivity.this, SearchTagsActivity.class);
                startActivity(intent);
            }
        });
        layoutNoData = findViewById(R.id.layout_data);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_filter = findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        Random mRandom = new Random();
        // nextInt(604800000) yields 0 up to just under seven days in milliseconds. The header
        // therefore starts by showing a last update time somewhere in the past week.
        int randomTime = mRandom.nextInt(604800000);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - randomTime));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This format replaces the SimpleDateFormat set one line earlier, so only the dynamic
        // format takes effect.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        // When the progress image is layered, only its first layer is kept as the refresh
        // drawable.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                layoutNoData.setVisibility(View.GONE);
                // Resetting to page 1 makes the response replace goodsList. For example, a first
                // price-tab tap sends false and then sets priceOrder to true; a refresh then sends
                // !true, which is false, the same order the tab sent.
                pageNumber = 1;
                getGoodsList(participleId, goodsName, twoTypeId, typeName, method, !priceOrder, pageNumber, startPrice, endPrice);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                layoutNoData.setVisibility(View.GONE);
                // Increment first, then check. With totalPage 3 and pageNumber 3, the counter
                // becomes 4, which is greater than 3, so it is put back to 3, the spinner stops
                // and the end-of-data view appears without a request.
                pageNumber++;
                if (pageNumber <= totalPage) {
                    getGoodsList(participleId, goodsName, twoTypeId, typeName, method, !priceOrder, pageNumber, startPrice, endPrice);
                } else {
                    pageNumber--;
                    mRefreshLayout.finishLoadmore();
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            }
        });
        cb_filter = findViewById(R.id.cb_filter);
        cb_filter.setOnClickListener(this);
        mask = findViewById(R.id.mask);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dim mask closes any open dropdown.
                hide();
            }
        });
        tvPage = (TextView) findViewById(R.id.tv_page);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_goods);
        // The adapter starts with the initial empty goodsList. Later responses pass it the current
        // array through setData.
        adapter = new GoodsListAdapter(SearchAllActivity.this, goodsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up, or not scrolling vertically, allows load-more again and hides the
                // end-of-data view.
                if (dy <= 0) {
                    mRefreshLayout.setEnableLoadmore(true);
                    layoutNoData.setVisibility(View.GONE);
                }
            }


            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // Stays -1 if the layout manager is none of the three kinds.
                int lastVisibleItem = -1;
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                // GridLayoutManager is tested first because it extends LinearLayoutManager.
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Counts 20 rows as one page. For example, a last visible position of 45 gives
                    // 45 / 20 + 1 = 3.
                    pageIndex = lastVisibleItem / 20 + 1;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    pageIndex = lastVisibleItem / 20 + 1;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // The staggered branch uses the largest last-visible position across its spans
                    // as the last visible item.
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    //由于StaggeredGridLayoutManager可能有多列,且每列的itemPositon可能不一样,所以需要传入长度等于列数的int[]
                    int[] lastVisiblePositions = new int[manager.getSpanCount()];
                    int lastVisiblePosition = 0;
                    manager.findLastVisibleItemPositions(lastVisiblePositions);
                    for (int i = 0; i < lastVisiblePositions.length; i++) {
                        lastVisiblePosition = findMax(lastVisiblePositions);
                    }
                    lastVisibleItem = lastVisiblePosition;
                }
                // When idle the page indicator is hidden. While dragging or settling it shows
                // "pageIndex/totalPage", for example "2/5".
                switch (scrollState) {
                    //当不滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        tvPage.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        tvPage.setText(pageIndex + "/" + totalPage);
                        tvPage.setVisibility(View.VISIBLE);
                        // At the very last row on the last page, load-more is turned off and the
                        // end marker is shown. For example, with 60 rows and totalPage 3, position
                        // 59 gives 59 / 20 + 1 = 3, which equals totalPage.
                        if (lastVisibleItem == ( view.getLayoutManager().getItemCount() - 1)){
                            if(pageIndex == totalPage){
                                layoutNoData.setVisibility(View.VISIBLE);
                                mRefreshLayout.setEnableLoadmore(false);
                            }
                        }else{
                            // Anywhere else the end marker is hidden. Load-more is turned back on
                            // only while pages remain.
                            layoutNoData.setVisibility(View.GONE);
                            if(pageIndex < totalPage){
                                mRefreshLayout.setEnableLoadmore(true);
                                layoutNoData.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        });
        drawer_layout = findViewById(R.id.drawer_layout);
        filter_content = findViewById(R.id.filter_content);
        // The drawer is locked closed so a swipe cannot open it. It opens only through openMenu
        // from the filter button.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // The filter panel is built in code and placed inside the drawer's content area.
        rightSideParent = new RightSideParentSearch1(SearchAllActivity.this, "");
        filter_content.addView(rightSideParent);
        rightSideParent.setCloseMenuCallBack(new RightSideParentSearch1.CloseMenuCallBack() {
            @Override
            public void setupCloseMean(String name, String price1, String price2, String delivery) {
                // An empty box means no bound and is stored as 0. Any other text goes to
                // Double.parseDouble, which throws NumberFormatException on non-numeric input.
                if (!price1.equals("")) {
                    startPrice = Double.parseDouble(price1);
                } else {
                    startPrice = 0;
                }
                if (!price2.equals("")) {
                    endPrice = Double.parseDouble(price2);
                } else {
                    endPrice = 0;
                }
                // An empty delivery choice keeps the previous isCountry.
                if (!delivery.equals("")) {
                    isCountry = delivery;
                }
                pageNumber = 1;
                typeName = name;
                // Like refresh, this sends priceOrder negated.
                getGoodsList(participleId, goodsName, twoTypeId, typeName, method, !priceOrder, pageNumber, startPrice, endPrice);
                closeMenu();
            }
        });

        //搜索
        if (TextUtils.isEmpty(goodsName)) {
            // goodsName is URL-decoded before any request is sent. For example, "red+shoes"
            // becomes "red shoes" and "a%20b" becomes "a b".
            goodsName = "";
        } else {
            try {
                goodsName = URLDecoder.decode(goodsName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //更多菜单
        HSHPopWindow fxPopWindow = new HSHPopWindow(SearchAllActivity.this
                , R.layout.popupwindow_more, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                // Menu indexes 0 to 5 map to scan, home, share, messages, favourites and
                // share-download.
                switch (index) {
                    case 0:
                        // The camera permission is requested first. The scanner opens with request
                        // code 111 only if it is granted.
                        RxPermissions rxPermissions = new RxPermissions(SearchAllActivity.this);
                        rxPermissions
                                .request(Manifest.permission.CAMERA)
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        Intent startIntent = new Intent(SearchAllActivity.this, CaptureActivity.class);
                                        startActivityForResult(startIntent, 111);
                                    }
                                });
                        break;
                    case 1:
                        //主页
                        AppManager.getAppManager().finishAllActivity(MainActivity.class);
                        Intent intent = new Intent();
                        intent.putExtra("type", "2");
                        intent.setAction("1");
                        sendBroadcast(intent);
                        break;
                    case 2: //分享
                        showShare();
                        break;
                    case 3:
                        //我的消息
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        intent = new Intent(SearchAllActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 4://我的收藏
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        intent = new Intent(SearchAllActivity.this, CollectionActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        showSharePush();
                        break;
                }
            }
        }, false);

        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu window is created once in initView and is reused by every tap.
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        tv_new = findViewById(R.id.tv_new);
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting by newest always restarts at page 1. The price arrow goes back to its
                // neutral icon.
                method = 1;
                pageNumber = 1;
                // priceOrder is sent as it stands and is not toggled here.
                getGoodsList(participleId, goodsName, twoTypeId, typeName, method, priceOrder, pageNumber, startPrice, endPrice);
                tv_new.setTextColor(getResources().getColor(R.color.color_font_green));
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                Drawable drawable = getResources().getDrawable(R.mipmap.filter_price);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_price.setCompoundDrawables(null, null, drawable, null);
            }
        });
        tv_sale = findViewById(R.id.tv_sale);

        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.filter_price);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_price.setCompoundDrawables(null, null, drawable, null);
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_green));
                // Ordering 2 from page 1.
                method = 2;
                pageNumber = 1;
                getGoodsList(participleId, goodsName, twoTypeId, typeName, method, priceOrder, pageNumber, startPrice, endPrice);
                // This runs before the response arrives, so it re-shows the current rows. The new
                // rows come from getGoodsList's callback.
                adapter.setData(goodsList);
                tv_new.setTextColor(getResources().getColor(R.color.color_font_black));
            }
        });
        tv_price = findViewById(R.id.tv_price);
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_price.setTextColor(getResources().getColor(R.color.color_font_green));
                // Ordering 4 from page 1. The request goes out first and the flag is flipped
                // afterwards. For example, the first tap sends false, sets true and shows the up
                // arrow; the second tap sends true, sets false and shows the down arrow.
                method = 4;
                pageNumber = 1;
                if (!priceOrder) {
                    getGoodsList(participleId, goodsName, twoTypeId, typeName, method, priceOrder, pageNumber, startPrice, endPrice);
                    priceOrder = true;
                    adapter.setData(goodsList);
                    Drawable drawable = getResources().getDrawable(R.mipmap.filter_price_top);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_price.setCompoundDrawables(null, null, drawable, null);

                } else {
                    getGoodsList(participleId, goodsName, twoTypeId, typeName, method, priceOrder, pageNumber, startPrice, endPrice);
                    priceOrder = false;
                    adapter.setData(goodsList);
                    Drawable drawable = getResources().getDrawable(R.mipmap.filter_price_bot);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_price.setCompoundDrawables(null, null, drawable, null);

                }
                // The listener reads tv_new, tv_sale and tv_price at tap time. By then initView
                // has assigned all three, even though tv_price is found after the earlier
                // listeners are created.
                tv_new.setTextColor(getResources().getColor(R.color.color_font_black));
            }
        });
        getSearchMethod();
        getFilterData(twoTypeId, participleId, goodsName, typeName);
        getNewsList();
    }

    private ArrayList<String> stringToList(String strs) {
        // Turns a JSON-like string array into plain strings by splitting on commas and stripping
        // quotes and brackets. For example, ["a","b"] gives a and b. An item that itself contains
        // a comma is split into two, and null input throws.
        String str[] = strs.split(",");
        List<String> list = Arrays.asList(str);
        ArrayList<String> arrList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // 去掉JSON数组字符串中的引号和方括号
            arrList.add(list.get(i).replace("\"", "").replace("[", "").replace("]", ""));
        }
        return arrList;
    }

    /**
     * 数组中的最大值
     */
    private int findMax(int[] lastPositions) {
        // Needs at least one element; an empty array throws ArrayIndexOutOfBoundsException on the
        // first read.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    String[] toBeStored = new String[]{};

    /**
     * 关闭右边菜单
     */
    public void closeMenu() {
        // Closes the filter drawer on the END side, the same side openMenu uses.
        drawer_layout.closeDrawer(Gravity.END);
    }

    /**
     * 打开右边菜单
     */
    public void openMenu() {
        drawer_layout.openDrawer(Gravity.END);
    }

    private void init() {
        // reset runs first, so the dropdown and mask start hidden. It needs chooseType,
        // dropdownType, mask and the animations already assigned.
        reset();
        dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets only if no other dropdown was opened while the mask was fading out.
                if (currentDropdownList == null) {
                    reset();
                }
            }
        });
    }

    @Override
    public void show(DropdownListView listView) {
        // A list that is already open is animated out and hidden before the new one takes its
        // place.
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.setVisibility(View.GONE);
            currentDropdownList.button.setChecked(true);
        }
        currentDropdownList = listView;
        mask.clearAnimation();
        // The mask is shown without animation, behind the new list.
        mask.setVisibility(View.VISIBLE);
        currentDropdownList.clearAnimation();
        currentDropdownList.startAnimation(dropdown_in);
        currentDropdownList.setVisibility(View.VISIBLE);
        currentDropdownList.button.setChecked(true);

    }

    @Override
    public void hide() {
        // The list is only animated here; reset hides it when the mask fade-out ends, through the
        // listener set in init.
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);

            currentDropdownList.button.setChecked(true);
            mask.clearAnimation();
            mask.startAnimation(dropdown_mask_out);
        }
        currentDropdownList = null;
    }

    @Override
    public void onSelectionChanged(DropdownListView dv) {
        // Only the type dropdown is handled. Its selected item's id becomes the new ordering, the
        // price and sales tabs are greyed, and page 1 is reloaded.
        if (dv == dropdownType) {
            tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
            Drawable drawable = getResources().getDrawable(R.mipmap.filter_price);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_price.setCompoundDrawables(null, null, drawable, null);
            tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
            DropdownItemObject current = dropdownType.current;
            pageNumber = 1;
            method = current.getId();
            getGoodsList(participleId, goodsName, twoTypeId, typeName, method, priceOrder, pageNumber, startPrice, endPrice);
        }
    }

    private void reset() {
        // Puts the dropdown, its button and the mask back to their closed state and cancels any
        // running animations.
        chooseType.setChecked(true);
        dropdownType.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        dropdownType.clearAnimation();
        mask.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_filter:
                // Checked means a single-column list (adapter type 0) on a white rounded
                // background. Unchecked means a two-column grid (type 1) on grey. A new layout
                // manager is set before notifyDataSetChanged so the rows are rebound in the new
                // style.
                if (cb_filter.isChecked()) {
                    adapter.setType(0);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchAllActivity.this));
                    adapter.notifyDataSetChanged();
                    fl_content.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_top10));
                } else {
                    adapter.setType(1);
                    fl_content.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    mRecyclerView.setLayoutManager(new GridLayoutManager(SearchAllActivity.this, 2));
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    private void getSearchMethod() {
        // Sends an empty body. The goods list loads only when this call returns resultCode 200,
        // using the current fields. Other codes show a dialog, and network errors load nothing.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/screenGoods/findOrderMethod?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jb = JSONObject.parseObject(response);
                        if (jb.getIntValue("resultCode") == 200) {
                            JSONArray data = jb.getJSONArray("data");
                            getGoodsList(participleId, goodsName, twoTypeId, typeName, method, priceOrder, pageNumber, startPrice, endPrice);
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Loads one page of goods from the given query. All callers pass the activity's own fields,
     * except that refresh and the drawer send priceOrder negated.
     */
    private void getGoodsList(String participleId, String goodsName, String twoTypeId, String typeName, int orderMethod, boolean priceOrder, int pageIndex, double startPrice, double endPrice) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("participleId", participleId);
        jsonObject.put("goodsName", goodsName);
        jsonObject.put("orderMethod", orderMethod);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("isDelivery", isCountry);
        jsonObject.put("twoTypeId", twoTypeId);
        jsonObject.put("typeName", typeName);
        // Zero bounds are sent as empty strings. For example, startPrice 0 and endPrice 50.0 send
        // beginPrice "" and endPrice 50.0.
        if (startPrice == 0) {
            jsonObject.put("beginPrice", "");
        } else {
            jsonObject.put("beginPrice", startPrice);
        }
        if (endPrice == 0) {
            jsonObject.put("endPrice", "");
        } else {
            jsonObject.put("endPrice", endPrice);
        }
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/screenGoods/findGoodsByAll?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both spinners are stopped on failure so neither stays running, whichever
                        // gesture started the call.
                        mRefreshLayout.finishLoadmore();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mRefreshLayout.finishLoadmore();
                        mRefreshLayout.finishRefresh();
                        JSONObject jb = JSONObject.parseObject(response);
                        if (jb.getIntValue("resultCode") == 200) {
                            JSONObject data = jb.getJSONObject("data");
                            // totalPage is updated before the rows so that load-more checks use
                            // the new count.
                            totalPage = data.getInteger("totalPage");
                            JSONArray datas = data.getJSONArray("data");
                            // pageIndex here is the method's parameter captured by the callback,
                            // not the scroll-indicator field. Page 1 replaces the array and later
                            // pages append to it.
                            if (pageIndex > 1) {
                                goodsList.addAll(datas);
                            } else {
                                goodsList = datas;
                            }
                            adapter.setData(goodsList);
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }

                    }
                });
    }

    @Override
    public void itemClickCallBack(int position) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // position must match an index in goodsList. The row's id is passed to the detail screen
        // as goodsId.
        intent.putExtra("goodsId", goodsList.getJSONObject(position).getString("id"));
        startActivity(intent);
    }

    @Override
    public void addShoppingCart(int position) {
        // Logged-in users add one unit through the server. Guests add it to a local cart kept by
        // PreferenceManager.
        JSONObject object = goodsList.getJSONObject(position);
        JSONArray array = new JSONArray();
        if (XMYApplication.userInfoBean != null) {
            JSONObject object1 = new JSONObject();
            object1.put("goodsId", object.getString("id"));
            object1.put("num", 1);
            // A row without an activityType key sends only goodsId and num.
            if (object.containsKey("activityType")) {
                // Activity type "3" moves the row's activityId into actId and sends activityId and
                // activityType as "0". Other types copy both fields, or send 0 when a field is
                // absent.
                if (object.getString("activityType").equals("3")) {
                    object1.put("actId", object.getString("activityId"));
                    object1.put("activityId","0");
                    object1.put("activityType","0");
                } else {
                    if (object.containsKey("activityId")) {
                        object1.put("activityId", object.getString("activityId"));
                    } else {
                        object1.put("activityId", 0);
                    }
                    if (object.containsKey("activityType")) {
                        object1.put("activityType", object.getString("activityType"));
                    } else {
                        object1.put("activityType", 0);
                    }
                }
            }
            array.add(object1);
            addShopCart(array);
        } else {
            // A guest may add only items whose activityId is "0" or absent. Other items send the
            // user to log in first.
            if (object.getString("activityId") != null && !object.getString("activityId").equals("0")) {
                LoginCheckUtils.start(SearchAllActivity.this);
                return;
            }
            // The local entry also stores image, price, name and standard, so the cart can show
            // the item without asking the server.
            JSONObject object1 = new JSONObject();
            object1.put("goodsId", object.getString("id"));
            object1.put("num", 1);
            if (object.containsKey("activityId")) {
                object1.put("activityId", object.getString("activityId"));
            } else {
                object1.put("activityId", 0);
            }
            if (object.containsKey("activityType")) {
                object1.put("activityType", object.getString("activityType"));
            } else {
                object1.put("activityType", 0);
            }
            if (object.containsKey("presentGoodsId")) {
                object1.put("presentGoodsId", object.getString("presentGoodsId"));
            } else {
                object1.put("presentGoodsId", 0);
            }
            object1.put("imgPath", object.getString("imgPath"));
            object1.put("price", object.getString("price"));
            object1.put("name", object.getString("name"));
            object1.put("standard", object.getString("standard"));
            object1.put("unitName", object.getString("standard"));
            array.add(object1);
            PreferenceManager.getInstance().addChoppingCart(array);
            toast("添加成功");
        }

    }

    public void showProgress(boolean show) {
        // Shows a "网络不可用" toast when offline but still opens the dialog if asked. Each true call
        // creates a new dialog in the dialog field.
        if (!XMYApplication.getInstance().isNetworkAvailable(SearchAllActivity.this)) {
            toast("网络不可用");
        }
        if (show) {
            dialog = new ProgressDialog(SearchAllActivity.this, "");
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    public void toast(Object obj) {
        // Null or blank input shows the fallback message "数据异常" instead.
        if (obj != null && StringUtil.hasText(obj.toString()))
            ToastView.show(SearchAllActivity.this, obj.toString());
        else
            ToastView.show(SearchAllActivity.this, "数据异常");
    }

    /**
     * The page number the scroll listener computes for the indicator. It is separate from
     * pageNumber, which drives requests.
     */
    private int pageIndex = 1;

    public void showDialog(Object obj) {
        // Null or blank messages are dropped without any dialog. Otherwise a cancellable dialog is
        // shown, whose confirm button dismisses it.
        if (obj != null && StringUtil.hasText(obj.toString())) {
            CommonDialog dialog = new CommonDialog(SearchAllActivity.this, obj.toString(), true);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                @Override
                public void onClick(CommonDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            dialog.show();
        }
    }

    private void getFilterData(String twoTypeId, String participleId, String goodsName, String typeName) {
        // Requests the filter choices for the current terms. On success the panel first receives
        // the terms and then the whole response as a JSON string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("twoTypeId", twoTypeId);
        jsonObject.put("participleId", participleId);
        jsonObject.put("goodsName", goodsName);
        jsonObject.put("typeName", typeName);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/screenGoods/findScreenListAll?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jb = JSONObject.parseObject(response);
                        if (jb.getIntValue("resultCode") == 200) {
                            // Reads the activity's fields rather than the parameters. Both callers
                            // pass those same fields, so the values match.
                            rightSideParent.setFilter(SearchAllActivity.this.twoTypeId, SearchAllActivity.this.participleId, SearchAllActivity.this.goodsName, SearchAllActivity.this.typeName);
                            rightSideParent.setData(jb.toJSONString());
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }
                    }
                });
    }

    private void getFilterGoodsList(String goodName, int method, String typeName, boolean priceOrder, double price1, double price2, int pageIndex) {
        // Requests page pageIndex by name with the given order and price bounds. A success
        // replaces goodsList and totalPage, never appending, and hides listView whatever the
        // result.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", goodName);
        jsonObject.put("orderMethod", method);
        jsonObject.put("typeName", typeName);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("isDelivery", isCountry);
        if (price1 == 0) {
            jsonObject.put("beginPrice", "");
        } else {
            jsonObject.put("beginPrice", price1);
        }
        if (price2 == 0) {
            jsonObject.put("endPrice", "");
        } else {
            jsonObject.put("endPrice", price2);
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jb = JSONObject.parseObject(response);
                        if (jb.getIntValue("resultCode") == 200) {
                            JSONObject data = jb.getJSONObject("data");
                            goodsList = data.getJSONArray("data");

                            totalPage = data.getInteger("totalPage");
                            adapter.setData(goodsList);
                            listView.setVisibility(View.GONE);
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    private void getFilterGoodsList2(String goodName, int method, String typeName, boolean priceOrder, double price1, double price2, int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        // Differs from getFilterGoodsList in the body only: goodsName is always empty and the
        // first argument is sent as isDelivery in place of isCountry.
        jsonObject.put("goodsName", "");
        jsonObject.put("orderMethod", method);
        jsonObject.put("typeName", typeName);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("isDelivery", goodName);
        if (price1 == 0) {
            jsonObject.put("beginPrice", "");
        } else {
            jsonObject.put("beginPrice", price1);
        }
        if (price2 == 0) {
            jsonObject.put("endPrice", "");
        } else {
            jsonObject.put("endPrice", price2);
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jb = JSONObject.parseObject(response);
                        if (jb.getIntValue("resultCode") == 200) {
                            JSONObject data = jb.getJSONObject("data");
                            goodsList = data.getJSONArray("data");

                            totalPage = data.getInteger("totalPage");
                            adapter.setData(goodsList);
                            listView.setVisibility(View.GONE);
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }
                });
    }


    private void addShopCart(JSONArray array) {
        // Needs a logged-in user, since the token header calls getToken on userInfoBean;
        // addShoppingCart calls this only in that case. The array itself is the request body.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shoppingCart", array);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.mall.example/shoppingCart/addGoodsToCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(array.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jb = JSONObject.parseObject(response);
                        // Code 200 shows "添加成功". Other codes show the server's message, and
                        // network errors are ignored.
                        if (jb.getIntValue("resultCode") == 200) {
                            toast("添加成功");
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 分享app
     */
    protected void showShare() {
        // Opens the share sheet for the app's home page. The extra "扫码下载App" logo button has an
        // empty click handler.
        OnekeyShare oks = new OnekeyShare();

        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr), "扫码下载App", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://www.mall.example/");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getString(R.string.app_name));
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImageUrl("https://apps.mall.example/img/app_logo.png");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("https://www.mall.example/");
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://www.mall.example/");
        // 启动分享GUI
        oks.show(this);
    }

    private void showSharePush() {
        // Same share sheet as showShare, but pointing at the download page and with no extra logo
        // button.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://m.mall.example/home/download");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getString(R.string.app_name));
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImageUrl("https://apps.mall.example/img/app_logo.png");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("https://m.mall.example/home/download");
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://m.mall.example/home/download");
        // 启动分享GUI
        oks.show(this);
    }

    public JSONArray sortDown(JSONArray array) {
        // Copies the objects into a list, reorders the list by a comparator on "price", and builds
        // a new JSONArray from it. The array passed in keeps its original order.
        JSONArray jsonArray = new JSONArray();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.size(); i++) {
            //遍历JSONArray，并将其对象添加到list
            list.add(array.getJSONObject(i));
        }
        //根据条件重新排list里面的数据
        Collections.sort(list, new Comparator<JSONObject>() {
            //重写sort方法，定义排列条件   KEY_NAME为字段名称，如：按照price的价格
            private static final String KEY_NAME = "price";
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Double valA = 0.0;
                Double valB = 0.0;
                try {
                    //类型转换：根据字段名称
                    valA = (Double) a.getDouble(KEY_NAME);
                    valB = (Double) b.getDouble(KEY_NAME);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(valA>valB){
                    return 0;
                }else{
                    return -1;
                }
            }
        });
        for (int i = 0; i < array.size(); i++) {
            //根据重新排序的list来重新拼装JSONArray
            jsonArray.add(list.get(i));
        }
        return jsonArray;
    }

    public JSONArray sortUp(JSONArray array) {
        // Same copy, reorder and rebuild steps as sortDown, with the price comparison reversed. A
        // new array is returned and the input is not reordered.
        JSONArray jsonArray = new JSONArray();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.size(); i++) {
            //遍历JSONArray，并将其对象添加到list
            list.add(array.getJSONObject(i));
        }
        //根据条件重新排list里面的数据
        Collections.sort(list, new Comparator<JSONObject>() {
            //重写sort方法，定义排列条件   KEY_NAME为字段名称，如：按照price的价格
            private static final String KEY_NAME = "price";
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Double valA = 0.0;
                Double valB = 0.0;
                try {
                    //类型转换：根据字段名称
                    valA = (Double) a.getDouble(KEY_NAME);
                    valB = (Double) b.getDouble(KEY_NAME);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(valA<valB){
                    return 0;
                }else{
                    return -1;
                }
            }
        });
        for (int i = 0; i < array.size(); i++) {
            //根据重新排序的list来重新拼装JSONArray
            jsonArray.add(list.get(i));
        }
        return jsonArray;
    }

    public JSONArray saleDown(JSONArray array) {
        // Same copy, reorder and rebuild steps on "sumDeal". A row that lacks sumDeal counts as 0.
        JSONArray jsonArray = new JSONArray();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.size(); i++) {
            //遍历JSONArray，并将其对象添加到list
            list.add(array.getJSONObject(i));
        }
        //根据条件重新排list里面的数据
        Collections.sort(list, new Comparator<JSONObject>() {
            //重写sort方法，定义排列条件   KEY_NAME为字段名称
            private static final String KEY_NAME = "sumDeal";
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Integer valA = 0;
                Integer valB = 0;
                try {
                    //类型转换：根据字段名称
                    if (a.getInteger(KEY_NAME) != null) {
                        valA = (Integer) a.getInteger(KEY_NAME);
                    } else {
                        valA = 0;
                    }
                    if (b.getInteger(KEY_NAME) != null) {
                        valB = (Integer) b.getInteger(KEY_NAME);
                    } else {
                        valB = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(valA<valB){
                    return 0;
                }else{
                    return -1;
                }
            }
        });
        for (int i = 0; i < array.size(); i++) {
            //根据重新排序的list来重新拼装JSONArray
            jsonArray.add(list.get(i));
        }
        return jsonArray;
    }

    /**
     * 刷新
     */
    private void doRefresh(String goodsName, int orderMethod, boolean priceOrder, int pageIndex, double startPrice, double endPrice) {
        // Reloads page pageIndex by name behind a progress dialog. typeName comes from the field,
        // not a parameter. A success replaces goodsList and totalPage; any response, success or
        // not, hides listView.
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", goodsName);
        jsonObject.put("orderMethod", orderMethod);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("isDelivery", isCountry);
        jsonObject.put("typeName", typeName);
        if (startPrice == 0) {
            jsonObject.put("beginPrice", "");
        } else {
            jsonObject.put("beginPrice", startPrice);
        }
        if (endPrice == 0) {
            jsonObject.put("endPrice", "");
        } else {
            jsonObject.put("endPrice", endPrice);
        }
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jb = JSONObject.parseObject(response);
                        if (jb.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishRefresh();
                            JSONObject data = jb.getJSONObject("data");

                            totalPage = data.getInteger("totalPage");

                            // The old array is emptied before the new response array is assigned.
                            if (goodsList.size() > 0)   //清空数据
                                goodsList.clear();
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 加载更多
     */
    private void doLoadMore(String goodsName, int orderMethod, boolean priceOrder, int pageIndex, double startPrice, double endPrice) {
        // Fetches one more page behind a progress dialog, with typeName taken from the field. A
        // success appends the rows to goodsList and leaves totalPage unchanged.
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", goodsName);
        jsonObject.put("orderMethod", orderMethod);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("isDelivery", isCountry);
        jsonObject.put("typeName", typeName);
        if (startPrice == 0) {
            jsonObject.put("beginPrice", "");
        } else {
            jsonObject.put("beginPrice", startPrice);
        }
        if (endPrice == 0) {
            jsonObject.put("endPrice", "");
        } else {
            jsonObject.put("endPrice", endPrice);
        }
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.mall.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                        mRefreshLayout.finishLoadmore();
                        // Rolls the counter back on failure, so the next load-more asks for the
                        // same page again.
                        pageNumber--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject jb = JSONObject.parseObject(response);
                        if (jb.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishLoadmore();
                            JSONObject data = jb.getJSONObject("data");

                            // Appends to the existing array so earlier pages stay visible.
                            goodsList.addAll(data.getJSONArray("data"));
                            adapter.setData(goodsList);
                        } else {
                            showDialog(jb.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored "sgoodsname" preference when this screen is destroyed.
        PreferenceManager.getInstance().setMyData("sgoodsname", "");
    }
}
