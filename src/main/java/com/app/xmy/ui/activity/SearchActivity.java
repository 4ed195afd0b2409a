/*
 * Runs a product search screen. It reads a search term, sort type and category from the launching
 * Intent. It then loads order options, filter-panel data, a SearchNewsBean list and paged goods
 * from JSON POST endpoints, and shows the goods in a RecyclerView that can switch between a list
 * and a two-column grid. Shared fields such as keywords, method, priceOrder, typeName, isCountry,
 * the price bounds and pageNumber form the current query. The sort tabs, order dropdown, filter
 * drawer, suggestion list and pull-to-refresh update these fields and then call a request method.
 * Each goods response replaces goodsList and totalPage, or appends to goodsList for load-more, and
 * hands the array to the adapter.
 */
package com.app.xmy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.xmy.ui.view.CustomAutoCompleteView;
import com.app.xmy.ui.view.DividerGridItemDecoration;
import com.app.xmy.ui.view.DynamicTimeFormat;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.ui.view.ProgressDialog;
import com.app.xmy.ui.view.ToastView;
import com.app.xmy.ui.view.fitler.DropdownButton;
import com.app.xmy.ui.view.fitler.DropdownItemObject;
import com.app.xmy.ui.view.fitler.DropdownListView;
import com.app.xmy.ui.view.fitler.RightSideParentSearch;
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
 * Acts as the Container for the order dropdown (show, hide and selection callbacks). It is also
 * its own click listener for the layout toggle and back button, and the goods adapter's item
 * listener for detail and cart actions.
 */
public class SearchActivity extends AppCompatActivity  implements DropdownListView.Container,View.OnClickListener,  GoodsListAdapter.ItemClickListener{

    /**
     * Shared by every goods request: each successful response calls setData on it with goodsList,
     * and the layout toggle switches its item type between 0 for the list and 1 for the grid.
     */
    private GoodsListAdapter adapter;
    AutoCompleteAdapter autoCompleteAdapter;


    /**
     * orderMethod sent with goods requests. It starts from the Intent's type extra; the sales tab
     * sets 2, the price tab sets 4, and the dropdown sets the chosen entry's id.
     */
    private int method = 0;
    /**
     * One-based page used by refresh and load-more. Load-more raises it before requesting and
     * lowers it again when the next page would pass totalPage or the network call errors.
     */
    private int pageNumber=1;
    /**
     * Search term sent as goodsName; set from the Intent's goodsName extra or from a tapped
     * suggestion.
     */
    private String keywords = "";
    private boolean isPrice = false;
    private String wordsId = "";
    /**
     * Price bounds from the filter drawer. A value of 0 means no bound: every request builder then
     * sends an empty string instead of the number.
     */
    private double startPrice =0.00;
    private double endPrice =0.00;
    /**
     * Price direction sent as priceOrder. The price tab sends the current value and then flips it,
     * so after a tap this field holds the opposite of what was last sent.
     */
    private boolean priceOrder=false;
    /**
     * Category sent as typeName; onCreate turns a missing Intent extra into an empty string.
     */
    private String  typeName="";
    private LinearLayout ll_filter;
    private DrawerLayout drawer_layout;
    private RightSideParentSearch rightSideParent;
    private LinearLayout filter_content;
    private DropdownButton chooseType;
    private View mask;
    private DropdownListView dropdownType;
    /**
     * Order options for the dropdown, appended by getSearchMethod's callback and not cleared
     * anywhere in this class.
     */
    private List<DropdownItemObject> chooseTypeData =new ArrayList<>();
    private Animation dropdown_in;
    private Animation dropdown_out;
    private Animation dropdown_mask_out;
    /**
     * Dropdown that is currently open, or null when none is; the mask-out animation listener
     * checks for null before resetting.
     */
    private DropdownListView currentDropdownList;
    private RefreshLayout mRefreshLayout;
    /**
     * Goods from the last response. Replacing requests swap the reference and load-more appends to
     * it, and adapter positions index into this array.
     */
    private JSONArray goodsList;
    /**
     * Page count from the last replacing goods response; it bounds load-more and is shown in the
     * page indicator.
     */
    private int totalPage;
    private RecyclerView mRecyclerView;

    private CheckBox cb_filter;
    /**
     * Added only in grid mode and removed on returning to list mode, so the decoration is not
     * stacked on repeated toggles.
     */
    private DividerGridItemDecoration divider;
    protected LinearLayout layoutNoData ;
    private TextView tv_sale;
    private TextView tv_price;
    private String clickName;
    public ProgressDialog dialog;

    /**
     * Page shown in the scroll indicator, derived from the last visible position; separate from
     * pageNumber, which drives requests.
     */
    private int pageIndex = 1;
    private TextView tvPage;
    private LinearLayout ll_back;
    /**
     * Delivery filter sent as isDelivery; it defaults to "0" and changes only when the drawer
     * reports a non-empty value.
     */
    private String isCountry="0";
    /**
     * Search term passed in the Intent; initView reads it and getNewsList then posts it.
     */
    private String goodsName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AppManager.getAppManager().addActivity(this);
        // method is set before initView because initView's requests and getSearchMethod's callback
        // read it. initView must also run before getNewsList, since it assigns both mNewsList and
        // goodsName, which getNewsList uses.
        method = getIntent().getIntExtra("type",0);
        typeName = getIntent().getStringExtra("typeName");
        if(TextUtils.isEmpty(typeName)){
            typeName="";
        }

        divider = new DividerGridItemDecoration(this);
        // Created before initView so the adapter is built around a non-null array.
        goodsList = new JSONArray();
        initView();

        getNewsList();

    }

    private RecyclerView mNewsList;
    /**
     * Posts the current goodsName to the topic endpoint, with the user's token when a user is
     * logged in. On resultCode 200 it turns the data array into SearchNewsBean objects and sets a
     * new adapter on mNewsList. Any other code shows resultMsg in a dialog, and a network error is
     * ignored, which leaves the list empty.
     */
    private void getNewsList() {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("goodsName", goodsName);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken(): "")
                .url("https://apps.store.example/screenGoods/findSpecialTopic?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            // The data array is re-serialised so fastjson can bind it to the bean
                            // class; this local name shadows the goodsName field.
                            String goodsName = result.getJSONArray("data").toJSONString();
                            List<SearchNewsBean> searchNewsBeans = JSON.parseArray(goodsName, SearchNewsBean.class);

                            SearchNewsListAdapter newsListAdapter = new SearchNewsListAdapter(
                                    SearchActivity.this, R.layout.adapter_search_news_list_item, searchNewsBeans);
                            mNewsList.setAdapter(newsListAdapter);

                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }

                    }
                });


    }

    /**
     * Looks up views, wires every listener and then starts the first loads. The order matters:
     * tv_price and tv_sale must be assigned before the search block at the end, which sets their
     * colours, and the goods adapter must be attached before any response arrives.
     */
    public void initView() {



        mNewsList = (RecyclerView) findViewById(R.id.goods_news_list);
        mNewsList.setLayoutManager(new LinearLayoutManager(this));
        // Read here rather than in onCreate; getNewsList, called after initView returns, posts
        // this value.
        goodsName = getIntent().getStringExtra("goodsName");

        edit_search = (EditText) findViewById(R.id.edit_search);
        listView = findViewById(R.id.lianxiang_listview);
        // A tapped suggestion becomes the new query. The handler resets the page to 1, the
        // category to empty and the sort to 0, saves the term under sgoodsname, reloads the filter
        // panel and requests goods. It then hides the keyboard and the suggestion list. toBeStored
        // is the same array given to this list's adapter, so position indexes it directly.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isClick=false;
                edit_search.setText(toBeStored[position]);
                edit_search.setSelection(toBeStored[position].length());
                pageNumber =1;
                keywords =toBeStored[position];
                typeName="";
                PreferenceManager.getInstance().setMyData("sgoodsname", keywords);
                getFilterData(keywords,typeName);
                method=0;
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                getGoodsList(keywords,method,priceOrder,pageNumber,startPrice,endPrice);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                listView.setVisibility(View.GONE);


            }
        });


        layoutNoData = (LinearLayout) findViewById(R.id.layout_data);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
        // 筛选点击事件
            @Override
            public void onClick(View v) {
                openMenu();

            }
        });
        mRefreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        Random rand = new Random();
        // 随机取过去一周内的某个时间作为上次更新时间
        int  n = rand.nextInt(1000 * 60 * 60 * 24 * 7);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - n));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // Replaces the SimpleDateFormat set on the previous line, so only this dynamic format
        // applies.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        // Keeps the header's progress drawable; when that drawable is a LayerDrawable, only its
        // first layer is kept.
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        // Pull-to-refresh reloads page 1 with the current query. It sends !priceOrder because the
        // price tab flips the flag after sending: a tap that sends false stores true, so refresh
        // sends false again, the same order as the tab.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                layoutNoData.setVisibility(View.GONE);
                pageNumber = 1;
                doRefresh(keywords, method, !priceOrder, pageNumber, startPrice, endPrice);

            }
        });
        // Load-more raises pageNumber first and checks it against totalPage. With totalPage 3 and
        // pageNumber 3, the value becomes 4 and fails the check. It then drops back to 3, stops
        // the footer spinner and shows the no-data view without sending a request.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                layoutNoData.setVisibility(View.GONE);
                pageNumber++;
                if (pageNumber <= totalPage) {
                    doLoadMore(keywords, method, !priceOrder, pageNumber, startPrice, endPrice);
                } else {
                    pageNumber--;
                    mRefreshLayout.finishLoadmore();
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        cb_filter = (CheckBox) findViewById(R.id.cb_filter);
        cb_filter.setOnClickListener(this);

        chooseType = findViewById(R.id.db_all);
        mask = findViewById(R.id.mask);
        dropdownType = (DropdownListView) findViewById(R.id.dropdownType);
        dropdown_in =  AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out =  AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out =  AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);
        init();

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();

            }
        });
        tvPage = ((TextView) findViewById(R.id.tv_page));
        mRecyclerView = findViewById(R.id.rv_goods);
        adapter = new GoodsListAdapter(this,goodsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Keeps the load-more switch, the no-data view and the page indicator in step with
        // scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0表示向上滑动
                if (dy<=0){
                    Log.d("Lior", "dy <=0 = "+dy);
                    // A scroll with dy of 0 or less turns load-more back on and hides the no-data
                    // view that the end-of-list check may have shown.
                    mRefreshLayout.setEnableLoadmore(true);
                    layoutNoData.setVisibility(View.GONE);
                }

            }
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 最后一个可见视图所在的位置
                int lastVisibleItemPosition;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested
                // first. pageIndex is updated only in the linear branch, so in grid mode the
                // indicator keeps its earlier value.
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Treats every page as 20 items: a last visible position of 45 gives 45 / 20 +
                    // 1 = 3.
                    pageIndex = (lastVisibleItemPosition / 20) + 1;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // lastPositions.length = spanCount
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // Each span reports its own last visible position, and the largest one is
                    // taken as the list's last visible item.
                    lastVisibleItemPosition = findMax(lastPositions);
                } else {
                    lastVisibleItemPosition = -1;
                }
                // The idle state hides the indicator; dragging and settling show it as
                // pageIndex/totalPage, for example 3/5.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        tvPage.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        tvPage.setText(pageIndex + "/" + totalPage);
                        tvPage.setVisibility(View.VISIBLE);

                        // At the very last item while pageIndex equals totalPage, load-more is
                        // turned off and the no-data view is shown. At any other item the view is
                        // hidden, and while pages remain, load-more is turned on again.
                        if (lastVisibleItemPosition + 1 == recyclerView.getLayoutManager().getItemCount()){
                            if(pageIndex == totalPage){
                                layoutNoData.setVisibility(View.VISIBLE);
                                mRefreshLayout.setEnableLoadmore(false);
                            }
                        }else {
                            layoutNoData.setVisibility(View.GONE);
                            if (pageIndex < totalPage){
                                mRefreshLayout.setEnableLoadmore(true);
                                layoutNoData.setVisibility(View.GONE);
                            }

                        }

                        break;

                }
            }
        });
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        filter_content = (LinearLayout) this.findViewById(R.id.filter_content);
        //主内容禁用滑动和手势
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // The drawer is locked closed on the line above, yet openMenu can still open it, because
        // DrawerLayout allows opening from code in that mode. The panel added here fills the
        // drawer, and getFilterData fills it with data later.
        rightSideParent = new RightSideParentSearch(this, "");
        filter_content.addView(rightSideParent);
        //回调关闭菜单
        rightSideParent.setCloseMenuCallBack(new RightSideParentSearch.CloseMenuCallBack() {
            @Override
            public void setupCloseMean(String type,String beginPrice,String endPrice, String isDelivery) {
                // An empty string from the panel means no bound and maps to 0.00, which the
                // request builders turn back into an empty string. Any other text goes through
                // Double.parseDouble and must be numeric, or the callback throws
                // NumberFormatException. An empty isDelivery keeps the previous isCountry. The
                // query then restarts at page 1 with the chosen category, and the drawer closes.
                if (!beginPrice.equals("")){
                    startPrice =Double.parseDouble(beginPrice);
                }else {
                    startPrice =0.00;
                }
                if (!endPrice.equals("")){
                    // Qualified with SearchActivity.this because the endPrice parameter shadows
                    // the field.
                    SearchActivity.this.endPrice =Double.parseDouble(endPrice);
                }else {
                    SearchActivity.this.endPrice =0.00;
                }
                if (!isDelivery.equals("")){
                    isCountry = isDelivery;
                }
                pageNumber = 1;
                typeName =type;

                getFilterGoodsList(keywords,method,typeName,priceOrder,startPrice,SearchActivity.this.endPrice,pageNumber);

                closeMenu();
            }
        });
        // Positions 0 to 5 each start an action; any other position falls through the switch and
        // does nothing.
        HSHPopWindow fxPopWindow = new HSHPopWindow(this,R.layout.popupwindow_more,
                new HSHPopWindow.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        switch (position) {
                            case 0:
                                // The scanner starts with request code 111 only after the camera
                                // permission is granted; a denial does nothing.
                                new RxPermissions(SearchActivity.this).request(Manifest.permission.CAMERA).subscribe(granted -> {
                                    if (granted) {
                                        Intent intent1 = new Intent(SearchActivity.this, CaptureActivity.class);
                                        startActivityForResult(intent1, 111);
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
                                // Messages and favourites need a logged-in member. Without
                                // memberInfo, a toast is shown and return leaves onClick before
                                // any activity starts.
                                if (XMYApplication.memberInfo == null) {
                                    toast("请先登录");
                                    return;
                                }
                                Intent intent = new Intent(SearchActivity.this, MessageActivity.class);
                                startActivity(intent);
                                break;
                            case 4:
                                if (XMYApplication.memberInfo == null) {
                                    toast("请先登录");
                                    return;
                                }
                                Intent intent3 = new Intent(SearchActivity.this, CollectionActivity.class);
                                startActivity(intent3);
                                break;
                            case 5:
                                showSharePush();
                                break;
                        }
                    }
                }, false);
        iv_more = (ImageView)findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The sales tab highlights itself and requests page 1 with orderMethod 2 and the current
        // priceOrder.
        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_green));
                method=2;
                pageNumber =1;
                getGoodsList(keywords,method,priceOrder,pageNumber,startPrice,SearchActivity.this.endPrice);

                // This runs right after the request is queued, so it re-binds the list already
                // held. The new page replaces that list when the response calls setData.
                adapter.setData(goodsList);

            }
        });

        tv_price = (TextView) findViewById(R.id.tv_price);
        // The price tab sends orderMethod 4 and flips priceOrder after each request, so successive
        // taps alternate the direction: the first sends false and the second sends true. Both
        // branches make the same call and differ only in the value stored afterwards.
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_price.setTextColor(getResources().getColor(R.color.color_font_green));
                method=4;
                pageNumber =1;
                if(!priceOrder){
                    getGoodsList(keywords,method,priceOrder,pageNumber,startPrice,SearchActivity.this.endPrice);
                    priceOrder=true;
                    adapter.setData(goodsList);

                }else{
                    getGoodsList(keywords,method,priceOrder,pageNumber,startPrice,SearchActivity.this.endPrice);
                    priceOrder=false;
                    adapter.setData(goodsList);
                }

            }
        });

        // Loads the order options. Its callback also sends a goods request, so that request is
        // started before the initial search below.
        getSearchMethod();

        // Without a search term, only the filter panel is loaded, using the Intent's category.
        // With a term, the term is shown and saved under sgoodsname, the keyboard is hidden, and a
        // goods request is sent with the sort, order, category and page reset. That request and
        // the one in getSearchMethod's callback both write goodsList and totalPage, so the
        // response that arrives last decides what is shown.
        if (TextUtils.isEmpty(goodsName)){

            getFilterData(goodsName,typeName);


        }else {
            edit_search.setText(goodsName);
            // Trimming can empty a term made only of spaces, which then just shows a toast.
            keywords = edit_search.getText().toString().trim();

            if (keywords.equals("")){
                toast("请输输入关键字");
            }else {
                PreferenceManager.getInstance().setMyData("sgoodsname", keywords);
                getFilterData(keywords,"");
                InputMethodManager inputMethodManager=(InputMethodManager)getSystemService (Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()){
                    // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    inputMethodManager.hideSoftInputFromWindow(SearchActivity.this.getWindow().getDecorView().getWindowToken(), 2);
                }
                typeName="";
                pageNumber =1;
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                method=0;
                priceOrder=false;
                getGoodsList(keywords,method,priceOrder,pageNumber,startPrice,endPrice);

            }
        }

        isClick=true;

    }

    /*模糊联想*/
    private void getCorrelation() {
        // Fetches suggestions for the current text of edit_search and shows them in the list under
        // it; an empty field sends no request.
        String key_word = edit_search.getText().toString();
        if(key_word!=null && !"".equals(key_word)){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsName",key_word);
            List<String> newslist = new ArrayList<>();
            OkHttpUtils
                    .postString()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("deviceid", "")
                    .addHeader("token", "")
                    .url("https://apps.store.example/screenGoods/keyList?v=1.0")
                    .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                    .content(jsonObject.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            final JSONObject result = JSONObject.parseObject(response);
                            if(200==result.getIntValue("resultCode")){
                                // The data array is handled as raw JSON text. Text of five
                                // characters or fewer, such as [] for no matches, is ignored and
                                // leaves the previous suggestions in place.
                                String d = result.getJSONArray("data").toString();
                                if (d.length()>5){
                                    // stringToList splits that text into plain strings. The last
                                    // element is then dropped, and the rest becomes toBeStored,
                                    // the array that the item click listener indexes.
                                    List<String> beanList = stringToList(d);
                                    beanList.remove(beanList.size() - 1);
                                    toBeStored = (String[]) beanList.toArray(new String[beanList.size()]);


                                    // The adapter is set inside a Runnable posted through ll_back,
                                    // which puts it on the UI thread's message queue.
                                    ll_back.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listView.setVisibility(View.VISIBLE);
                                            adapt =  null;
                                            adapt = new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, toBeStored);
                                            listView.setAdapter(adapt);
                                        }
                                    });

                                }


                            }else {
                                showDialog(result.get("resultMsg").toString());
                            }

                        }
                    });
        }
    }


    /**
     * Shows a full-screen, focusable PopupWindow anchored below edit, with an autocomplete view
     * offering objects. Choosing an item copies it into edit_search, moves the cursor to its end,
     * dismisses the popup and requests focus.
     */
    void showSelectDialog(String[] objects, String account, EditText edit) {
        View pop = LayoutInflater.from(this).inflate(R.layout.dialog_select_autocomplete, null);
        CustomAutoCompleteView autoView = (CustomAutoCompleteView) pop.findViewById(R.id.CustomAutoCompleteView);
        autoView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,
                objects));
        popupWindow=new PopupWindow(pop,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAsDropDown(edit);
        autoView.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edit_search.setText(objects[position]);
                popupWindow.dismiss();
                edit_search.setSelection(objects[position].length());
                edit_search.requestFocus();

            }
        });
    }



    /**
     * Splits JSON array text on every comma and strips all quote and bracket characters from each
     * piece: ["tea","tea cup"] becomes tea and tea cup. A value that contains a comma itself
     * becomes two entries, and the empty array [] yields one empty string.
     */
    private ArrayList<String> stringToList(String strs) {
        String str[] = strs.split(",");

        List<String> strings = Arrays.asList(str);
        ArrayList arrayList = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            arrayList.add(strings.get(i).replace("\"", "").replace("[", "").replace("]",""));
        }
        return arrayList;
    }

    /**
     * 滑动到底部
     * @param recyclerView
     * @return true:已经滑动到底部，false:还没有滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Null gives false. Otherwise the viewport height plus the scroll offset is compared with
        // the total content height: an extent of 800 plus an offset of 1200 reaching a range of
        // 2000 counts as the bottom.
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()>= recyclerView.computeVerticalScrollRange();
    }

    //找到数组中的最大值
    private int findMax(int[] lastPositions) {
        // Needs a non-empty array, since it starts from element 0; a -1 from an empty span is
        // handled by the comparison like any other value.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

 //定义右侧菜单关闭方法
    public void closeMenu() {
        drawer_layout.closeDrawer(Gravity.END);
    }

    //定义右侧主内容菜单打开方法
    public void openMenu() {
        drawer_layout.openDrawer(Gravity.END);
    }

    /**
     * Starts with the dropdown and mask hidden, then registers the listener that finishes closing
     * them.
     */
    private void init() {
        reset();

        dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets only if no dropdown was opened while the animation ran; otherwise hiding
                // the views would also close the newly opened list.
                if (currentDropdownList == null)
                    reset();
            }
        });

    }

    /**
     * Opening a dropdown first plays the exit animation on any open one and hides it, then shows
     * the mask and slides the new list in. currentDropdownList is set here so that hide can find
     * it later.
     */
    @Override
    public void show(DropdownListView dropdownListView) {
        if (currentDropdownList != null) {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.setVisibility(View.GONE);
            currentDropdownList.button.setChecked(true);
        }

        currentDropdownList = dropdownListView;

        mask.clearAnimation();
        mask.setVisibility(View.VISIBLE);

        currentDropdownList.clearAnimation();
        currentDropdownList.startAnimation(dropdown_in);
        currentDropdownList.setVisibility(View.VISIBLE);
        currentDropdownList.button.setChecked(true);
    }

    /**
     * Plays the exit animations but leaves hiding the views to the mask-out listener, which calls
     * reset once the animation ends. Setting currentDropdownList to null is what allows that
     * reset. With nothing open, the call only clears the field.
     */
    @Override
    public void hide() {
        if (currentDropdownList != null){
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.button.setChecked(true);


            mask.clearAnimation();
            mask.startAnimation(dropdown_mask_out);
        }
        currentDropdownList = null;
    }

    /**
     * Only the order dropdown is handled: the chosen entry's id becomes orderMethod, the page
     * returns to 1, and both tab colours reset because the dropdown's order replaces theirs.
     */
    @Override
    public void onSelectionChanged(DropdownListView dropdownListView) {
        if (dropdownListView == dropdownType){
            tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
            tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
            DropdownItemObject current = dropdownType.current;
            pageNumber =1;
            method = current.getId();

            getGoodsList(keywords,method,priceOrder,pageNumber,startPrice,endPrice);
        }
    }

    /**
     * Hides both the order list and the mask and clears their animations; it works on dropdownType
     * directly, since that is the only dropdown this screen binds.
     */
    private void reset() {
        chooseType.setChecked(true);
        dropdownType.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        dropdownType.clearAnimation();
        mask.clearAnimation();
    }


    /**
     * Checked switches to a single-column list (adapter type 0) and removes the divider; unchecked
     * switches to a two-column grid (type 1) with the divider. A new layout manager is created
     * each time, and notifyDataSetChanged rebinds the items with the new type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_filter:
                if (cb_filter.isChecked()){
                    adapter.setType(0);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.removeItemDecoration(divider);
                    adapter.notifyDataSetChanged();
                }else{
                    adapter.setType(1);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
                    mRecyclerView.addItemDecoration(divider);
                    adapter.notifyDataSetChanged();
                }
                break;
            //返回键
            case R.id.ll_back:
                finish();
                break;


        }
    }

    private EditText edit_search;
    private Drawable mDrawableProgress;
    private ListView listView;
    PopupWindow popupWindow;
    private ImageView iv_more;
    private ImageView iv_share;
    /**
     * Suggestions from the last getCorrelation response; it starts empty, so it is not null when
     * the list first receives a click.
     */
    String[] toBeStored = new String[0];
     private ClassicsHeader mClassicsHeader;
    private boolean isClick=false;

    ArrayAdapter<String> adapt;

    /**
     * 获取搜索方式
     */
    private void getSearchMethod(){
        // Posts an empty JSON object to fetch the order options. Entries with orderMethod 2, 3 or
        // 4 are skipped, which leaves 2 and 4 to the sales and price tabs. The remaining entries
        // go into chooseTypeData and are bound to the dropdown with index 0 selected.
        final JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findOrderMethod?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            JSONArray conpons = result.getJSONArray("data");
                            for(int i=0;i<conpons.size();i++){
                                // getInteger returns an Integer, and unboxing it into an int
                                // throws if an entry has no orderMethod.
                                int orderMethod = conpons.getJSONObject(i).getInteger("orderMethod");
                                if(orderMethod==2||orderMethod==3||orderMethod==4){

                                }else{

                                    chooseTypeData.add(new DropdownItemObject(conpons.getJSONObject(i).getString("orderByName"), conpons.getJSONObject(i).getInteger("orderMethod"),conpons.getJSONObject(i).getString("orderByName")));
                                }

                            }

                            dropdownType.bind(chooseTypeData, chooseType, SearchActivity.this,0);
                            // When method is 0, or any value other than 1, the first dropdown
                            // entry's id is sent; this needs at least one entry left after
                            // filtering, or get(0) throws. When method is 1, the label is set and
                            // 1 is sent as it is. The method field itself is not changed in either
                            // case.
                            if(0==SearchActivity.this.method){
                                getGoodsList(keywords,chooseTypeData.get(0).getId(),priceOrder,pageNumber,startPrice,endPrice);
                            }else if(1==SearchActivity.this.method){
                                chooseType.setText("新品上架");
                                getGoodsList(keywords,method,priceOrder,pageNumber,startPrice,endPrice);
                            }else{
                                getGoodsList(keywords,chooseTypeData.get(0).getId(),priceOrder,pageNumber,startPrice,endPrice);


                            }

                            listView.setVisibility(View.GONE);


                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }

                    }
                });
    }


    /**
     * 获取商品信息
     */
    private void getGoodsList(final String keywords, final int method, final boolean priceOrder, int pageIndex, double startPrice, double endPrice){

        // Builds the query from its arguments plus the isCountry and typeName fields; the
        // parameters shadow the fields of the same names, including pageIndex. A 200 response
        // replaces goodsList and totalPage and rebinds the adapter. Any other code shows
        // resultMsg, and a network error is ignored, so the current list stays.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", keywords);
        jsonObject.put("orderMethod", method);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("isDelivery", isCountry);
        jsonObject.put("typeName",typeName);

        // Zero bounds are sent as empty strings: a startPrice of 0.00 gives beginPrice "", while
        // 25.5 gives 25.5.
        if(startPrice==0){
            jsonObject.put("beginPrice","");
        }else{
            jsonObject.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            jsonObject.put("endPrice","");
        }else{
            jsonObject.put("endPrice", endPrice);
        }
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            JSONObject data = result.getJSONObject("data");
                            goodsList = data.getJSONArray("data");
                            totalPage = data.getInteger("totalPage");
                            adapter.setData(goodsList);
                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }

                        // Hides the suggestion list after any response, whether it succeeded or
                        // not.
                        listView.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 获取商品信息
     */
    private void getGoodsList2(final String keywords, final int method, final boolean priceOrder, int pageIndex, double startPrice, double endPrice){
        // Same request as getGoodsList, but it shows a progress dialog, sends isDelivery as 0
        // instead of isCountry, and sets isClick back to true on both success and error.
        showProgress(true);

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", keywords);
        jsonObject.put("orderMethod", method);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("isDelivery", 0);
        jsonObject.put("typeName",typeName);

        if(startPrice==0){
            jsonObject.put("beginPrice","");
        }else{
            jsonObject.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            jsonObject.put("endPrice","");
        }else{
            jsonObject.put("endPrice", endPrice);
        }
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // dialog is the one created by showProgress in this method, unless a later
                        // call has replaced the field in the meantime.
                        dialog.hide();
                        isClick=true;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            JSONObject data = result.getJSONObject("data");
                            goodsList = data.getJSONArray("data");
                            totalPage = data.getInteger("totalPage");
                            adapter.setData(goodsList);
                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }

                        listView.setVisibility(View.GONE);
                        isClick=true;
                    }
                });
    }



    /**
     * position indexes goodsList directly, so it matches only while the adapter is showing that
     * same array.
     */
    @Override
    public void itemClickCallBack(int position) {
        Intent intent = new Intent(SearchActivity.this,GoodsDetailActivity.class);
        intent.putExtra("goodsId",goodsList.getJSONObject(position).getString("id"));
        startActivity(intent);

    }

    /**
     * Each entry carries the goods id, a quantity of 1, and activityId, activityType and
     * presentGoodsId, copied from the item or set to 0 when absent. A logged-in user's entry goes
     * to the server through addShopCart. A guest's entry also keeps the image, price, name and
     * standard for display, is saved locally through PreferenceManager, and gets an immediate
     * success toast.
     */
    @Override
    public void addShoppingCart(int position) {
        JSONObject obj = goodsList.getJSONObject(position);
        JSONArray chooseList = new JSONArray();
        if( XMYApplication.userInfoBean != null){
            JSONObject good = new JSONObject();
            good.put("goodsId",obj.getString("id"));
            good.put("num",1);
            if(obj.containsKey("activityId")){
                good.put("activityId", obj.getString("activityId"));
            }else{
                good.put("activityId",0);
            }
            if(obj.containsKey("activityType")){
                good.put("activityType", obj.getString("activityType"));
            }else{
                good.put("activityType",0);
            }
            if(obj.containsKey("presentGoodsId")){
                good.put("presentGoodsId", obj.getString("presentGoodsId"));
            }else{
                good.put("presentGoodsId",0);
            }
            chooseList.add(good);

            addShopCart(chooseList) ;
        }else{
            JSONObject good = new JSONObject();
            good.put("goodsId",obj.getString("id"));
            good.put("num",1);
            if(obj.containsKey("activityId")){
                good.put("activityId", obj.getString("activityId"));
            }else{
                good.put("activityId",0);
            }
            if(obj.containsKey("activityType")){
                good.put("activityType", obj.getString("activityType"));
            }else{
                good.put("activityType",0);
            }
            if(obj.containsKey("presentGoodsId")){
                good.put("presentGoodsId", obj.getString("presentGoodsId"));
            }else{
                good.put("presentGoodsId",0);
            }
            good.put("imgPath", obj.getString("imgPath"));
            good.put("price", obj.getString("price"));
            good.put("name",obj.getString("name"));
            good.put("standard", obj.getString("standard"));
            good.put("unitName", obj.getString("standard"));
            chooseList.add(good);
            PreferenceManager.getInstance().addChoppingCart(chooseList);
            toast("添加成功");
        }
    }



    /**
     * A missing network only triggers a toast; the dialog is still created. Each call with true
     * builds a new dialog and stores it in the dialog field, which the request callbacks later
     * hide.
     */
    public void showProgress(boolean isShow){
        if(!XMYApplication.getInstance().isNetworkAvailable(SearchActivity.this)){
            toast("网络不可用");
        }
        if(isShow){
            dialog = new ProgressDialog(SearchActivity.this,"");
            dialog.setCancelable(true);
            dialog.show();
        }
    }


    /**
     * Falls back to a fixed message when msg is null or has no text, so a toast is shown either
     * way.
     */
    public void toast(Object msg){
        if(msg != null && StringUtil.hasText(msg.toString()))
            ToastView.show(this,msg.toString());
        else
            ToastView.show(this,"数据异常");
    }


    /**
     * Shows a cancellable dialog whose confirm button dismisses it; a null or blank message shows
     * nothing.
     */
    public void showDialog(Object msg){
        if(msg != null && StringUtil.hasText(msg.toString())){
            CommonDialog dialog = new CommonDialog(SearchActivity.this,msg.toString(),true);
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

    /**
     * 筛选获取数据
     */
    private void getFilterData(String goodsName,String typeName){

        // Posts the term and category to the filter endpoint and passes the whole response, as
        // JSON text, to the drawer panel's setData. It is called whenever the search term changes,
        // so the drawer's choices follow the current search.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", goodsName);
        jsonObject.put("typeName", typeName);

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findScreenListByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            rightSideParent.setData(result.toJSONString());
                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * 筛选搜索商品
     */
    private void getFilterGoodsList(String goodsName, int method,String typeName,boolean priceOrder, double startPrice, double endPrice,int pageIndex){
        // Works like getGoodsList but takes typeName as an argument; the drawer callback calls it
        // with the category it has just chosen.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", goodsName);
        jsonObject.put("orderMethod", method);
        jsonObject.put("typeName", typeName);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("isDelivery", isCountry);
        if(startPrice==0){
            jsonObject.put("beginPrice","");
        }else{
            jsonObject.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            jsonObject.put("endPrice","");
        }else{
            jsonObject.put("endPrice", endPrice);
        }

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            JSONObject data = result.getJSONObject("data");
                            goodsList = data.getJSONArray("data");
                            totalPage = data.getInteger("totalPage");
                            adapter.setData(goodsList);
                            listView.setVisibility(View.GONE);
                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }

                        listView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 筛选搜索商品
     */
    private void getFilterGoodsList2(String isCountry, int method,String typeName,boolean priceOrder, double startPrice, double endPrice,int pageIndex){
        // Sends an empty goodsName, so it filters without any search term. Its first parameter is
        // sent as isDelivery and shadows the isCountry field.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", "");
        jsonObject.put("orderMethod", method);
        jsonObject.put("typeName", typeName);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("isDelivery", isCountry);
        if(startPrice==0){
            jsonObject.put("beginPrice","");
        }else{
            jsonObject.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            jsonObject.put("endPrice","");
        }else{
            jsonObject.put("endPrice", endPrice);
        }

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            JSONObject data = result.getJSONObject("data");
                            goodsList = data.getJSONArray("data");
                            totalPage = data.getInteger("totalPage");
                            adapter.setData(goodsList);
                            listView.setVisibility(View.GONE);
                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }

                        listView.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 添加购物车
     */
    private void addShopCart(JSONArray arrayList){
        // Needs a logged-in user, because it reads the token from userInfoBean with no null check;
        // addShoppingCart calls it only in that case. A 200 response shows a success toast, and
        // other codes show resultMsg.
        JSONObject submitData = new JSONObject();
        submitData.put("shoppingCart",arrayList);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.store.example/shoppingCart/addGoodsToCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(arrayList.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject result = JSONObject.parseObject(response);
                        if(200==result.getIntValue("resultCode")){
                            toast("添加成功");

                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }

                    }
                });
    }


    /**
     * 分享
     */
    protected void showShare() {
        // Shares the app's name with fixed site and logo links through the OnekeyShare panel, and
        // adds a custom logo entry whose click does nothing.
        OnekeyShare oks = new OnekeyShare();
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr),"扫码下载App", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://www.store.example/");
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.store.example/img/app_logo.png");
        oks.setUrl("https://www.store.example/");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://www.store.example/");
        // 启动分享GUI
        oks.show(this);
    }
    /**
     * 用户分享邀请
     */
    private void showSharePush() {
        // Same as showShare, except that every link points at the download page and there is no
        // custom logo entry.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://m.store.example/home/download");
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.store.example/img/app_logo.png");
        oks.setUrl("https://m.store.example/home/download");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://m.store.example/home/download");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Returns a new JSONArray built from a sorted copy; the input array is read but not reordered.
     */
    public JSONArray sortDown(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();
        // 将返回data数组添加到 需排序的 list中
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        // Copies the objects into a List because Collections.sort needs one.
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonValues.add(jsonArray.getJSONObject(i));
        }
        // 对data数组进行排序，形成一个新的data数组，跟后台提供的数据保持一致的结构
        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "price";
            @Override
            public int compare(JSONObject a, JSONObject b) {
                double valA = 0;
                double valB = 0;
                try {
                    valA = a.getDouble(KEY_NAME);
                    valB = b.getDouble(KEY_NAME);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if (valA > valB) {
                    return 0;
                }
                else{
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
     * Same copying pattern as sortDown, with the price comparison reversed; it returns a new array
     * and leaves the input as it was.
     */
    public JSONArray sortUp(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();
        // 将返回data数组添加到 需排序的 list中
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonValues.add(jsonArray.getJSONObject(i));
        }
        // 对data数组进行排序，形成一个新的data数组，跟后台提供的数据保持一致的结构
        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "price";
            @Override
            public int compare(JSONObject a, JSONObject b) {
                double valA = 0;
                double valB = 0;
                try {
                    valA = a.getDouble(KEY_NAME);
                    valB = b.getDouble(KEY_NAME);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if (valA < valB) {
                    return 0;
                }
                else{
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
     * Compares sumDeal values, treating a missing value as 0, and, like the price sorts, builds
     * and returns a new array.
     */
    public JSONArray saleDown(JSONArray jsonArray) {
        JSONArray sortedJsonArray = new JSONArray();
        // 将返回data数组添加到 需排序的 list中
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            jsonValues.add(jsonArray.getJSONObject(i));
        }
        // 对data数组进行排序，形成一个新的data数组，跟后台提供的数据保持一致的结构
        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "sumDeal";
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int valA = 0;
                int valB = 0;
                try {
                    // getInteger returns null for a missing key, so null is checked before the
                    // value is unboxed into an int.
                    if(a.getInteger(KEY_NAME)!=null){
                        valA = a.getInteger(KEY_NAME);
                    }else{
                        valA = 0;
                    }
                    if(b.getInteger(KEY_NAME)!=null){
                        valB = b.getInteger(KEY_NAME);
                    }else{
                        valB = 0;
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if (valA < valB) {
                    return 0;
                }
                else{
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
     * Reloads page 1 in place after a pull-to-refresh. It closes the refresh header on success
     * and on a network error, and replaces goodsList with the new page.
     */
    private void doRefresh(final String keywords, final int method, final boolean priceOrder, int pageIndex, double startPrice, double endPrice) {
        // A progress dialog is shown alongside the header spinner, and both callbacks hide it.
        showProgress(true);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", keywords);
        jsonObject.put("orderMethod", method);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("isDelivery", isCountry);
        jsonObject.put("typeName", typeName);
        if(startPrice==0){
            jsonObject.put("beginPrice","");
        }else{
            jsonObject.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            jsonObject.put("endPrice","");
        }else{
            jsonObject.put("endPrice", endPrice);
        }

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findGoodsByName?v=1.0")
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
                        JSONObject result = JSONObject.parseObject(response);
                        if (200 == result.getIntValue("resultCode")) {

                            mRefreshLayout.finishRefresh();
                            JSONObject data = result.getJSONObject("data");
                            // totalPage is refreshed here, so later load-more checks use the new
                            // page count.
                            totalPage = data.getInteger("totalPage");
                            // The old array is emptied before goodsList is pointed at the new
                            // data.
                            if (goodsList.size() > 0)
                                goodsList.clear();
                            goodsList = data.getJSONArray("data");
                            adapter.setData(goodsList);

                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);

                    }

                });
    }

    /**
     * Requests the next page with the current query and appends it to goodsList. totalPage is not
     * read again here, so the bound from the last replacing request stays in force.
     */
    private void doLoadMore(final String keywords, final int method, final boolean priceOrder, int pageIndex, double startPrice, double endPrice) {
        showProgress(true);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", keywords);
        jsonObject.put("orderMethod", method);
        jsonObject.put("priceOrder", priceOrder);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("isDelivery", isCountry);
        jsonObject.put("typeName", typeName);
        if(startPrice==0){
            jsonObject.put("beginPrice","");
        }else{
            jsonObject.put("beginPrice", startPrice);
        }
        if(endPrice==0){
            jsonObject.put("endPrice","");
        }else{
            jsonObject.put("endPrice", endPrice);
        }

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.store.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        dialog.hide();
                        mRefreshLayout.finishLoadmore();
                        // Undoes the increment made by the load-more listener, so the same page is
                        // requested again on the next attempt.
                        pageNumber--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject result = JSONObject.parseObject(response);
                        if (200 == result.getIntValue("resultCode")) {

                            mRefreshLayout.finishLoadmore();
                            JSONObject data = result.getJSONObject("data");
                            // addAll extends the array stored by the last replacing request, so
                            // earlier items keep their positions.
                            goodsList.addAll(data.getJSONArray("data"));
                            adapter.setData(goodsList);
                        }else {
                            showDialog(result.get("resultMsg").toString());
                        }
                        listView.setVisibility(View.GONE);
                    }

                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the term saved under sgoodsname when this screen is destroyed.
        PreferenceManager.getInstance().setMyData("sgoodsname","");

    }
}
