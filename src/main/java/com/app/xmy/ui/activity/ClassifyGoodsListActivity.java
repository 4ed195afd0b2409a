/*
 * Shows a paged goods list for one category and lets the user switch it to keyword-search results
 * or drawer-filter results, reloading it when a sort, pull-to-refresh or load-more control fires.
 * The flags isFilter and isSearch pick the mode, and neither being set means the plain category
 * mode. The sale label, the price label, the sort dropdown, refresh and load-more all test
 * isFilter first, then isSearch, to choose which POST request to send. Shared fields such as
 * pageNumber, method, priceOrder, startPrice, endPrice, typeName and keywords fill the request
 * bodies, and goods responses are parsed with fastjson into goodsList for the adapter and
 * totalPage for paging. Separate requests fill the news list, the sort dropdown, the filter drawer
 * and the suggestion list under the search box.
 */
package com.app.xmy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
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
 * 类目商品列表
 */
public class ClassifyGoodsListActivity extends AppCompatActivity implements DropdownListView.Container, View.OnClickListener, GoodsListAdapter.ItemClickListener {

    /**
     * Dropdown button that getSearchMethod binds to the sort options; reset() puts it back in the
     * checked state.
     */
    private DropdownButton chooseType;
    /**
     * Sort options appended by getSearchMethod. Nothing here clears the list, so each
     * getSearchMethod call adds to the entries already there.
     */
    private List<DropdownItemObject> chooseTypeData = new ArrayList<>();
    /**
     * dropdownType is the only list onSelectionChanged reacts to. currentDropdownList holds the
     * open list, or null when none is open; hide() sets it to null, and the mask fade-out listener
     * then relies on that null to reset the views.
     */
    private DropdownListView dropdownType, currentDropdownList;
    /**
     * Loaded in initView before init() runs, because init() attaches its end listener to
     * dropdown_mask_out.
     */
    private Animation dropdown_in, dropdown_out, dropdown_mask_out;
    /**
     * Shade shown behind an open dropdown; tapping it calls hide().
     */
    private View mask;
    /**
     * 分页布局
     **/
    private TextView tvPage;
    /**
     * Shown when no further page can be loaded, and hidden again by refresh, by a new load-more,
     * or by scrolling up.
     */
    protected LinearLayout layoutNoData;
    /**
     * Search text taken from the search box or a tapped suggestion; search-mode requests send it
     * as goodsName.
     */
    private String keywords = "";

    private RecyclerView mRecyclerView;
    private GoodsListAdapter adapter;
    /**
     * Array that the adapter shows and that item taps and add-to-cart index by position. Page-1
     * and replace responses assign a new array to it, and load-more responses append to it.
     */
    private JSONArray goodsList;
    /**
     * Flips on each price-label click and decides whether that click sends priceOrder false or
     * true.
     */
    private boolean isPrice = false;
    private CheckBox cb_filter;
    /**
     * Item decoration that is added only while the list is shown as a two-column grid.
     */
    private DividerGridItemDecoration divider;
    /**
     * Comes from the "goodsName" intent extra, defaults to an empty string, and is sent by
     * getNewsList.
     */
    private String wordsId = "";
    /**
     * pageNumber is the page to request; every new query resets it to 1. method is the value sent
     * as orderMethod: sale sets 2, price sets 4, new queries set 0, and the dropdown sets the
     * chosen item's id.
     */
    private int pageNumber = 1, method = 0;
    private String typeId = "";  //类型Id

    /**
     * Kept locked closed so it cannot be swiped open; openMenu and closeMenu drive it in code.
     */
    private DrawerLayout drawer_layout;
    private LinearLayout filter_content;
    /**
     * Filter panel placed in the drawer. Its close callback switches the screen into filter mode.
     */
    private RightSideParent rightSideParent;
    /**
     * Price bounds from the drawer. A value of 0 means no bound, and every request builder then
     * sends an empty string in its place.
     */
    private double startPrice = 0, endPrice = 0;
    /**
     * Sent as priceOrder by the category, search and filter requests; the price label alternates
     * it between false and true.
     */
    private boolean priceOrder = false;
    /**
     * Mode flags. The drawer callback sets isFilter and clears isSearch, and keyboard search does
     * the reverse, so the two are never both true.
     */
    private boolean isSearch = false, isFilter = false;
    /**
     * Sent as typeName by search requests and as screenName by filter requests. Keyboard search
     * sets it to an empty string, and the drawer callback and suggestion taps set it to a word.
     */
    private String typeName = "";  //参数名称
    /**
     * Starts as "0" and is replaced by the drawer's value only when that value is non-empty.
     */
    private String isCountry = "0";

    /**
     * Page count taken from data.totalPage of the last goods response; load-more and the scroll
     * listener compare pageIndex with it.
     */
    private int totalPage;   //总页码
    /**
     * Page estimated from the scroll position, not from the request; it feeds the page label and
     * the load-more guard.
     */
    private int pageIndex = 1;
    private TextView tv_price, tv_sale;
    private ImageView iv_more, iv_share;
    private EditText edit_search;
    /**
     * Suggestion list under the search box. Back hides it first, and each goods, sort or filter
     * response hides it too.
     */
    ListView listView;
    private LinearLayout ll_back;
    /**
     * Adapter for the suggestion list, rebuilt from toBeStored on each suggestion response.
     */
    ArrayAdapter<String> adapt;//建立适配器
    private RecyclerView mNewsList;
    private LinearLayout ll_filter;
    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;
    private RefreshLayout mRefreshLayout;
    /**
     * Progress dialog that showProgress(true) creates; the search-request callbacks hide it.
     */
    public ProgressDialog dialog;
    /**
     * Reads the intent extras, builds the state that initView needs, builds the views, then asks
     * for the news list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // Registers this activity with AppManager, which the popup menu's option 1 later calls.
        AppManager.getAppManager().addActivity(this);
        //获取详情页面传递过来的商品名称
        typeId = getIntent().getStringExtra("typeId");
        // A missing "goodsName" extra gives null, which is replaced with an empty string so
        // getNewsList always sends a string.
        wordsId = getIntent().getStringExtra("goodsName");
        if (wordsId == null) {
            wordsId = "";
        }

        // Both objects must exist before initView runs: the adapter is built from goodsList there,
        // and the filter checkbox adds or removes divider.
        divider = new DividerGridItemDecoration(this);
        goodsList = new JSONArray();

        // initView also sends the first category, sort-method and filter-data requests.
        initView();

        // Must follow initView, because the response callback sets an adapter on mNewsList, which
        // initView looks up.
        getNewsList();
    }

    //查询新闻
    private void getNewsList(){
        // The body carries only goodsName, filled from wordsId.
        JSONObject data = new JSONObject();
        data.put("goodsName",wordsId);
        // Unlike the goods requests, this one sends the logged-in user's token when userInfoBean
        // is set, and an empty string otherwise.
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/screenGoods/findSpecialTopic?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {
                    // Failures are dropped, so the news list stays empty with no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Every response handler in this class treats resultCode 200 as success
                        // and shows resultMsg in a dialog otherwise.
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode")==200){
                            JSONArray array = object.getJSONArray("data");
                            // Maps the data array onto SearchNewsBean objects for the news
                            // adapter.
                            List<SearchNewsBean> newsBeanList =JSON.parseArray(array.toJSONString(), SearchNewsBean.class);
                            SearchNewsListAdapter mNewListAdapter = new SearchNewsListAdapter(
                                    ClassifyGoodsListActivity.this,R.layout.adapter_search_news_list_item,newsBeanList);
                            mNewsList.setAdapter(mNewListAdapter);
                        }else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Looks up every view, attaches the listeners, and then sends the initial category,
     * sort-method and filter requests. It must run after setContentView and after goodsList and
     * divider are created.
     */
    public void initView() {

        /** 新闻列表**/
        mNewsList = (RecyclerView) findViewById(R.id.goods_news_list);
        // Vertical list layout for the news items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mNewsList.setLayoutManager(layoutManager);

        /**
         * 通过搜索列表跳转
         * **/
        edit_search = (EditText) findViewById(R.id.edit_search);
        listView = (ListView) findViewById(R.id.lianxiang_listview);
        // Tapping a suggestion puts it in the box, runs a category-mode reload, and hides the
        // suggestion list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isClick is false while the text is set in code, so afterTextChanged does not
                // fetch suggestions for the word just chosen; it is set back to true right after.
                isClick = false;
                edit_search.setText(toBeStored[position]);
                isClick = true;
                // Moves the caret to the end of the inserted word.
                edit_search.setSelection(toBeStored[position].length());
                // A new query starts from page 1. The word is kept in keywords and typeName and
                // saved under "sgoodsname" in PreferenceManager.
                pageNumber = 1;
                keywords = toBeStored[position];
                typeName = keywords;
                PreferenceManager.getInstance().setMyData("sgoodsname", keywords);
                typeName = keywords;
                // Order method 0 means neither sale nor price sorting, so both labels go back to
                // black below.
                method = 0;
                tv_price.setTextColor(getResources().getColor(
                        R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(
                        R.color.color_font_black));
                // Reloads through getGoodsListData with typeId; isSearch is not changed here, so
                // keywords is only used by a later search-mode request.
                getGoodsListData(typeId, method, pageNumber, priceOrder);

                // toggleSoftInput flips the keyboard's current state with HIDE_NOT_ALWAYS.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                listView.setVisibility(View.GONE);
            }
        });
        /**
         * 通过搜索框跳转...
         */
        edit_search.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does any work; the other two callbacks are empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Suggestions are fetched on every text change, but only while isClick is true.
                // Choosing a suggestion clears it while the word is put in the box, and a finished
                // getFilterGoodsList2 call clears it.
                if (isClick) {
                    getCorrelation();
                }
            }
        });

        /**分页**/
        layoutNoData = (LinearLayout) findViewById(R.id.layout_data);


        // The back row finishes the activity through onClick.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        // The filter row opens the right-hand drawer that holds rightSideParent.
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Random offset below 1000*60*60*24*7 = 604,800,000 ms, which is one week and fits in an
        // int (maximum 2,147,483,647).
        int random_time = new Random().nextInt(1000 * 60 * 60 * 24 * 7);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // The header's "last updated" time becomes now minus that offset.
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - random_time));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // DynamicTimeFormat is set after the SimpleDateFormat, so it is the format set last.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        // The header's progress drawable is kept; when it is layered, only its first layer is
        // kept.
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        // Pull-to-refresh reloads page 1 in whichever mode is active.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Hides the no-more-data view and resets pageNumber before any request is sent.
                layoutNoData.setVisibility(View.GONE);
                pageNumber = 1;
                if (isFilter) {
                    refreshFilter(typeName, startPrice, endPrice, pageNumber, typeId);
                } else if (isSearch) {
                    refreshSearch(keywords, method, priceOrder, pageNumber, startPrice, endPrice);
                } else {
                    getGoodsListData(typeId, method, pageNumber, priceOrder);
                }
            }
        });

        // Load-more asks for the next page in the active mode, unless the scroll-based pageIndex
        // has gone past totalPage.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                layoutNoData.setVisibility(View.GONE);
                // pageNumber is raised first and lowered again when the guard fails. Example:
                // pageIndex 3 and totalPage 2 give 3 <= 2 false, so pageNumber goes back, the
                // spinner stops, and the no-data view shows.
                pageNumber++;
                if (pageIndex <= totalPage) {
                    if (isFilter) {
                        loadMoreFilter(typeName, startPrice, endPrice, pageNumber, typeId);
                    } else if (isSearch) {
                        loadMoreSearch(keywords, method, priceOrder, pageNumber, startPrice, endPrice);
                    } else {
                        getGoodsListData(typeId, method, pageNumber, priceOrder);
                    }
                } else {
                    pageNumber--;
                    mRefreshLayout.finishLoadmore();
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        /**点击查询商品类型筛选**/
        cb_filter = (CheckBox) findViewById(R.id.cb_filter);
        // The checkbox switches between list and grid layout in onClick.
        cb_filter.setOnClickListener(this);

        /** 商品类型筛选开始**/
        chooseType = (DropdownButton) findViewById(R.id.db_all);
        // The mask and the dropdown must be found before init() calls reset(), which changes their
        // visibility.
        mask = findViewById(R.id.mask);

        dropdownType = (DropdownListView) findViewById(R.id.dropdownType);

        // Animations for showing and hiding a dropdown and fading the mask out.
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);

        // Must run after chooseType, mask and dropdownType are assigned, because reset() touches
        // all three.
        init();
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Label that shows "pageIndex/totalPage" while the list scrolls.
        tvPage = (TextView) findViewById(R.id.tv_page);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_goods);
        // The adapter starts with the goodsList array that exists now; later responses pass their
        // new arrays through setData.
        adapter = new GoodsListAdapter(this, goodsList);
        // Starts in list layout; the checkbox can swap in a two-column grid.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lets RecyclerView skip re-measuring when the adapter's contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Drives the page label and switches load-more on or off based on scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy <= 0 means no scroll or an upward scroll, so load-more is turned back on and
                // the no-data view is hidden.
                if (dy <= 0) {
                    mRefreshLayout.setEnableLoadmore(true);
                    layoutNoData.setVisibility(View.GONE);
                }
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starts at -1 when no layout branch matches. Example: with 0 items,
                // getItemCount() - 1 is also -1, so the "last item" test below passes.
                int lastVisibleItem = -1;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager is a subclass of LinearLayoutManager, so it is tested first.
                // In grid mode this branch matches and pageIndex keeps its last value.
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Treats every 20 items as one page. Example: last visible position 45 gives
                    // 45 / 20 + 1 = 3, and positions 0 to 19 give 1.
                    pageIndex = lastVisibleItem / 20 + 1;

                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // A staggered layout reports one last position per span, and findMax takes the
                    // largest.
                    StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[layoutManager1.getSpanCount()];
                    layoutManager1.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItem = findMax(lastPositions);
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // The page label shows only during a drag or a fling and is hidden once
                        // scrolling stops.
                        tvPage.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Example: pageIndex 3 with totalPage 5 shows "3/5".
                        tvPage.setText(pageIndex + "/" + totalPage);
                        tvPage.setVisibility(View.VISIBLE);
                        // When the last item is visible and pageIndex equals totalPage, load-more
                        // is switched off and the no-data view is shown.
                        if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                            if (pageIndex == totalPage) {
                                layoutNoData.setVisibility(View.VISIBLE);
                                mRefreshLayout.setEnableLoadmore(false);
                            }
                        } else {
                            // Away from the end, the no-data view is hidden, and load-more is
                            // turned back on while pages remain.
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


        //抽屉组件是否可移动查询条件
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Container in the drawer that receives rightSideParent.
        filter_content = (LinearLayout) findViewById(R.id.filter_content);
        //禁止拖动查看菜单栏
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.RIGHT);
        // The filter panel is built with an empty string, the category id and false, then added to
        // the drawer.
        rightSideParent = new RightSideParent(this, "", typeId, false);
        filter_content.addView(rightSideParent);
        // Runs when the filter panel closes. It reads the chosen bounds, switches to filter mode,
        // reloads page 1 and closes the drawer.
        rightSideParent.setCloseMenuCallBack(new RightSideParent.CloseMenuCallBack() {
            @Override
            public void setupCloseMean(String typeName, String beginPrice, String endPrice, String isCountry) {
                // An empty bound becomes 0, meaning no bound. Example: "12.5" becomes 12.5. A
                // non-numeric string makes Double.parseDouble throw NumberFormatException.
                if (!beginPrice.equals("")) {
                    startPrice = Double.parseDouble(beginPrice);
                } else {
                    startPrice = 0;
                }
                if (!endPrice.equals("")) {
                    // The String parameter endPrice shadows the field, so the field is reached
                    // through ClassifyGoodsListActivity.this.
                    ClassifyGoodsListActivity.this.endPrice = Double.parseDouble(endPrice);
                } else {
                    ClassifyGoodsListActivity.this.endPrice = 0;
                }
                // An empty value keeps the previous isCountry.
                if (!isCountry.equals("")) {
                    ClassifyGoodsListActivity.this.isCountry = isCountry;
                }
                // Filter mode replaces search mode, and sorting goes back to method 0 on page 1.
                isFilter = true;
                isSearch = false;
                pageNumber = 1;
                method = 0;
                ClassifyGoodsListActivity.this.typeName = typeName;
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                // typeId is passed in as wordsId, and the filter request also reads the current
                // method and priceOrder fields.
                getFilterGoodsList(ClassifyGoodsListActivity.this.typeName, startPrice, ClassifyGoodsListActivity.this.endPrice, pageNumber, typeId);

                closeMenu();
            }
        });

        //回车搜索
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Handles the keyboard's search key: an empty box shows a toast, and any other text
            // starts search mode.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is handled here; any other action returns false and falls
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text becomes keywords, so input made only of spaces counts as
                    // empty.
                    keywords = edit_search.getText().toString().trim();
                    if (keywords.equals("")) {
                        toast("请输输入关键字");
                    } else {
                        // The keyboard is hidden only while the input method reports itself
                        // active.
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (manager.isActive()) {
                            //隐藏软键盘
                            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Search mode replaces filter mode and starts from page 1.
                        isFilter = false;

                        isSearch = true;
                        pageNumber = 1;
                        typeName = keywords;

                        // typeName is set to keywords and then to an empty string, so keyboard
                        // searches send an empty typeName.
                        typeName = "";
                        tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                        tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                        // Both labels are reset to black and sorting goes back to method 0.
                        method = 0;
                        // The price bounds and priceOrder kept from earlier actions are sent with
                        // the new search.
                        getGoodsList(keywords, method, priceOrder, pageNumber, startPrice, endPrice);
                        // Returning true consumes the search key.
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        //三个图标
        final HSHPopWindow fxPopWindow = new HSHPopWindow(ClassifyGoodsListActivity.this, R.layout.popupwindow_more, new HSHPopWindow.OnItemClickListener() {

            // Receives the popup row position, 0 to 5.
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        // Asks for the camera permission through RxPermissions and opens
                        // CaptureActivity with request code SCAN_CODE only if the permission is
                        // granted.
                        RxPermissions rxPermissions = new RxPermissions(ClassifyGoodsListActivity.this);
                        rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        //类似微信扫一扫
                                        Intent intent = new Intent(ClassifyGoodsListActivity.this, CaptureActivity.class);
                                        startActivityForResult(intent, SCAN_CODE);
                                    }
                                });
                        break;
                    case 1:
                        // Passes MainActivity.class to AppManager.finishAllActivity.
                        AppManager.getAppManager().finishAllActivity(MainActivity.class);
                        break;
                    case 2:
                        showShare();
                        break;
                    case 3:
                        //我的消息
                        if (XMYApplication.memberInfo == null) {
                            // Messages and favourites both need memberInfo; without it a toast is
                            // shown and onClick returns.
                            toast("请先登录");
                            return;
                        }
                        Intent intent = new Intent(ClassifyGoodsListActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        //收藏
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent2 = new Intent(ClassifyGoodsListActivity.this, CollectionActivity.class);
                        startActivity(intent2);
                        break;
                    case 5:
                        //推荐好友
                        showSharePush();
                        break;
                }
            }


        }, false);

        // Opens the popup menu anchored to the "more" icon.
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });

        // The share icon and popup option 2 both call showShare.
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        /**
         * 销量
         */
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        // Sale sorting sets method 2 and reloads page 1 in the active mode.
        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sale label turns green.
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_green));

                method = 2;
                pageNumber = 1;
                // In filter mode the filter request is sent again with the sort, in search mode
                // getGoodsList with the current keywords. The plain category mode uses
                // getGoodsListData.
                if (isFilter) {
                    getFilterGoodsList(typeName, startPrice, endPrice, pageNumber, typeId);
                } else if (isSearch) {
                    getGoodsList(keywords, method, priceOrder, pageNumber, startPrice, endPrice);
                } else {
                    getGoodsListData(typeId, method, pageNumber, priceOrder);
                }
                // The request is asynchronous, so this rebinds the list as it is now; the response
                // callback sets the new data later.
                adapter.setData(goodsList);
            }
        });
        /**
         * 价格
         */
        tv_price = (TextView) findViewById(R.id.tv_price);
        // Price sorting sets method 4 and alternates priceOrder on each click.
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                // Only the price label turns green.
                tv_price.setTextColor(getResources().getColor(R.color.color_font_green));

                method = 4;
                pageNumber = 1;
                // isPrice records the last direction. First click: priceOrder false, then isPrice
                // becomes true. Second click: priceOrder true, then isPrice becomes false. The
                // cycle then repeats.
                if (!isPrice) {
                    priceOrder = false;
                    if (isFilter) {
                        getFilterGoodsList(typeName, startPrice, endPrice, pageNumber, typeId);
                    } else if (isSearch) {
                        getGoodsList(keywords, method, priceOrder, pageNumber, startPrice, endPrice);
                    } else {
                        getGoodsListData(typeId, method, pageNumber, priceOrder);
                    }
                    isPrice = true;
                    // Rebinds the list as it stands before the response arrives, the same as the
                    // sale handler does.
                    adapter.setData(goodsList);
                } else {
                    priceOrder = true;
                    if (isFilter) {
                        getFilterGoodsList(typeName, startPrice, endPrice, pageNumber, typeId);
                    } else if (isSearch) {
                        getGoodsList(keywords, method, priceOrder, pageNumber, startPrice, endPrice);
                    } else {
                        getGoodsListData(typeId, method, pageNumber, priceOrder);
                    }
                    isPrice = false;
                    adapter.setData(goodsList);
                }
            }
        });

        //初始化查询类型
        getGoodsListData(typeId, method, pageNumber, priceOrder);
        //查询排序方法数据
        getSearchMethod();
        //初始化查询过滤数据
        getFilterData(typeId);
    }

    /**
     * Request code sent when the scanner activity is launched from the popup menu.
     */
    private static final int SCAN_CODE = 111;

    /**
     * Returns the largest value in the array. It reads index 0 first, so the array must have at
     * least one element.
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
     * The first Back press (repeat count 0) closes the suggestion list when it is open; otherwise
     * it finishes the activity. Repeated key events go to the default handling.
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
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Starts true, so typing fetches suggestions right away.
     */
    private boolean isClick = true;
    /**
     * Sends the box text to the suggestion request and shows the returned words in listView.
     */
    private void getCorrelation() {
        // The box text is never null, but an empty box returns before any request is sent.
        String keywords = edit_search.getText().toString();
        if (keywords == null || "".equals(keywords)) {
            return;
        }
        JSONObject data = new JSONObject();
        // Only the current text is sent, with an empty token.
        data.put("goodsName", keywords);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/keyList?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            // The data array is turned back into its JSON text and split by hand
                            // rather than read as a list.
                            String result = object.getJSONArray("data").toString();
                            // Texts of 5 characters or fewer are ignored. Example: "[]" has length
                            // 2, so no list is shown for an empty result.
                            if (result.length() > 5) {
                                // Each comma-separated piece has its quotes and brackets stripped,
                                // and then the last entry is removed before the words are stored.
                                ArrayList<String> words = stringToList(result);
                                words.remove((words.size()) - 1);
                                // Replaces the array that suggestion taps index into.
                                toBeStored = words.toArray(new String[words.size()]);
                                // ll_back.post queues the list update on that view's message
                                // queue.
                                ll_back.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.setVisibility(View.VISIBLE);
                                        // A new ArrayAdapter is built from toBeStored each time,
                                        // and the list is made visible.
                                        adapt = null;
                                        adapt = new ArrayAdapter<>(ClassifyGoodsListActivity.this, android.R.layout.simple_list_item_1, toBeStored);
                                        listView.setAdapter(adapt);
                                    }
                                });
                            }
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                });
    }




    /**
     * Splits on commas and strips every quote and square bracket. Example: ["tea","cup"] gives the
     * pieces ["tea" and "cup"], which become tea and cup. A word that contains a comma would be
     * split in two.
     */
    private  ArrayList<String> stringToList(String str) {
        List<String> strings = Arrays.asList(str.split(","));
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            list.add(strings.get(i).replace("\"","").replace("[","").replace("]",""));
        }
        return list;
    }
    /**
     * Suggestions from the last response. It starts empty, and suggestion taps read from it by
     * position.
     */
    String[] toBeStored = { };

    /**
     * Closes the right-hand filter drawer after the filter callback has sent its request.
     */
    public void closeMenu() {
        drawer_layout.closeDrawer(Gravity.END);
    }

    //打开抽屉
    public void openMenu() {
        // Opened by the filter row, because swiping is locked.
        drawer_layout.openDrawer(Gravity.END);

    }
    /**
     * Resets the dropdown views now, and again each time the mask fade-out ends while no dropdown
     * is open.
     */
    private void init() {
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
                // If show() ran before the fade-out ended, currentDropdownList is set again and
                // the reset is skipped, so the newly opened list stays visible.
                if (currentDropdownList == null) {
                    reset();
                }
            }
        });
    }

    /**
     * Replaces any open dropdown with the given one: the old list plays the out animation and is
     * hidden, the mask is shown, and the new list plays the in animation.
     */
    @Override
    public void show(DropdownListView dropdownList) {
        if (this.currentDropdownList != null) {
            this.currentDropdownList.clearAnimation();
            this.currentDropdownList.startAnimation(dropdown_out);
            this.currentDropdownList.setVisibility(View.GONE);
            // Called on the previous list's button; both calls here pass true.
            this.currentDropdownList.button.setChecked(true);
        }

        this.currentDropdownList = dropdownList;

        mask.clearAnimation();
        mask.setVisibility(View.VISIBLE);

        this.currentDropdownList.clearAnimation();
        this.currentDropdownList.startAnimation(dropdown_in);
        this.currentDropdownList.setVisibility(View.VISIBLE);
        this.currentDropdownList.button.setChecked(true);
    }

    /**
     * Plays the out animations; the views become GONE only when the mask animation's end listener
     * calls reset().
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

        // Cleared even when nothing was open, so the end listener sees null and resets.
        currentDropdownList = null;
    }

    /**
     * A choice in the sort dropdown sets method to the item's id and reloads page 1 in the active
     * mode. The sale and price label colours are not changed here.
     */
    @Override
    public void onSelectionChanged(DropdownListView dropdownList) {
        if (dropdownList == dropdownType) {
            DropdownItemObject itemObject = dropdownType.current;
            pageNumber = 1;
            method = itemObject.getId();
            if (isFilter) {
                getFilterGoodsList(typeName, startPrice, endPrice, pageNumber, typeId);
            } else if (isSearch) {
                getGoodsList(keywords, method, priceOrder, pageNumber, startPrice, endPrice);
            } else {
                getGoodsListData(typeId, method, pageNumber, priceOrder);
            }
        }
    }

    /**
     * Puts the dropdown button in the checked state, hides the dropdown and the mask, and stops
     * any animation still running on them.
     */
    private void reset() {
        chooseType.setChecked(true);
        dropdownType.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);

        dropdownType.clearAnimation();

        mask.clearAnimation();
    }

    /**
     * Handles the filter checkbox and the back row, the two views registered with this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_filter:

                // Checked gives list layout (adapter type 0, no divider). Unchecked gives a
                // two-column GridLayoutManager (type 1) with divider added. notifyDataSetChanged
                // rebinds the items for the new type.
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
            // The back row closes the activity.
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Category-mode request by typeId with blank price bounds and isDelivery 0. Page 1 replaces
     * goodsList, and later pages are appended to it.
     */
    private void getGoodsListData(String typeId, int method, int pageNumber, boolean priceOrder) {
        JSONObject data = new JSONObject();
        data.put("participleId", typeId);
        data.put("orderMethod", method);
        data.put("pageIndex", pageNumber);
        data.put("priceOrder", priceOrder);
        data.put("isDelivery", 0);
        data.put("beginPrice", "");
        data.put("endPrice", "");
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByParticiple?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // Both spinners are stopped first, because this call serves initial load,
                        // refresh and load-more alike.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            // totalPage comes from data.totalPage and bounds the next load-more.
                            totalPage = jsonObject.getInteger("totalPage");
                            tvPage.setText(pageIndex + "/" + totalPage);
                            // Tests the pageNumber parameter, which shadows the field. The old
                            // array is cleared before the new one is assigned.
                            if (pageNumber == 1) {
                                if (goodsList.size() > 0) {
                                    goodsList.clear();
                                }
                                goodsList = jsonObject.getJSONArray("data");
                                adapter.setData(goodsList);
                            } else {
                                // An empty later page leaves the list as it is, shows a toast and
                                // the no-data view.
                                if (jsonObject.getJSONArray("data").size() <= 0) {
                                    toast("没有更多数据了");
                                    layoutNoData.setVisibility(View.VISIBLE);
                                } else {
                                    // Appends the new page to the current array and hands it to
                                    // the adapter again.
                                    goodsList.addAll(jsonObject.getJSONArray("data"));
                                    adapter.setData(goodsList);
                                }
                            }
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        // Any response, success or failure, hides the suggestion list.
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures only stop the spinners and leave the list unchanged.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                    }
                });
    }


    /**
     * Opens the detail screen for the tapped row, passing the item's "id" field as goodsId.
     */
    @Override
    public void itemClickCallBack(int position) {
        Intent intent = new Intent(ClassifyGoodsListActivity.this, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsList.getJSONObject(position).getString("id"));
        startActivity(intent);
    }

    /**
     * Adds one unit of the item at this position. Logged-in users go through addShopCart to the
     * server, and guests go to the local cart in PreferenceManager.
     */
    @Override
    public void addShoppingCart(int position) {

        JSONObject item = goodsList.getJSONObject(position);
        JSONArray array = new JSONArray();
        if (XMYApplication.userInfoBean != null) {
            JSONObject data = new JSONObject();
            data.put("goodsId", item.getString("id"));
            data.put("num", 1);
            // Activity fields are copied as strings when present and default to the number 0 when
            // absent. The guest branch below follows the same rule.
            if (item.containsKey("activityId")) {
                data.put("activityId", item.getString("activityId"));
            } else {
                data.put("activityId", 0);
            }
            if (item.containsKey("activityType")) {
                data.put("activityType", item.getString("activityType"));
            } else {
                data.put("activityType", 0);
            }
            if (item.containsKey("presentGoodsId")) {
                data.put("presentGoodsId", item.getString("presentGoodsId"));
            } else {
                data.put("presentGoodsId", 0);
            }
            array.add(data);
            // A one-element array is sent as the cart payload.
            addShopCart(array);
        } else {
            JSONObject data = new JSONObject();
            data.put("goodsId", item.getString("id"));
            data.put("num", 1);
            if (item.containsKey("activityId")) {
                data.put("activityId", item.getString("activityId"));
            } else {
                data.put("activityId", 0);
            }
            if (item.containsKey("activityType")) {
                data.put("activityType", item.getString("activityType"));
            } else {
                data.put("activityType", 0);
            }
            if (item.containsKey("presentGoodsId")) {
                data.put("presentGoodsId", item.getString("presentGoodsId"));
            } else {
                data.put("presentGoodsId", 0);
            }
            // The guest entry also stores image, price, name and standard for display, because no
            // server record exists for it.
            data.put("imgPath", item.getString("imgPath"));
            data.put("price", item.getString("price"));
            data.put("name", item.getString("name"));
            data.put("standard", item.getString("standard"));
            data.put("unitName", item.getString("standard"));
            array.add(data);
            // The local cart is updated at once, so the success toast follows right away without
            // waiting for any request.
            PreferenceManager.getInstance().addChoppingCart(array);
            toast("添加成功");
        }
    }

    /**
     * Posts the cart array with the user's token. The caller only gets here when userInfoBean is
     * set, which getToken() needs.
     */
    private void addShopCart(JSONArray shoppingCart) {

        JSONObject data = new JSONObject();
        data.put("shoppingCart", shoppingCart);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/addGoodsToCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(shoppingCart.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            toast("添加成功");
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                    // A failed add shows nothing.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * With true, creates and shows a new cancelable dialog and stores it in dialog, replacing any
     * earlier one. A missing network only adds a toast and does not stop the dialog.
     */
    public void showProgress(boolean isCancel)  {
        if (!XMYApplication.getInstance().isNetworkAvailable(this)) {
            toast("网络不可用");
        }
        if (isCancel) {
            dialog = new ProgressDialog(this, "");
            dialog.setCancelable(true);
            dialog.show();
        }
    }
    /**
     * Shows msg as a toast; a null or blank message shows a fixed fallback text instead.
     */
    public void toast(Object msg) {
        if (msg != null && StringUtil.hasText(msg.toString())) {
            ToastView.show(this, msg.toString());
        } else {
            ToastView.show(this, "数据异常");
        }
    }

    /**
     * Shows msg in a cancelable dialog whose confirm button dismisses it; a null or blank message
     * shows nothing.
     */
    public void showDialog(Object msg) {
        if (msg != null && StringUtil.hasText(msg.toString())) {
            CommonDialog commonDialog = new CommonDialog(this, msg.toString(), true);
            commonDialog.setCancelable(true);
            commonDialog.setCanceledOnTouchOutside(true);
            commonDialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                @Override
                public void onClick(CommonDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            commonDialog.show();
        }
    }

    /**
     * 查询排序方式
     */
    private void getSearchMethod() {
        // The sort-method request sends an empty JSON object as its body.
        JSONObject data = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findOrderMethod?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int j = 0; j < jsonArray.size(); j++) {
                                // Each entry's orderMethod is read as an Integer and unboxed to an
                                // int.
                                int orderMethod = jsonArray.getJSONObject(j).getInteger("orderMethod");

                                // Values 2, 3 and 4 are left out of the dropdown. The sale label
                                // sends 2 and the price label sends 4 on their own.
                                if (orderMethod != 2 && orderMethod != 3 && orderMethod != 4) {
                                    // The orderByName value is passed both as the first and the
                                    // third argument, with orderMethod as the id.
                                    chooseTypeData.add(new DropdownItemObject(jsonArray.getJSONObject(j).getString("orderByName"), jsonArray.getJSONObject(j).getInteger("orderMethod"), jsonArray.getJSONObject(j).getString("orderByName")));
                                }
                            }
                            // Binds the options to the button with this activity as the container
                            // and 0 as the initial index.
                            dropdownType.bind(chooseTypeData, chooseType, ClassifyGoodsListActivity.this, 0);
                            // Later requests default to the first option's id. The first category
                            // request was already sent with method 0 before this response arrives.
                            method = chooseTypeData.get(0).getId();
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });


    }

    /**
     * 1、根据搜索排序方式，结果
     *
     * @param goodsName   商品名称
     * @param orderMethod 排序方式
     * @param priceOrder  是否按价格排序
     * @param pageIndex   请求页码
     */
    private void getGoodsList(String goodsName, int orderMethod, boolean priceOrder, int pageIndex,
                              double beginPrice, double endPrice) {
        // Search-mode request. It shows the progress dialog and replaces goodsList with the
        // returned page, whatever pageIndex is.
        showProgress(true);
        JSONObject data = new JSONObject();
        data.put("goodsName", goodsName);
        data.put("orderMethod", orderMethod);
        data.put("priceOrder", priceOrder);
        data.put("pageIndex", pageIndex);
        data.put("isDelivery", 0);


        // Reads the typeName field rather than a parameter; after a keyboard search it is an empty
        // string.
        data.put("typeName", typeName);
        // A bound of 0 is sent as an empty string. Example: beginPrice 0 and endPrice 50 send ""
        // and 50.
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }
        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // Hides the dialog that showProgress stored before this request.
                        dialog.hide();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            // The pageIndex parameter shadows the field, so the scroll-based field
                            // is read through ClassifyGoodsListActivity.this.
                            tvPage.setText(ClassifyGoodsListActivity.this.pageIndex + "/" + totalPage);
                            // The list is replaced, never appended to; loadMoreSearch is the call
                            // that appends.
                            goodsList = jsonObject.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        dialog.hide();
                    }
                });
    }

    /**
     * Same body and request as getGoodsList, but it neither stops the refresh spinners nor updates
     * the page label.
     */
    private void getGoodsList2(String goodsName, int orderMethod, boolean priceOrder, int pageIndex, double beginPrice, double endPrice) {
        showProgress(true);
        JSONObject data = new JSONObject();
        data.put("goodsName", goodsName);
        data.put("orderMethod", orderMethod);
        data.put("priceOrder", priceOrder);
        data.put("pageIndex", pageIndex);
        data.put("isDelivery", 0);


        data.put("typeName", typeName);
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }
        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            goodsList = jsonObject.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                    }
                });
    }

    /**
     * 过滤选择的数据
     *
     * @param screenName
     * @param beginPrice
     * @param endPrice
     * @param pageIndex
     * @param wordsId
     */
    private void getFilterGoodsList(String screenName, double beginPrice, double endPrice, int pageIndex, String wordsId) {

        // Filter-mode request. Besides the arguments it sends the current method and priceOrder
        // fields, and it replaces goodsList with the result.
        JSONObject data = new JSONObject();
        data.put("screenName", screenName);
        data.put("pageIndex", pageIndex);
        data.put("wordsId", wordsId);
        data.put("orderMethod", method);
        data.put("priceOrder", priceOrder);
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }

        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByScreen?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // Spinners are stopped before parsing, so refresh and load-more end even
                        // on a non-200 result.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            // The list is replaced; loadMoreFilter is the call that appends.
                            goodsList = jsonObject.getJSONArray("data");
                            adapter.setData(goodsList);

                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();

                    }
                });
    }


    /**
     * 过滤选择的数据
     *
     * @param screenName
     * @param beginPrice
     * @param endPrice
     * @param pageIndex
     * @param wordsId
     */
    private void getFilterGoodsList2(String screenName, double beginPrice, double endPrice, int pageIndex, String wordsId) {
        // Same filter request as getFilterGoodsList but without orderMethod or priceOrder, and it
        // does not touch the refresh spinners.
        JSONObject data = new JSONObject();
        data.put("screenName", screenName);
        data.put("pageIndex", pageIndex);
        data.put("wordsId", wordsId);
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }

        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByScreen?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            goodsList = jsonObject.getJSONArray("data");
                            adapter.setData(goodsList);

                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                        // isClick is cleared after a response, with the same effect on suggestions
                        // as after an error.
                        isClick = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isClick = false;
                    }
                });
    }

    /**
     * 查询过滤数据
     *
     * @param goodsName
     * @param typeName
     */
    private void getFilterData(String goodsName, String typeName) {
        // Asks for filter options by goods name and type name and passes the result to the filter
        // panel.
        JSONObject data = new JSONObject();
        data.put("goodsName", goodsName);
        data.put("typeName", typeName);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findScreenListByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            // The whole response object, not just data, is handed to the panel as
                            // a JSON string.
                            rightSideParent.setData(object.toJSONString());
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Asks for filter options by category id; initView calls it with typeId.
     */
    private void getFilterData(String participleId) {
        JSONObject data = new JSONObject();
        data.put("participleId", participleId);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findScreenListParticiple?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            // Same hand-off as the two-argument overload: the full response JSON
                            // goes to rightSideParent.
                            rightSideParent.setData(object.toJSONString());
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * Opens the ShareSDK share sheet with the app name as title, text and site, a fixed logo
     * image, and an extra QR-logo button whose click does nothing.
     */
    protected void showShare() {
        OnekeyShare oks = new OnekeyShare();
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr);
        String label = "扫码下载App";
        oks.setCustomerLogo(enableLogo, label, new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(getString(R.string.app_name));
        //标题的超链接
        oks.setTitleUrl("https://www.shop.example/");
        //分享文字
        oks.setText(getString(R.string.app_name));
        // The shared image comes from a fixed remote address rather than a local resource.
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        //分享Url
        oks.setUrl("https://www.shop.example/");
        //评论电子站
        oks.setComment("");
        //电子站名字
        oks.setSite(getString(R.string.app_name));
        //电子站Url
        oks.setSiteUrl("https://www.shop.example/");
        //启动分享
        oks.show(this);

    }


    /**
     * Same share sheet as showShare but without the custom logo button, and with links to the
     * download page.
     */
    private void showSharePush() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(getString(R.string.app_name));
        //标题的超链接
        oks.setTitleUrl("https://m.shop.example/home/download");
        //分享文字
        oks.setText(getString(R.string.app_name));
        // Uses the same remote logo image as showShare.
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        //分享Url
        oks.setUrl("https://m.shop.example/home/download");
        //评论
        oks.setComment("");
        //电子站名字
        oks.setSite(getString(R.string.app_name));
        //电子站Url
        oks.setSiteUrl("https://m.shop.example/home/download");
        //启动分享
        oks.show(this);
    }


    /**
     * Copies each object into a list, sorts it by the "price" field, and returns a new array,
     * leaving attr unchanged. The comparator returns 0 when a's price is greater than b's and -1
     * otherwise.
     */
    public JSONArray sortDown(JSONArray attr) {

        JSONArray data = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<>();
        for (int i = 0; i < attr.size(); i++) {
            jsonValues.add(attr.getJSONObject(i));
        }

        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            //价格
            private static final String KEY_NAME = "price";

            @Override
            public int compare(JSONObject a, JSONObject b) {

                // Both values start at 0, so any value not read before an exception is compared as
                // 0.
                double valA = 0;

                double valB = 0;

                // A JSONException from getDouble is printed and stops the reading; sorting then
                // goes on with the values read so far.
                try {
                    valA = (Double) a.getDouble(KEY_NAME);
                    valB = (Double) b.getDouble(KEY_NAME);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (valA > valB) {
                    return 0;
                }
                return -1;
            }
        });

        // The sorted objects are copied into a fresh JSONArray of the same size.
        for (int i = 0; i < attr.size(); i++) {
            data.add(jsonValues.get(i));
        }
        return data;
    }

    /**
     * Same copy-sort-copy as sortDown, but the comparator returns 0 when a's price is less than
     * b's and -1 otherwise.
     */
    public JSONArray sortUp(JSONArray attr) {

        JSONArray data = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<>();
        for (int i = 0; i < attr.size(); i++) {
            jsonValues.add(attr.getJSONObject(i));
        }

        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            //价格
            private static final String KEY_NAME = "price";

            @Override
            public int compare(JSONObject a, JSONObject b) {

                double valA = 0;

                double valB = 0;

                try {
                    valA = (Double) a.getDouble(KEY_NAME);
                    valB = (Double) b.getDouble(KEY_NAME);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (valA < valB) {
                    return 0;
                }
                return -1;
            }
        });

        for (int i = 0; i < attr.size(); i++) {
            data.add(jsonValues.get(i));
        }
        return data;
    }


    /**
     * sort order  2
     */
    public JSONArray saleDown(JSONArray attr) {

        // Same copy-sort-copy pattern, keyed on the integer "sumDeal" field; the comparator
        // returns 0 when a's value is less than b's and -1 otherwise.
        JSONArray data = new JSONArray();
        List<JSONObject> jsonValues = new ArrayList<>();
        for (int i = 0; i < attr.size(); i++) {
            jsonValues.add(attr.getJSONObject(i));
        }

        Collections.sort(jsonValues, new Comparator<JSONObject>() {

            //销量
            private static final String KEY_NAME = "sumDeal";

            @Override
            public int compare(JSONObject a, JSONObject b) {

                int valA = 0;

                int valB = 0;

                try {
                    // A missing or null sumDeal counts as 0 instead of failing on unboxing.
                    if (a.getInteger(KEY_NAME) != null) {
                        valA = (int) a.getInteger(KEY_NAME);
                    }
                    if (b.getInteger(KEY_NAME) != null) {
                        valB = (int) b.getInteger(KEY_NAME);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (valA < valB) {
                    return 0;
                }
                return -1;
            }
        });

        for (int i = 0; i < attr.size(); i++) {
            data.add(jsonValues.get(i));
        }
        return data;
    }

    /**
     * 刷新重新获取数据
     *
     * @param typeId
     * @param method
     * @param pageNumber
     */
    private void doRefresh(String typeId, int method, int pageNumber) {
        // Category request like getGoodsListData but with priceOrder fixed at false; it replaces
        // goodsList and stops only the refresh spinner.
        JSONObject data = new JSONObject();
        data.put("participleId", typeId);
        data.put("orderMethod", method);
        data.put("pageIndex", pageNumber);
        data.put("priceOrder", false);
        data.put("isDelivery", 0);
        data.put("beginPrice", "");
        data.put("endPrice", "");
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByParticiple?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishRefresh();
                            JSONObject jsonObject = object.getJSONObject("data");
                            // Replaces the list without touching totalPage.
                            goodsList = jsonObject.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 加载更多数据
     *
     * @param typeId
     * @param method
     * @param pageNumber
     */
    private void doLoadMore(String typeId, int method, int pageNumber) {
        // Category request with priceOrder false that appends the page to goodsList and stops only
        // the load-more spinner.
        JSONObject data = new JSONObject();
        data.put("participleId", typeId);
        data.put("orderMethod", method);
        data.put("pageIndex", pageNumber);
        data.put("priceOrder", false);
        data.put("isDelivery", 0);
        data.put("beginPrice", "");
        data.put("endPrice", "");
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByParticiple?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishLoadmore();
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            goodsList.addAll(jsonObject.getJSONArray("data"));
                            adapter.setData(goodsList);
                            // The empty-page check runs after the append, so an empty page leaves
                            // the list the same and then shows the toast and the no-data view.
                            if (jsonObject.getJSONArray("data").size() <= 0) {
                                toast("没有更多数据了");
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishLoadmore();
                        // On failure the field pageNumber goes back by one so the next load-more
                        // asks for the same page again. Example: 3 becomes 2, and the next
                        // onLoadmore raises it to 3 again.
                        ClassifyGoodsListActivity.this.pageNumber--;
                    }
                });
    }

    /**
     * Filter-mode refresh: sends the same body as getFilterGoodsList and replaces goodsList, with
     * no progress dialog.
     */
    private void refreshFilter(String screenName, double beginPrice, double endPrice, int pageIndex, String wordsId) {
        JSONObject data = new JSONObject();
        data.put("screenName", screenName);
        data.put("pageIndex", pageIndex);
        data.put("wordsId", wordsId);
        data.put("orderMethod", method);
        data.put("priceOrder", priceOrder);
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }
        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByScreen?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            // Both spinners are stopped only inside the success branch; a non-200
                            // result shows a dialog instead.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadmore();
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            goodsList = jsonObject.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Filter-mode load-more: same body as refreshFilter, but the returned page is appended to
     * goodsList.
     */
    private void loadMoreFilter(String screenName, double beginPrice, double endPrice, int pageIndex, String wordsId) {
        JSONObject data = new JSONObject();
        data.put("screenName", screenName);
        data.put("pageIndex", pageIndex);
        data.put("wordsId", wordsId);
        data.put("orderMethod", method);
        data.put("priceOrder", priceOrder);
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }
        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByScreen?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadmore();
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            totalPage = jsonObject.getInteger("totalPage");
                            goodsList.addAll(jsonObject.getJSONArray("data"));

                            adapter.setData(goodsList);
                            // An empty page adds nothing and shows the toast and the no-data view;
                            // pageNumber is not rolled back here.
                            if (jsonObject.getJSONArray("data").size() <= 0) {
                                toast("没有更多数据了");
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Search-mode refresh: same body as getGoodsList without the progress dialog; it clears the
     * old array and then replaces it.
     */
    private void refreshSearch(String goodsName, int orderMethod, boolean priceOrder, int pageIndex, double beginPrice, double endPrice) {
        JSONObject data = new JSONObject();
        data.put("goodsName", goodsName);
        data.put("orderMethod", orderMethod);
        data.put("priceOrder", priceOrder);
        data.put("pageIndex", pageIndex);
        data.put("isDelivery", 0);
        data.put("typeName", typeName);
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }
        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadmore();
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            totalPage = jsonObject.getInteger("totalPage");
                            // The old array is emptied before the new one is assigned, so anything
                            // still holding the old array sees it empty.
                            if (goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            goodsList = jsonObject.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Search-mode load-more: same body as refreshSearch, but the returned page is appended to
     * goodsList.
     */
    private void loadMoreSearch(String goodsName, int orderMethod, boolean priceOrder, int pageIndex, double beginPrice, double endPrice) {
        JSONObject data = new JSONObject();
        data.put("goodsName", goodsName);
        data.put("orderMethod", orderMethod);
        data.put("priceOrder", priceOrder);
        data.put("pageIndex", pageIndex);
        data.put("isDelivery", 0);
        data.put("typeName", typeName);
        if (beginPrice == 0) {
            data.put("beginPrice", "");
        } else {
            data.put("beginPrice", beginPrice);
        }
        if (endPrice == 0) {
            data.put("endPrice", "");
        } else {
            data.put("endPrice", endPrice);
        }
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadmore();
                            JSONObject jsonObject = object.getJSONObject("data");
                            totalPage = jsonObject.getInteger("totalPage");
                            goodsList.addAll(jsonObject.getJSONArray("data"));
                            adapter.setData(goodsList);
                            // As in the other load-more calls, the empty-page check runs after
                            // setData, so the toast appears over an unchanged list.
                            if (jsonObject.getJSONArray("data").size() <= 0) {
                                toast("没有更多数据了");
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                    }
                });
    }


}
