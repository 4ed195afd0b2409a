/*
 * Shows the goods of one category, whose id arrives as the "typeId" intent extra, and lets the
 * user narrow or re-sort that list by keyword search with live suggestions, by a name-and-price
 * filter in a right-hand drawer, by sort order, and page through it with pull-to-refresh and
 * load-more. Two flags, isSearch and isFilter, pick which of three request families (category,
 * name search, filter) a refresh, load-more or sort tap sends, while pageNumber, method,
 * priceOrder, typeName, startPrice and endPrice carry the current query between calls. Each
 * request posts a JSON body through OkHttpUtils and, on resultCode 200, either replaces goodsList
 * or appends to it and hands it back to the adapter. onCreate must read typeId and create
 * goodsList before initView, which builds the adapter and fires the first requests. The same
 * screen also handles add-to-cart, a list/grid toggle, a menu popup and sharing.
 */
package com.app.xmy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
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
import com.app.xmy.ui.view.fitler.RightSideParent;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.PreferenceManager;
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
 * Acts as the container for the order-method dropdown (show, hide and onSelectionChanged), as the
 * click listener for the back row and the list/grid checkbox, and as the row adapter's callback
 * for row taps and add-to-cart taps.
 */
public class GoodsListActivity extends AppCompatActivity implements DropdownListView.Container, View.OnClickListener, GoodsListAdapter.ItemClickListener {

    private LinearLayout ll_back;
    private CheckBox cb_filter;
    private RecyclerView mRecyclerView;
    private DividerGridItemDecoration divider;
    /**
     * Row adapter built around goodsList; since several responses swap the goodsList reference for
     * a new array, every path calls adapter.setData afterwards so the adapter receives the current
     * array.
     */
    private GoodsListAdapter adapter;


    private DropdownButton chooseType;
    /**
     * Order methods from the server that the dropdown lists; getSearchMethod appends to it and
     * leaves out orderMethod 2, 3 and 4, of which 2 and 4 are the values the sales and price
     * labels send themselves.
     */
    private List<DropdownItemObject> chooseTypeData = new ArrayList<>();
    /**
     * Dropdown list bound to chooseType and chooseTypeData in getSearchMethod; its selection
     * changes arrive in onSelectionChanged.
     */
    private DropdownListView dropdownType;

    private View mask;
    /**
     * dropdown_in and dropdown_out animate the list itself, dropdown_mask_out fades the mask, and
     * the end of that fade is where the views are finally reset.
     */
    private Animation dropdown_out, dropdown_mask_out, dropdown_in;
    /**
     * The dropdown currently open, or null when none is; hide() nulls it at once, and the mask-out
     * listener resets the views only if it is still null when the fade ends.
     */
    private DropdownListView currentDropdownList;
    /**
     * Rows the adapter displays. Load-more and getGoodsListData's page above 0 branch change this
     * array in place, while search, filter and refresh responses replace the reference with the
     * server's array.
     */
    private JSONArray goodsList;
    /**
     * Category id from the intent, sent as twoTypeId or typeId in the requests; getStringExtra
     * yields null when the extra is absent.
     */
    private String typeId = "";
    private String keywords = "";
    /**
     * orderMethod sent with the list requests: 0 after a new search or filter, 2 after the sales
     * label, 4 after the price label, or the id of the chosen dropdown item; getSearchMethod's
     * response also sets it to the first dropdown entry.
     */
    private int method=0;
    /**
     * Page most recently requested, starting at 1. Every new query and every refresh sets it back
     * to 1; load-more bumps it before sending, and the error callbacks or the past-the-end branch
     * take the bump back so the same page is asked for again next time.
     */
    private int pageNumber = 1;
    /**
     * Progress dialog created by showProgress(true); the search callbacks hide it through this
     * field, so it refers to whichever dialog the latest showProgress call made.
     */
    public ProgressDialog dialog;
    private TextView tv_price, tv_sale;
    /**
     * Direction flag sent as priceOrder by the search, filter and category load-more requests;
     * only the price label changes it.
     */
    private boolean priceOrder = false;
    /**
     * Which direction the next price tap asks for: while false the tap sends priceOrder false and
     * sets this true, while true it sends priceOrder true and sets it back, so taps alternate.
     */
    private boolean isPrice=false;
    /**
     * Page count from the last response's data.totalPage; it starts at 0, and both the load-more
     * guard and the page label compare pageIndex with it.
     */
    private int totalPage;

    /**
     * Query mode flags. Every dispatch tests isFilter before isSearch and falls back to the plain
     * category request when neither is set; the search paths set isSearch and clear isFilter, the
     * filter callback does the reverse.
     */
    private boolean isSearch = false;
    private boolean isFilter = false;

    /**
     * Filter panel placed in the drawer; its close callback hands over the chosen name, prices and
     * country and starts a filter query.
     */
    private RightSideParent rightSideParent;
    private DrawerLayout drawer_layout;
    private LinearLayout filter_content, ll_filter;
    private ImageView iv_more, iv_share;

    /**
     * Vertical list filled by getNewsList with SearchNewsBean items.
     */
    private RecyclerView mNewsList;

    /**
     * Footer shown when there is nothing more to load; scrolling up, refreshing or starting a
     * load-more hides it again.
     */
    protected LinearLayout layoutNoData;
    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private TextView tvPage;
    /**
     * Page that the last visible row belongs to, counting 20 rows per page; the scroll listener
     * sets it only under a plain LinearLayoutManager, and load-more checks it, not pageNumber,
     * against totalPage.
     */
    private int pageIndex = 1;

    /**
     * First layer of the refresh header's progress drawable, or the drawable itself when it is not
     * a LayerDrawable.
     */
    private Drawable mDrawableProgress;

    /**
     * Country choice from the filter callback, kept as a string; an empty choice leaves the
     * previous value in place.
     */
    private String isCountry = "0";
    //搜索框
    private EditText edit_search;
    //联想框
    ListView listView;

    /**
     * Adapter over toBeStored, rebuilt from scratch on each suggestion response.
     */
    ArrayAdapter<String> adapt;
    /**
     * Suggestion strings in the order the ListView shows them, so a clicked position indexes
     * straight into this array.
     */
    String[] toBeStored = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // Registers this activity with AppManager, which the menu's position 1 entry later calls
        // into with MainActivity.class.
        AppManager.getAppManager().addActivity(this);
        // Read before initView, whose first requests and the filter panel it builds both use
        // typeId.
        typeId = getIntent().getStringExtra("typeId");
        Log.e("typeId", typeId + "  ddd");
        divider = new DividerGridItemDecoration(this);
        // Created before initView because the adapter is constructed with this array.
        goodsList = new JSONArray();

        initView();

        // Runs after initView so mNewsList already has its layout manager when the response
        // installs an adapter.
        getNewsList();
    }

    /**
     * Posts wordsId as goodsName to the special-topic endpoint; on resultCode 200 it parses data
     * into SearchNewsBean items and installs a fresh SearchNewsListAdapter on mNewsList, and any
     * other code shows resultMsg in a dialog.
     */
    private void getNewsList() {
        JSONObject requestData = new JSONObject();
        requestData.put("goodsName", wordsId);
        // The token header carries the signed-in user's token when userInfoBean is set and is
        // empty otherwise; of the other requests here only addShopCart sends a real token.
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shopapp.example/screenGoods/findSpecialTopic?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    // Network failures are dropped: no dialog, and mNewsList keeps whatever
                    // adapter it had.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("搜索数据", response);
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            List<SearchNewsBean> horizontalList = JSON.parseArray(result.getJSONArray("data").toJSONString(), SearchNewsBean.class);
                            SearchNewsListAdapter adapter = new SearchNewsListAdapter(GoodsListActivity.this, R.layout.adapter_search_news_list_item, horizontalList);
                            mNewsList.setAdapter(adapter);

                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }

                    }
                });
    }

    private String wordsId = "";

    /**
     * Looks up every view, wires all listeners, and ends by firing the order-method, first
     * goods-list and filter-options requests. tv_price and tv_sale are found near the end, which
     * is enough because the earlier listeners touch them only when the user acts.
     */
    public void initView() {

        mNewsList = (RecyclerView) findViewById(R.id.goods_news_list);
        mNewsList.setLayoutManager(new LinearLayoutManager(this));

        //搜索框
        edit_search = (EditText) findViewById(R.id.edit_search);
        //联想列表
        listView = (ListView) findViewById(R.id.lianxiang_listview);




        /**
         *   联想列表点击搜索
         *
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing isClick stops the setText below from starting a suggestion request
                // through afterTextChanged; getGoodsList2 sets it back to true when its request
                // ends, on success or failure.
                isClick = false;
                edit_search.setText(toBeStored[position]);
                // Puts the cursor after the inserted suggestion.
                edit_search.setSelection(toBeStored[position].length());
                // A picked suggestion starts a fresh name search from page 1 with order 0 in
                // search mode, and the keyword also becomes typeName, which getGoodsList2 sends
                // with the request.
                pageNumber=1;
                keywords = toBeStored[position];
                typeName = keywords;
                // Keeps the chosen keyword in PreferenceManager under "sgoodsname".
                PreferenceManager.getInstance().setMyData("sgoodsname", keywords);
                // Reloads the filter panel's options for the current category alongside the
                // search.
                getFilterData(typeId);
                isSearch = true;
                isFilter = false;
                method = 0;

                // Both sort labels go back to black because the order has just been reset to 0.
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                getGoodsList2(keywords, method, pageNumber,priceOrder);
                // toggleSoftInput flips the keyboard's current state instead of naming a target
                // state.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Closes the suggestion list at once; getGoodsList2's callback hides it again
                // after the response.
                listView.setVisibility(View.GONE);
            }
        });





        /**
         * 联想词
         */
        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Asks for suggestions after each edit unless the edit came from picking a
                // suggestion, which clears isClick first.
                if (isClick) {
                    getCorrelation();
                }
            }
        });



        layoutNoData = (LinearLayout) findViewById(R.id.layout_data);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        // The filter row opens the drawer in code, since the drawer is locked against swipes
        // further down.
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Picks a random last-update time up to a week back: nextInt(604800000) gives at most
        // 604,799,999 ms, just under seven days.
        int deltaRatio = new Random().nextInt(604800000);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - deltaRatio));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This second setTimeFormat call replaces the SimpleDateFormat set on the line above.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        // When the progress view holds a LayerDrawable only its first layer is kept.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        tvPage = (TextView) findViewById(R.id.tv_page);

        // Pull-to-refresh reloads page 1 of whichever query is active, testing filter, then
        // search, then category; each of the three refresh requests calls finishRefresh on
        // resultCode 200 and on network failure.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                layoutNoData.setVisibility(View.GONE);
                pageNumber = 1;
                if (isFilter) {
                    refreshFilter(typeName, startPrice, endPrice, pageNumber, typeId, wordsId);
                } else if (isSearch) {
                    refreshSearch(keywords, method, pageNumber,priceOrder);
                } else {
                    doRefreshData(typeId, method, pageNumber);
                }
            }
        });

        // Load-more bumps pageNumber first, then loads only while pageIndex, the page of the last
        // visible row, is at most totalPage. Example: totalPage 3 and last visible position 45
        // give pageIndex 45 / 20 + 1 = 3, so page pageNumber + 1 is requested; before any response
        // totalPage is 0 and pageIndex 1, so nothing loads.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                layoutNoData.setVisibility(View.GONE);
                //加载下一页
                pageNumber = pageNumber + 1;
                if (pageIndex <= totalPage) {
                    if (isFilter) {
                        loadMoreFilter(typeName, startPrice, endPrice, pageNumber, typeId, wordsId);
                    } else if (isSearch) {
                        loadMoreSearch(keywords, method, pageNumber,priceOrder);
                    } else {
                        doLoadMoreData(typeId, method, pageNumber);
                    }
                } else {
                    // Past the last page: the bump is undone, the spinner stopped and the no-more
                    // footer shown.
                    pageNumber = pageNumber - 1;
                    mRefreshLayout.finishLoadmore();
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        cb_filter = (CheckBox) findViewById(R.id.cb_filter);
        cb_filter.setOnClickListener(this);

        // These views and animations must exist before init(), which sets a listener on
        // dropdown_mask_out and whose reset() touches chooseType, dropdownType and mask.
        chooseType = (DropdownButton) findViewById(R.id.db_all);
        mask = findViewById(R.id.mask);
        dropdownType = (DropdownListView) findViewById(R.id.dropdownType);
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);

        init();

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed mask closes the open dropdown.
                hide();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_goods);
        adapter = new GoodsListAdapter(this, goodsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // Keeps the page label, the load-more switch and the no-more footer in step with the
        // scroll position.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An upward or zero scroll turns load-more back on and hides the footer, undoing
                // the last-page state set further down.
                if (dy <= 0) {
                    mRefreshLayout.setEnableLoadmore(true);
                    layoutNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //获取最后一个可见的ItemPosition
                int lastVisibleItem = -1;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so it has to be tested first; in
                // grid mode this branch runs and pageIndex keeps the value from the last list-mode
                // scroll.
                if (layoutManager instanceof GridLayoutManager) {
                    //通过LayoutManager找到当前显示的最后的item的position
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Counts 20 rows per page: positions 0 to 19 are page 1, 20 to 39 page 2, and
                    // position 45 gives 45 / 20 + 1 = 3.
                    pageIndex = lastVisibleItem / 20 + 1;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
                    //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
                    int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                    // A staggered layout can end on several rows at once, one per span, so the
                    // highest position is used.
                    lastVisibleItem = findMax(lastPositions);
                }
                //获取整个的ItemCount
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                //SCROLL_STATE_IDLE 表示屏幕已停止。屏幕停止滚动时为0。
                //SCROLL_STATE_DRAGGING 表示手正在被拖动。手指滚动屏幕时为1。
                //SCROLL_STATE_SETTLING 表示屏幕滚动开始到结束。从开始滚动到滚动结束过程的状态为2。
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The page label disappears once scrolling stops.
                        tvPage.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // While dragging or settling the label reads, for example, "3/5" for
                        // pageIndex 3 of totalPage 5.
                        tvPage.setText("" + pageIndex + "/" + totalPage + "");
                        tvPage.setVisibility(View.VISIBLE);

                        //是否滚动到最底部
                        if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                            // At the last loaded row on the last page the footer shows and
                            // load-more is turned off so the layout stops offering another page.
                            if (pageIndex == totalPage) {
                                layoutNoData.setVisibility(View.VISIBLE);
                                mRefreshLayout.setEnableLoadmore(false);
                            }

                        } else {
                            // Away from the last row the footer hides, and load-more is switched
                            // back on while pages remain.
                            layoutNoData.setVisibility(View.GONE);
                            if (pageIndex < totalPage) {
                                mRefreshLayout.setEnableLoadmore(true);
                                layoutNoData.setVisibility(View.GONE);
                            }
                        }
                        break;
                }

            }

        });

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        filter_content = (LinearLayout) findViewById(R.id.filter_content);
        // The drawer is locked closed, so a swipe cannot open it; openMenu and closeMenu still
        // move it in code.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // Filter panel built for this category and added to the drawer content.
        rightSideParent = new RightSideParent(this, "", typeId, true);
        filter_content.addView(rightSideParent);

        // Runs when the filter panel closes with a choice. An empty price text becomes 0, which
        // the request builders send as an empty string meaning no bound: "" and "100" become 0 and
        // 100.0 and go out as beginPrice "" and endPrice 100.0.
        rightSideParent.setCloseMenuCallBack(new RightSideParent.CloseMenuCallBack() {
            @Override
            public void setupCloseMean(String screenName, String beginPrice, String endPriceText, String country) {
                Log.e("选择数据:", screenName + "  ");
                if (!beginPrice.equals("")) {
                    startPrice = Double.parseDouble(beginPrice);
                } else {
                    startPrice = 0;
                }
                if (!endPriceText.equals("")) {
                    endPrice = Double.parseDouble(endPriceText);
                } else {
                    endPrice = 0;
                }
                // An empty country text keeps whatever value isCountry already holds.
                if (!country.equals("")) {
                    isCountry = country;
                }
                // Enters filter mode from page 1 with order 0, and typeName keeps the chosen
                // screen name for later refresh, load-more and sort taps.
                isFilter = true;
                isSearch = false;
                pageNumber = 1;
                method = 0;
                typeName = screenName;
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));

                // Sends the filter query first, then closes the drawer.
                getFilterGoodsList(screenName, startPrice, endPrice, pageNumber, typeId, wordsId);
                closeMenu();
            }
        });

        /**
         * 搜索
         */
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // actionId 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key; any other
                // action returns false so the editor handles it.
                if (actionId == 3) {
                    keywords = edit_search.getText().toString().trim();
                    // A blank keyword only shows a toast, and returning false leaves the event
                    // unconsumed.
                    if (keywords.equals("")) {
                        toast("请输输入关键字");
                        return false;
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2);
                        }

                        // Starts a fresh search: search mode on, filter mode off, page 1 and order
                        // 0.
                        isFilter = false;
                        isSearch = true;

                        pageNumber = 1;
                        // typeName holds the keyword only across getFilterData(typeId), which does
                        // not read it, and is then cleared, so this search sends an empty typeName
                        // while a picked suggestion sends the keyword.
                        typeName = keywords;
                        getFilterData(typeId);
                        typeName = "";
                        tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                        tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                        method = 0;
                        // priceOrder keeps whatever the price label last set.
                        getGoodsList(keywords, method, pageNumber,priceOrder);
                        return true;
                    }
                }
                return false;
            }
        });


        // Menu popup items by position: 0 scans a code after camera permission, 1 calls
        // AppManager.finishAllActivity with MainActivity.class, 2 shares the app, 3 and 4 open
        // messages and collections for a signed-in member, 5 shares the download page.
        HSHPopWindow fxPopWindow = new HSHPopWindow(this, R.layout.popupwindow_more, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                switch (position){
                    case 0:
                        // RxPermissions requests the camera; only a grant starts CaptureActivity,
                        // with request code 111.
                        RxPermissions rxPermissions = new RxPermissions(GoodsListActivity.this);
                        rxPermissions
                                .request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        // 已经获取权限
                                        Intent openCameraIntent = new Intent(GoodsListActivity.this, CaptureActivity.class);
                                        startActivityForResult(openCameraIntent, 111);
                                    }
                                });

                        break;
                    case 1:
                        AppManager.getAppManager().finishAllActivity(MainActivity.class);
                        break;
                    case 2:
                        showShare();
                        break;
                    case 3:
                        // Without memberInfo a sign-in toast is shown and no screen opens.
                        if(XMYApplication.memberInfo==null){
                            toast("请先登录");
                            return;
                        }
                        Intent intent=new Intent(GoodsListActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        if(XMYApplication.memberInfo==null){
                            toast("请先登录");
                            return;
                        }
                        Intent intent2=new Intent(GoodsListActivity.this, CollectionActivity.class);
                        startActivity(intent2);
                        break;
                    case 5:
                        showSharePush();
                        break;
                }
            }
        },false);

        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the menu popup to the more icon.
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });


        tv_sale = (TextView) findViewById(R.id.tv_sale);
        // Sales sort: order 2 from page 1 in the current mode; the filter request reads method
        // from the field, so it carries the 2 as well.
        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_green));

                method = 2;
                pageNumber = 1;
                if (isFilter) {
                    getFilterGoodsList(typeName, startPrice, endPrice, pageNumber, typeId, wordsId);
                } else if (isSearch) {
                    getGoodsList(keywords, method, pageNumber,priceOrder);
                } else {
                    getGoodsListData(typeId, method, pageNumber,priceOrder);
                }
                // Runs before the request returns, so it passes the list as it stands; the list
                // for the new order arrives in the response callback.
                adapter.setData(goodsList);
            }
        });
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setOnClickListener(new View.OnClickListener() {
            // Price sort with order 4 from page 1, alternating direction per tap through isPrice:
            // the first tap sends priceOrder false, the second true, the third false again.
            @Override
            public void onClick(View v) {
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_price.setTextColor(getResources().getColor(R.color.color_font_green));

                method = 4;
                pageNumber = 1;
                if (!isPrice) {
                    priceOrder=false;
                    if (isFilter) {
                        getFilterGoodsList(typeName, startPrice, endPrice, pageNumber, typeId, wordsId);
                    } else if (isSearch) {
                        getGoodsList(keywords, method, pageNumber,priceOrder);
                    } else {
                        getGoodsListData(typeId, method, pageNumber,priceOrder);
                    }
                    isPrice = true;
                    adapter.setData(goodsList);
                } else {
                    priceOrder=true;
                    if (isFilter) {
                        getFilterGoodsList(typeName, startPrice, endPrice, pageNumber, typeId, wordsId);
                    } else if (isSearch) {
                        getGoodsList(keywords, method, pageNumber,priceOrder);
                    } else {
                        getGoodsListData(typeId, method, pageNumber,priceOrder);
                    }
                    isPrice = false;
                    adapter.setData(goodsList);
                }
            }
        });

        // Initial loads: the dropdown's order methods, page 1 of the category with priceOrder
        // true, and the filter options. The goods request is sent with the method value held at
        // this point, before getSearchMethod's response sets it.
        getSearchMethod();
        getGoodsListData(typeId, method, pageNumber,true);
        getFilterData(typeId);
    }

    /**
     * Filter options looked up by goods and type name; on resultCode 200 the whole response goes
     * to the filter panel.
     */
    private void getFilterData(String goodsName, String typeName) {
        JSONObject requestData = new JSONObject();
        requestData.put("goodsName", goodsName);
        requestData.put("typeName", typeName);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findScreenListByName?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            rightSideParent.setData(result.toJSONString());
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                        // The suggestion list is hidden whatever the result code was.
                        listView.setVisibility(View.GONE);
                    }
                });
    }




    /**
     * Largest entry of the span positions; it reads index 0 first, so the array needs at least one
     * element, which a span count of one or more gives. Example: [7, 9] returns 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Gate for suggestion requests: true by default, cleared while a picked suggestion is written
     * into the box.
     */
    private boolean isClick = true;

    /**
     * 联想词
     */
    private void getCorrelation() {
        // Posts the current text as goodsName to the keyword-list endpoint and fills the
        // suggestion ListView from data; empty text sends nothing.
        String words = edit_search.getText().toString();
        if (words == null || "".equals(words)) {
            return;
        }

        JSONObject requestData = new JSONObject();
        requestData.put("goodsName", words);

        final ArrayList<String> nList = new ArrayList<String>();

        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/keyList?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            // data is turned back into JSON text so stringToList can split it.
                            String datas = result.getJSONArray("data").toString();
                            // Only array text longer than five characters is used: "[]" is
                            // skipped, and so is ["a"], which is exactly five characters.
                            if (datas.length() > 5) {
                                ArrayList<String> nList = stringToList(datas);

                                // The last parsed entry is dropped, so ["tea","teapot"] leaves
                                // only tea.
                                nList.remove(nList.size() - 1);
                                toBeStored = nList.toArray(new String[nList.size()]);

                                // Posting to a view's queue runs the adapter swap on the main
                                // thread.
                                ll_back.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.setVisibility(View.VISIBLE);
                                        adapt = null;
                                        adapt = new ArrayAdapter<String>(GoodsListActivity.this, android.R.layout.simple_list_item_1, toBeStored);
                                        listView.setAdapter(adapt);
                                    }
                                });

                            }

                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }

    /**
     * Splits JSON array text on commas and strips every quote and bracket, so ["red tea","green"]
     * gives red tea and green; an item holding a comma comes out as two entries.
     */
    private ArrayList<String> stringToList(String strs) {
        String str[] = strs.split(",");
        List<String> ll = Arrays.asList(str);
        ArrayList<String> nList = new ArrayList<String>();
        for (int i = 0; i < ll.size(); i++) {
            String sss = ll.get(i).replace("\"", "").replace("[", "").replace("]", "");
            nList.add(sss);
        }

        return nList;
    }

    /**
     * The first back press, not the repeats of a held key, closes an open suggestion list;
     * otherwise it finishes the activity, and returning true consumes the event either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeMenu() {
        // The filter panel sits on the END edge of the drawer layout.
        drawer_layout.closeDrawer(Gravity.END);
    }

    public void openMenu() {
        drawer_layout.openDrawer(Gravity.END);
    }

    private void init() {
        // Starts with the dropdown and mask hidden.
        reset();
        dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Resets only if no dropdown was opened while the mask faded, so a quick re-open is
            // not hidden by the old fade.
            public void onAnimationEnd(Animation animation) {
                if (currentDropdownList == null) {
                    reset();
                }
            }
        });
    }

    /**
     * An already open dropdown is animated out and hidden before the new one appears, so only one
     * list is visible at a time.
     */
    @Override
    public void show(DropdownListView dropdownList) {
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.setVisibility(View.GONE);
            currentDropdownList.button.setChecked(true);
        }
        currentDropdownList = dropdownList;
        mask.clearAnimation();
        // The mask appears at once, without animation.
        mask.setVisibility(View.VISIBLE);
        currentDropdownList.clearAnimation();
        currentDropdownList.startAnimation(dropdown_in);
        currentDropdownList.setVisibility(View.VISIBLE);
        currentDropdownList.button.setChecked(true);
    }

    /**
     * Starts the out-animations and clears currentDropdownList straight away; the views become
     * GONE later, when reset() runs at the end of the mask fade.
     */
    @Override
    public void hide() {
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.button.setChecked(true);
            mask.clearAnimation();
            mask.startAnimation(dropdown_mask_out);
        }
        currentDropdownList = null;
    }

    /**
     * Only the order dropdown is handled. The chosen item's id becomes method, the sort labels go
     * black, and page 1 of the category query is sent whatever isSearch or isFilter hold; those
     * flags stay as they were.
     */
    @Override
    public void onSelectionChanged(DropdownListView dropdown) {

        if (dropdown == dropdownType) {
            tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
            tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
            DropdownItemObject t = dropdownType.current;
            pageNumber = 1;
            method = t.getId();
            Log.e("tagg", "method==" + t.getId());
            getGoodsListData(typeId, method, pageNumber,priceOrder);
        }
    }

    private void reset() {
        // Puts dropdown and mask back to hidden with any running animation cleared.
        chooseType.setChecked(true);
        dropdownType.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        dropdownType.clearAnimation();
        mask.clearAnimation();
    }

    /**
     * The back row finishes the activity; the checkbox switches between list and grid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.cb_filter:
                // Checked gives a one-column list (adapter type 0) without the grid divider,
                // unchecked a two-column grid (type 1) with it; alternate clicks add and remove
                // the divider.
                if (cb_filter.isChecked()) {
                    adapter.setType(0);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.removeItemDecoration(divider);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setType(1);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    mRecyclerView.addItemDecoration(divider);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Category query for one page; its parameters shadow the typeId, method and priceOrder fields.
     * On resultCode 200 with page above 0 the array is cleared and refilled in place and totalPage
     * updated; with page 0 or less the reference is replaced and totalPage left alone.
     */
    private void getGoodsListData(String typeId, int method, int page,boolean priceOrder) {
        JSONObject requestData = new JSONObject();
        requestData.put("orderMethod", method);
        requestData.put("twoTypeId", typeId);
        requestData.put("pageIndex", page);
        requestData.put("priceOrder", priceOrder);
        requestData.put("isDelivery", 0);
        requestData.put("beginPrice", "");
        requestData.put("endPrice", "");
        Log.e("tagg", "根据分类查询商品列表   " + requestData.toJSONString());
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByType?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            JSONObject data = result.getJSONObject("data");
                            // Refilling in place keeps the same array object that the adapter
                            // already received.
                            if (page > 0) {
                                totalPage = data.getInteger("totalPage");
                                if (goodsList.size() > 0) {
                                    goodsList.clear();
                                }
                                goodsList.addAll(data.getJSONArray("data"));
                            } else {
                                goodsList = data.getJSONArray("data");
                            }
                            adapter.setData(goodsList);
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }


    /**
     * Opens the detail screen with the id of the tapped row; position indexes goodsList, so it has
     * to match what the adapter shows.
     */
    @Override
    public void itemClickCallBack(int position) {
        Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsList.getJSONObject(position).getString("id"));
        startActivity(intent);
    }

    /**
     * Builds one unit of the tapped goods, copying activityId, activityType and presentGoodsId
     * when present and using 0 when not. A signed-in user's entry goes to the server through
     * addShopCart; otherwise it is stored through PreferenceManager together with image path,
     * price, name and standard.
     */
    @Override
    public void addShoppingCart(int position) {
        JSONObject jsonObject = goodsList.getJSONObject(position);
        Log.e("选中内容:", jsonObject.toJSONString());
        JSONArray carts = new JSONArray();
        if (XMYApplication.userInfoBean != null) {
            JSONObject requestData = new JSONObject();
            requestData.put("goodsId", jsonObject.getString("id"));
            requestData.put("num", 1);
            if (jsonObject.containsKey("activityId")) {
                requestData.put("activityId", jsonObject.getString("activityId"));
            } else {
                requestData.put("activityId", 0);
            }
            if (jsonObject.containsKey("activityType")) {
                requestData.put("activityType", jsonObject.getString("activityType"));
            } else {
                requestData.put("activityType", 0);
            }
            if (jsonObject.containsKey("presentGoodsId")) {
                requestData.put("presentGoodsId", jsonObject.getString("presentGoodsId"));
            } else {
                requestData.put("presentGoodsId", 0);
            }
            carts.add(requestData);
            addShopCart(carts);
        } else {
            JSONObject requestData = new JSONObject();
            requestData.put("goodsId", jsonObject.getString("id"));
            requestData.put("num", 1);
            if (jsonObject.containsKey("activityId")) {
                requestData.put("activityId", jsonObject.getString("activityId"));
            } else {
                requestData.put("activityId", 0);
            }
            if (jsonObject.containsKey("activityType")) {
                requestData.put("activityType", jsonObject.getString("activityType"));
            } else {
                requestData.put("activityType", 0);
            }
            if (jsonObject.containsKey("presentGoodsId")) {
                requestData.put("presentGoodsId", jsonObject.getString("presentGoodsId"));
            } else {
                requestData.put("presentGoodsId", 0);
            }
            requestData.put("imgPath", jsonObject.getString("imgPath"));
            requestData.put("price", jsonObject.getString("price"));
            requestData.put("name", jsonObject.getString("name"));
            requestData.put("standard", jsonObject.getString("standard"));
            // unitName is filled from the standard field's value.
            requestData.put("unitName", jsonObject.getString("standard"));
            carts.add(requestData);
            // The local cart path confirms at once, since nothing is sent over the network.
            PreferenceManager.getInstance().addChoppingCart(carts);
            toast("添加成功");
        }

    }

    /**
     * Posts the cart entries with the user's token, and the request body is the carts array
     * itself. It reads getToken on userInfoBean directly, and its caller here only reaches it when
     * userInfoBean is set.
     */
    private void addShopCart(JSONArray carts) {
        JSONObject data = new JSONObject();
        data.put("shoppingCart", carts);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shopapp.example/shoppingCart/addGoodsToCart?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(carts.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            toast("添加成功");
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }


    /**
     * Warns with a toast when the network is down but carries on; with isShow true it makes a new
     * cancelable dialog and stores it in the dialog field, replacing any earlier reference.
     */
    public void showProgress(boolean isShow) {
        if (!XMYApplication.getInstance().isNetworkAvailable(this)) {
            toast("网络不可用");
        }
        if (isShow) {
            dialog = new ProgressDialog(this, "");
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    public void toast(Object msg) {
        // A null or blank message falls back to a generic data-error text.
        if (msg == null || !StringUtil.hasText(msg.toString())) {
            ToastView.show(this, "数据异常");
        } else {
            ToastView.show(this, msg.toString());
        }
    }


    public void showDialog(Object msg) {
        // Null or blank messages show nothing; others get a cancelable dialog whose confirm button
        // dismisses it.
        if (msg != null && StringUtil.hasText(msg.toString())) {
            CommonDialog dialog = new CommonDialog(this, msg.toString(), true);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                @Override
                public void onClick(CommonDialog dialog) {
                    dialog.dismissWithAnimation();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fetches order methods with an empty JSON body, binds every entry except orderMethod 2, 3 and
     * 4 to the dropdown with item 0 selected, and sets method to that first item's id. It appends
     * to chooseTypeData, so each call adds the entries again.
     */
    private void getSearchMethod() {
        JSONObject requestData = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findOrderMethod?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tagg", response);
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            JSONArray datas = result.getJSONArray("data");
                            for (int i = 0; i < datas.size(); i++) {
                                int type = datas.getJSONObject(i).getInteger("orderMethod");
                                // Methods 2 and 4 are what the sales and price labels send, so the
                                // dropdown offers only the other orders.
                                if (type != 2 && type != 3 && type != 4) {
                                    chooseTypeData.add(new DropdownItemObject(datas.getJSONObject(i).getString("orderByName"),
                                            datas.getJSONObject(i).getInteger("orderMethod"), datas.getJSONObject(i).getString("orderByName")));
                                }
                            }
                            dropdownType.bind(chooseTypeData, chooseType, GoodsListActivity.this, 0);

                            // The first entry becomes the active order for later requests.
                            method = chooseTypeData.get(0).getId();
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });

    }

    /**
     * Name search for one page, showing the progress dialog. startPrice and endPrice come from the
     * fields, so bounds left from an earlier filter still go out, with 0 sent as "" for no bound.
     * On resultCode 200 the server's array replaces goodsList and totalPage is updated; the
     * suggestion list is hidden whatever the code.
     */
    private void getGoodsList(String goodsName, int orderMethod, int pageIndex,boolean priceOrder) {
        showProgress(true);
        JSONObject requestData = new JSONObject();
        requestData.put("goodsName", goodsName);
        requestData.put("orderMethod", orderMethod);
        requestData.put("pageIndex", pageIndex);
        requestData.put("priceOrder", priceOrder);
        requestData.put("typeName", typeName);
        if(startPrice==0){
            requestData.put("beginPrice", "");
        }else{
            requestData.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            requestData.put("endPrice", "");
        }else{
            requestData.put("endPrice", endPrice);
        }
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByName?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only hides the dialog; the list stays as it was.
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                        listView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same request and handling as getGoodsList, used by the suggestion-click path; both of its
     * callbacks also set isClick back to true so typing brings suggestions again.
     */
    private void getGoodsList2(String goodsName, int orderMethod, int pageIndex,boolean priceOrder) {
        showProgress(true);
        JSONObject requestData = new JSONObject();
        requestData.put("goodsName", goodsName);
        requestData.put("orderMethod", orderMethod);
        requestData.put("pageIndex", pageIndex);
        requestData.put("priceOrder", priceOrder);
        requestData.put("typeName", typeName);
        if(startPrice==0){
            requestData.put("beginPrice", "");
        }else{
            requestData.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            requestData.put("endPrice", "");
        }else{
            requestData.put("endPrice", endPrice);
        }
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByName?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                        // Restores the suggestion gate even when the request fails.
                        isClick = true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                        listView.setVisibility(View.GONE);
                        isClick = true;
                    }
                });
    }

    /**
     * Filter options for the category, sent as twoTypeId; on resultCode 200 the full response goes
     * to the filter panel.
     */
    private void getFilterData(String typeId) {
        JSONObject requestData = new JSONObject();
        requestData.put("twoTypeId", typeId);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findScreenListTwoType?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            rightSideParent.setData(result.toJSONString());
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });

    }

    /**
     * Filter query by screen name and price range, in the current sort. The result replaces the
     * list and sets totalPage.
     */
    private void getFilterGoodsList(String screenName, double startMoney, double endMoney, int pageNumber, String typeId, String wordsId) {
        JSONObject requestData = new JSONObject();
        requestData.put("screenName", screenName);
        requestData.put("pageIndex", pageNumber);
        requestData.put("typeId", typeId);
        requestData.put("wordsId", wordsId);
        // Order and direction come from the method and priceOrder fields rather than parameters,
        // so a sort tap must set them before calling.
        requestData.put("orderMethod", method);
        requestData.put("priceOrder", priceOrder);
        // A bound of 0 goes out as an empty string, which stands for no bound.
        if(startMoney==0){
            requestData.put("beginPrice", "");
        }else{
            requestData.put("beginPrice", startMoney);
        }
        if(endMoney==0){
            requestData.put("endPrice", "");
        }else{
            requestData.put("endPrice", endMoney);
        }
        Log.e("tagg", "筛选商品列表  " + requestData.toJSONString());
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByScreen?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored; the current list stays on screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("筛选数据:", response);
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }

    /**
     * 展示分享面板。
     */
    protected void showShare() {

        // Sets the app name as title, text and site and points the title, link and site at the
        // home page, with a remote logo as image.
        OnekeyShare oks = new OnekeyShare();

        // Adds a custom share entry with the QR icon; its click handler does nothing.
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr),
                "扫码下载App",
                new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://www.shopapp.example/");
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.shopapp.example/img/app_logo.png");
        oks.setUrl("https://www.shopapp.example/");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://www.shopapp.example/");
        oks.show(this);
    }
    /**
     * Same panel as showShare but without the custom QR entry and with every link pointing at the
     * download page.
     */
    private void showSharePush() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://m.shopapp.example/home/download");
        oks.setText( getString(R.string.app_name));
        oks.setImageUrl("https://apps.shopapp.example/img/app_logo.png");
        oks.setUrl("https://m.shopapp.example/home/download");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://m.shopapp.example/home/download");
        oks.show(this);
    }

    /**
     * Filter screen name or search keyword, sent as screenName or typeName.
     */
    private String typeName = "";
    /**
     * Price bounds set by the filter callback; 0 means no bound and is sent as an empty string.
     */
    private double startPrice = 0;
    private double endPrice = 0;

    /**
     * Category page reload for pull-to-refresh. Unlike doLoadMoreData it sends priceOrder false
     * rather than the field. The old array is emptied before goodsList takes the server's array,
     * and finishRefresh runs on resultCode 200 and on network failure.
     */
    private void doRefreshData(String typeId, int method, int pageIndex) {
        JSONObject requestData = new JSONObject();
        requestData.put("orderMethod", method);
        requestData.put("twoTypeId", typeId);
        requestData.put("pageIndex", pageIndex);
        requestData.put("priceOrder", false);
        requestData.put("isDelivery", 0);
        requestData.put("beginPrice", "");
        requestData.put("endPrice", "");
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByType?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("商品列表:", response);
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            mRefreshLayout.finishRefresh();
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            if (goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }

    /**
     * Appends the next category page; totalPage is not updated here. On network failure it stops
     * the spinner and takes back the pageNumber bump, and an empty page appends nothing and shows
     * a no-more toast.
     */
    private void doLoadMoreData(String typeId, int method, int pageIndex) {
        JSONObject requestData = new JSONObject();
        requestData.put("orderMethod", method);
        requestData.put("twoTypeId", typeId);
        requestData.put("pageIndex", pageIndex);
        requestData.put("priceOrder", priceOrder);
        requestData.put("isDelivery", 0);
        requestData.put("beginPrice", "");
        requestData.put("endPrice", "");
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByType?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishLoadmore();
                        // The parameter is named pageIndex, so pageNumber here is the field and
                        // the rollback reaches it directly.
                        pageNumber = pageNumber - 1;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("商品列表:", response);
                        JSONObject result = JSONObject.parseObject(response);
                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            mRefreshLayout.finishLoadmore();
                            JSONObject data = result.getJSONObject("data");
                            goodsList.addAll(data.getJSONArray("data"));
                            adapter.setData(goodsList);
                            if (data.getJSONArray("data").size() <= 0) {
                                toast("没有更多数据了");
                            }
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }

    /**
     * Copies the objects into a list, sorts it with Collections.sort and a comparator on "price",
     * and returns a new JSONArray in the resulting order; the array passed in is not modified.
     */
    public JSONArray sortDown(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonValues.add(jsonArray.getJSONObject(i));
        }
        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            private static final String KEY_NAME = "price";

            @Override
            public int compare(JSONObject a, JSONObject b) {
                double valA = 0;
                double valB = 0;
                try {
                    valA = a.getDouble(KEY_NAME);
                    valB = b.getDouble(KEY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (valA > valB) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        for (int i = 0; i < jsonArray.size(); i++) {
            sortedJsonArray.add(jsonValues.get(i));
        }
        return sortedJsonArray;
    }

    /**
     * Same copying and sorting as sortDown on "price", with the comparison flipped.
     */
    public JSONArray sortUp(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonValues.add(jsonArray.getJSONObject(i));
        }
        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            private static final String KEY_NAME = "price";

            @Override
            public int compare(JSONObject a, JSONObject b) {
                double valA = 0;
                double valB = 0;
                try {
                    valA = a.getDouble(KEY_NAME);
                    valB = b.getDouble(KEY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (valA < valB) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        for (int i = 0; i < jsonArray.size(); i++) {
            sortedJsonArray.add(jsonValues.get(i));
        }
        return sortedJsonArray;
    }

    /**
     * Same copying and sorting on "sumDeal", where a missing value counts as 0.
     */
    public JSONArray saleDown(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonValues.add(jsonArray.getJSONObject(i));
        }
        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            private static final String KEY_NAME = "sumDeal";

            @Override
            public int compare(JSONObject a, JSONObject b) {
                int valA = 0;
                int valB = 0;
                try {
                    // getInteger returns null for a missing key, so the null check keeps the
                    // unboxing from failing.
                    if(a.getInteger(KEY_NAME)!=null){
                        valA = a.getInteger(KEY_NAME);
                    }else{
                        valA=0;
                    }
                    if(b.getInteger(KEY_NAME)!=null){
                        valB = b.getInteger(KEY_NAME);
                    }else{
                        valB=0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (valA < valB) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        for (int i = 0; i < jsonArray.size(); i++) {
            sortedJsonArray.add(jsonValues.get(i));
        }
        return sortedJsonArray;
    }

    /**
     * Filter query reload for pull-to-refresh with the same body as getFilterGoodsList; on
     * resultCode 200 it empties the old array, takes the server's array and updates totalPage.
     */
    private void refreshFilter(String screenName, double startMoney, double endMoney, int pageNumber, String typeId, String wordsId) {
        JSONObject requestData = new JSONObject();
        requestData.put("screenName", screenName);
        requestData.put("pageIndex", pageNumber);
        requestData.put("typeId", typeId);
        requestData.put("wordsId", wordsId);
        requestData.put("orderMethod", method);
        requestData.put("priceOrder", priceOrder);
        if(startMoney==0){
            requestData.put("beginPrice", "");
        }else{
            requestData.put("beginPrice", startMoney);
        }
        if(endMoney==0){
            requestData.put("endPrice", "");
        }else{
            requestData.put("endPrice", endMoney);
        }
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByScreen?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("筛选数据:", response);
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            mRefreshLayout.finishRefresh();
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            if (goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }

    /**
     * Filter load-more: appends the page, updates totalPage, and on an empty page shows the
     * no-more toast and footer.
     */
    private void loadMoreFilter(String screenName, double startMoney, double endMoney, int pageNumber, String typeId, String wordsId) {
        JSONObject requestData = new JSONObject();
        requestData.put("screenName", screenName);
        requestData.put("pageIndex", pageNumber);
        requestData.put("typeId", typeId);
        requestData.put("wordsId", wordsId);
        requestData.put("orderMethod", method);
        requestData.put("priceOrder", priceOrder);
        if(startMoney==0){
            requestData.put("beginPrice", "");
        }else{
            requestData.put("beginPrice", startMoney);
        }
        if(endMoney==0){
            requestData.put("endPrice", "");
        }else{
            requestData.put("endPrice", endMoney);
        }
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByScreen?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishLoadmore();
                        // The pageNumber parameter shadows the field, so the rollback names the
                        // field through GoodsListActivity.this.
                        GoodsListActivity.this.pageNumber = GoodsListActivity.this.pageNumber - 1;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("筛选数据:", response);
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            mRefreshLayout.finishLoadmore();
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            goodsList.addAll(data.getJSONArray("data"));
                            adapter.setData(goodsList);
                            if (data.getJSONArray("data").size() <= 0) {
                                toast("没有更多数据了");
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }


    /**
     * Search reload with the progress dialog; same body as getGoodsList, including typeName and
     * the price bounds from the fields, and the old array is emptied before the server's array
     * replaces it.
     */
    private void refreshSearch(String goodsName, int orderMethod, int pageIndex,boolean priceOrder) {
        showProgress(true);
        JSONObject requestData = new JSONObject();
        requestData.put("goodsName", goodsName);
        requestData.put("orderMethod", orderMethod);
        requestData.put("pageIndex", pageIndex);
        requestData.put("priceOrder", priceOrder);
        requestData.put("typeName", typeName);
        if(startPrice==0){
            requestData.put("beginPrice", "");
        }else{
            requestData.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            requestData.put("endPrice", "");
        }else{
            requestData.put("endPrice", endPrice);
        }
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByName?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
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
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            mRefreshLayout.finishRefresh();
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            if (goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }

    /**
     * Search load-more: appends the page, updates totalPage and shows the footer on an empty page;
     * on failure it hides the dialog, stops the spinner and takes back the bump, and pageNumber
     * there is the field because the parameter is named pageIndex.
     */
    private void loadMoreSearch(String goodsName, int orderMethod, int pageIndex,boolean priceOrder) {
        showProgress(true);
        JSONObject requestData = new JSONObject();
        requestData.put("goodsName", goodsName);
        requestData.put("orderMethod", orderMethod);
        requestData.put("pageIndex", pageIndex);
        requestData.put("priceOrder", priceOrder);
        requestData.put("typeName", typeName);
        if(startPrice==0){
            requestData.put("beginPrice", "");
        }else{
            requestData.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            requestData.put("endPrice", "");
        }else{
            requestData.put("endPrice", endPrice);
        }
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shopapp.example/screenGoods/findGoodsByName?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(requestData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                        mRefreshLayout.finishLoadmore();
                        pageNumber = pageNumber - 1;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);

                        int resultCode = result.getIntValue("resultCode");
                        if (resultCode == 200) {
                            mRefreshLayout.finishLoadmore();
                            JSONObject data = result.getJSONObject("data");
                            totalPage = data.getInteger("totalPage");
                            goodsList.addAll(data.getJSONArray("data"));
                            adapter.setData(goodsList);
                            if (data.getJSONArray("data").size() <= 0) {
                                toast("没有更多数据了");
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String resultMsg = result.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }

}
