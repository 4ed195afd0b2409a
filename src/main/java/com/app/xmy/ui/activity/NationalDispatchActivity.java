/*
 * Shows a paged goods list that the user can sort, filter by category and price, switch between
 * list and grid layout, and add to a cart from. On startup the ordering options are fetched and
 * bound to a dropdown, and that response starts the first goods request; the side drawer's filter
 * data is fetched in parallel. Four request methods post the same query shape to one goods
 * endpoint and share the fields goodsList, totalPage, pageNumber, method, typeName and the price
 * bounds, so each later request keeps the last chosen sort and filter. Three of them replace the
 * list and load-more appends to it. A preference flag is set when the screen is created and
 * cleared when it is destroyed.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.GoodsListAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.dialog.CommonDialog;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Acts as the dropdown container (show, hide, onSelectionChanged), the click handler for the
 * layout checkbox and back button, and the adapter's item and add-to-cart listener.
 */
public class NationalDispatchActivity extends AppCompatActivity implements DropdownListView.Container, View.OnClickListener, GoodsListAdapter.ItemClickListener {
    private DropdownButton chooseType;
    /**
     * Filled from the ordering-options response, skipping orderMethod 2, 3 and 4, then bound to
     * dropdownType; it is only added to, so each successful fetch appends entries.
     */
    private List<DropdownItemObject> chooseTypeData = new ArrayList<DropdownItemObject>();
    private View mask;
    private Animation dropdown_in;
    private Animation dropdown_out;
    private Animation dropdown_mask_out;
    private DropdownListView dropdownType;
    private DividerGridItemDecoration divider;
    private RefreshLayout mRefreshLayout;
    protected LinearLayout layoutNoData;
    private RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;
    private GoodsListAdapter adapter;
    private DrawerLayout drawer_layout;
    private LinearLayout filter_content;
    public ProgressDialog dialog;
    /**
     * The array currently handed to the adapter; item clicks and add-to-cart index into it by
     * adapter position, so it must be reassigned or changed together with every adapter.setData
     * call.
     */
    private JSONArray goodsList;
    /**
     * Page count from the last full-page response; load-more only requests while pageNumber stays
     * within it, and doLoadMore does not update it.
     */
    private int totalPage;//总页数
    /**
     * The orderMethod value sent with every goods request. It starts from the intent extra, is
     * replaced by the first server option unless it is 1, and is set to 2 by the sale tab, 4 by
     * the price tab, or the chosen dropdown item's id.
     */
    private int method = 0;
    private LinearLayout ll_back;
    private String keywords = "";
    private LinearLayout ll_filter;
    private CheckBox cb_filter;
    private ImageView iv_search;
    private ImageView iv_share;
    private ImageView iv_more;
    private RightSideParentSearch rightSideParent;
    private TextView tv_price;
    private TextView tv_sale;
    /**
     * Makes the price tab alternate: false means the next tap requests from the server, true means
     * the next tap sorts the loaded list locally.
     */
    private boolean isPrice = false;
    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;
    private TextView tvPage;
    /**
     * One-based number of the last page requested; refresh, filter, sale tab and dropdown changes
     * reset it to 1, and load-more advances it.
     */
    private int pageNumber = 1;
    /**
     * The dropdown list now open, or null; the mask animation listener uses null to know it may
     * reset the views.
     */
    private DropdownListView currentDropdownList;
    /**
     * Zero means no lower bound and is sent as an empty string; the same rule holds for endPrice.
     */
    private double startPrice = 0.0;
    private double endPrice = 0.0;
    private boolean priceOrder = false;
    private String typeName = "";
    /**
     * Sent as isDelivery by the filter, refresh and load-more requests as the string "1";
     * getGoodsList sends the integer 1 instead.
     */
    private String isCountry = "1";
    /**
     * Page number shown in the scroll indicator, derived from the last visible row at 20 rows per
     * page.
     */
    private int pageIndex = 1;
    private boolean isClick = true;

    /**
     * Reads the ordering from the "type" extra (0 if absent) and creates the empty goodsList
     * before initView, because the adapter is constructed around that array.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_dispatch);
        AppManager.getAppManager().addActivity(this);
        method = getIntent().getIntExtra("type", 0);
        divider = new DividerGridItemDecoration(this);
        goodsList = new JSONArray();
        // Stays set while this screen exists; onDestroy sets the same key to null.
        PreferenceManager.getInstance().setMyData("isQg", "1");

        initView();

    }

    public void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //上下拉刷新
        int hour = 24 * 60 * 60 * 1000;
        Random random = new Random();
        // hour holds 24*60*60*1000 = 86,400,000 ms, so the bound is 604,800,000 ms, which still
        // fits in an int; the header therefore shows a last-update time up to seven days before
        // now.
        int num = random.nextInt(hour * 7);//随机7天以内
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - num));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This second setTimeFormat call replaces the SimpleDateFormat set just above.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);//设置 Header 为 拖动 样式
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        // The progress view's drawable may be a layer list; if so only its first layer is kept.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        tvPage = (TextView) findViewById(R.id.tv_page);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A pull-down refresh always restarts from page 1 with the current keywords,
                // ordering, type and price range.
                pageNumber = 1;
                doRefresh(keywords, method, pageNumber, startPrice, endPrice);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // pageNumber is advanced before the check; with totalPage 3 and pageNumber 2 it
                // becomes 3 and page 3 is requested, while from 3 it becomes 4 and only the "no
                // more data" toast appears. doLoadMore's error path steps it back.
                pageNumber++;
                if (pageNumber <= totalPage) {
                    doLoadMore(keywords, method, pageNumber, startPrice, endPrice);
                } else {
                    mRefreshLayout.finishLoadmore();
                    toast("没有更多数据了");
                }

            }
        });

        cb_filter = (CheckBox) findViewById(R.id.cb_filter);
        cb_filter.setOnClickListener(this);
        chooseType = (DropdownButton) findViewById(R.id.db_all);
        mask = findViewById(R.id.mask);
        dropdownType = (DropdownListView) findViewById(R.id.dropdownType);
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);
        // init calls reset, which needs chooseType, dropdownType, mask and dropdown_mask_out, so
        // it must stay after those lookups.
        init();
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NationalDispatchActivity.this.hide();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_goods);
        adapter = new GoodsListAdapter(this, goodsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down while the last requested page equals totalPage shows the
                // end-of-data footer and turns load-more off; any upward scroll turns it back on.
                // layoutNoData is looked up further below, which works because this listener only
                // runs once the user scrolls.
                if (dy > 0) {
                    if (pageNumber == totalPage) {//已是最后一页
                        layoutNoData.setVisibility(View.VISIBLE);
                        mRefreshLayout.setEnableLoadmore(false);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                } else {//向上滚动
                    mRefreshLayout.setEnableLoadmore(true);   //将此属性改为true，即启动上拉加载
                    layoutNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        tvPage.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // pageIndex is recomputed after this switch, so the indicator shows the
                        // value from the previous state change.
                        tvPage.setText(pageIndex + "/" + totalPage);
                        tvPage.setVisibility(View.VISIBLE);
                        break;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager is a subclass of LinearLayoutManager, so it matches this first
                // branch; in grid mode pageIndex is therefore left at its last value.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager linearManager = (GridLayoutManager) layoutManager;
                    int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    // With 20 rows per page, a last visible position of 45 gives 45 / 20 + 1 = 3.
                    pageIndex = lastVisibleItem / 20 + 1;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager linearManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastVisibleItem = new int[linearManager.getSpanCount()];

                    //  从各个缝隙中 ，拿到最后一个条目的位置
                    linearManager.findLastVisibleItemPositions(lastVisibleItem);
                    findMax(lastVisibleItem);

                }
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            }

        });

        layoutNoData = (LinearLayout) findViewById(R.id.layout_data);
        /**
         * 设置筛选界面
         */
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The right-hand drawer holds the filter panel; it is locked closed so swiping cannot open
        // it, but openMenu still opens it from code.
        filter_content = (LinearLayout) findViewById(R.id.filter_content);
        // 设置右边菜单手势不可用
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        rightSideParent = new RightSideParentSearch(this, "");
        filter_content.addView(rightSideParent);
        rightSideParent.setCloseMenuCallBack(new RightSideParentSearch.CloseMenuCallBack() {
            @Override
            public void setupCloseMean(String typeName1, String startPriceStr, String endPriceStr, String otherStr) {
                // Empty fields become 0, meaning no bound; non-numeric text makes parseDouble
                // throw NumberFormatException. For example "12.5" and "" give startPrice 12.5 and
                // endPrice 0, sent as beginPrice 12.5 and endPrice "".
                if (!startPriceStr.equals("")) {
                    startPrice = Double.parseDouble(startPriceStr);
                } else {
                    startPrice = 0;
                }
                if (!endPriceStr.equals("")) {
                    endPrice = Double.parseDouble(endPriceStr);
                } else {
                    endPrice = 0;
                }
                // A new filter restarts at page 1, and the stored typeName is also sent by later
                // refresh, load-more and sort requests.
                pageNumber = 1;
                typeName = typeName1;
                getFilterGoodsList(keywords, method, typeName, priceOrder, startPrice, endPrice, pageNumber);
                //关闭侧拉
                closeMenu();
            }
        });
        // Popup positions 0, 3 and 4 open pages that need a logged-in member and just toast when
        // memberInfo is null; 1 and 2 need no login.
        HSHPopWindow fxPopWindow = new HSHPopWindow(this, R.layout.popupwindow_more_search, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent_mess = new Intent(NationalDispatchActivity.this, MessageActivity.class);
                        startActivity(intent_mess);

                        break;
                    case 1:
                        AppManager.getAppManager().finishAllActivity(MainActivity.class);
                        break;
                    case 2:
                        Intent intent = new Intent(NationalDispatchActivity.this, SearchActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent_col = new Intent(NationalDispatchActivity.this, CollectionActivity.class);
                        startActivity(intent_col);
                        break;
                    case 4://足迹
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent_track = new Intent(NationalDispatchActivity.this, FootPrintActivity.class);
                        startActivity(intent_track);
                        break;

                }
            }
        }, false);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fxPopWindow is a local captured by this listener, so it must stay effectively
                // final.
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NationalDispatchActivity.this.showShare();
            }
        });
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NationalDispatchActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        tv_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_green));
                method = 2;
                pageNumber = 1;
                // Reloads from page 1, so after load-more the list starts over from the first
                // page. setData below runs before the asynchronous response and rebinds
                // the list that is still held, and the response binds again when it arrives.
                getGoodsList(keywords, method, pageNumber, startPrice, endPrice, priceOrder);
                adapter.setData(goodsList);

            }
        });
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_price.setTextColor(getResources().getColor(R.color.color_font_green));
                // The price tab alternates between two actions: the first tap asks the server for
                // ordering 4 at the current pageNumber (not reset to 1), and the next tap sorts
                // the already loaded rows by price without a request.
                method = 4;
                if (!isPrice) {
                    priceOrder = false;
                    getGoodsList(keywords, method, pageNumber, startPrice, endPrice, priceOrder);
                    isPrice = true;
                    adapter.setData(goodsList);
                } else {
                    priceOrder = true;
                    // sortUp returns a new array, and goodsList is reassigned to it before setData
                    // so that positions from item clicks match the sorted rows.
                    goodsList = sortUp(goodsList);
                    isPrice = false;
                    adapter.setData(goodsList);
                }


            }
        });
        // Both requests run asynchronously and their responses may arrive in either order; the
        // first goods list is requested only from the ordering response.
        getSearchMethod();
        getFilterData("", typeName);
    }

    //取各列最后可见条目位置中的最大值
    private int findMax(int[] positions) {
        // Requires at least one element; an empty array throws ArrayIndexOutOfBoundsException. For
        // {7, 9} it returns 9.
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 关闭右侧侧拉
     */
    public void closeMenu() {
        // Closes the filter drawer from the right edge; setupCloseMean calls this after starting
        // the filtered request.
        drawer_layout.closeDrawer(Gravity.END);
    }

    /**
     * 打开侧拉
     */
    public void openMenu() {
        drawer_layout.openDrawer(Gravity.END);
    }

    /**
     * Puts the dropdown views into their hidden state and arranges for the mask fade-out to hide
     * them again once it ends.
     */
    private void init() {
        reset();
        dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If show opened another list while the mask was fading, currentDropdownList is
                // non-null again and the reset is skipped so the new list stays visible.
                if (NationalDispatchActivity.this.currentDropdownList == null) {
                    NationalDispatchActivity.this.reset();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Hides any list already open right away, then shows the mask and slides the requested list
     * in, making it the current one.
     */
    @Override
    public void show(DropdownListView dropdownList) {
        if (this.currentDropdownList != null) {
            this.currentDropdownList.clearAnimation();
            this.currentDropdownList.startAnimation(dropdown_out);
            this.currentDropdownList.setVisibility(View.GONE);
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
     * Only starts the out animations; the views become GONE through reset when the mask fade-out
     * ends, which is why currentDropdownList is cleared here.
     */
    @Override
    public void hide() {
        if (this.currentDropdownList != null) {
            this.currentDropdownList.clearAnimation();
            this.currentDropdownList.startAnimation(dropdown_out);
            this.currentDropdownList.button.setChecked(true);

            this.mask.clearAnimation();
            this.mask.startAnimation(dropdown_mask_out);

        }
        currentDropdownList = null;

    }

    @Override
    public void onSelectionChanged(DropdownListView dropdownList) {
        // Only the ordering dropdown triggers a reload: both tab colours are reset, paging
        // restarts at 1 and the chosen item's id becomes the ordering.
        if (dropdownList == dropdownType) {
            tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
            tv_sale.setTextColor(getResources().getColor(R.color.color_font_black));
            DropdownItemObject selectedItem = this.dropdownType.current;
            pageNumber = 1;
            method = selectedItem.getId();
            getGoodsList(keywords, method, pageNumber, startPrice, endPrice, priceOrder);
        }
    }

    /**
     * Sets the dropdown's button checked, hides the list and mask, and clears pending animations
     * so none of them reappears when an animation finishes.
     */
    private void reset() {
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
                // Checked means a single-column list with adapter type 0 and no divider; unchecked
                // means a two-column grid with adapter type 1 and the grid divider. A new layout
                // manager is created on each toggle.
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
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Posts an empty JSON body to fetch the ordering options; a failed request does nothing, which
     * leaves the dropdown empty and no goods loaded.
     */
    private void getSearchMethod() {
        final JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findOrderMethod?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject responseObject = JSONObject.parseObject(response);
                        // resultCode 200 is success; any other code shows resultMsg in a dialog.
                        // The same convention holds for every request here.
                        if (responseObject.getIntValue("resultCode") == 200) {
                            JSONArray getData = responseObject.getJSONArray("data");
                            for (int i = 0; i < getData.size(); i++) {
                                int orderMethod = getData.getJSONObject(i).getInteger("orderMethod");
                                // Options 2 and 4 are the values the sale and price tabs send, so
                                // they are left out of the dropdown together with 3. Each entry
                                // must carry an integer orderMethod, because getInteger's result
                                // is unboxed into an int.
                                if (orderMethod == 2 || orderMethod == 3 || orderMethod == 4) {
                                } else {
                                    chooseTypeData.add(new DropdownItemObject(getData.getJSONObject(i).getString("orderByName"), getData.getJSONObject(i).getInteger("orderMethod"), getData.getJSONObject(i).getString("orderByName")));
                                }
                            }
                            // Binds the options with the dropdown button and this activity as
                            // container.
                            dropdownType.bind(chooseTypeData, chooseType, NationalDispatchActivity.this, 0);
                            // When the screen was opened with type 1 that ordering is kept and the
                            // button label is set to match; any other value requires at least one
                            // option to survive the filter above, because get(0) throws on an
                            // empty list.
                            if (method == 1) {
                                chooseType.setText("新品上架");
                                getGoodsList(keywords, method, pageNumber, startPrice, endPrice, priceOrder);
                            } else {
                                // The field method takes the first entry's id, so later refresh
                                // and load-more calls send the same ordering.
                                method = chooseTypeData.get(0).getId();
                                getGoodsList(keywords, method, pageNumber, startPrice, endPrice, priceOrder);
                            }


                        } else {
                            showDialog(responseObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Shows the progress dialog and requests one page that replaces the whole list. The body
     * carries keyword, ordering, price-order flag, page, typeName from the field rather than a
     * parameter, and the price bounds with 0 sent as "". For example startPrice 0 and endPrice 50
     * send beginPrice "" and endPrice 50.0.
     */
    private void getGoodsList(String name, int method, int page, double startPrice, double endPrice, boolean price) {
        showProgress(true);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", name);
        jsonObject.put("orderMethod", method);
        jsonObject.put("priceOrder", price);
        jsonObject.put("pageIndex", page);
        jsonObject.put("isDelivery", 1);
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
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // dialog is the instance showProgress just created; it is hidden on both
                        // the error and the response path.
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject responseObject = JSONObject.parseObject(response);
                        if (responseObject.getIntValue("resultCode") == 200) {
                            JSONObject jsonData = responseObject.getJSONObject("data");
                            // The response array replaces goodsList and totalPage before the
                            // adapter is pointed at it, so positions and the load-more bound match
                            // the page just shown.
                            goodsList = jsonData.getJSONArray("data");
                            totalPage = jsonData.getInteger("totalPage");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(responseObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    @Override
    public void itemClickCallBack(int position) {
        Intent intent = new Intent(NationalDispatchActivity.this, GoodsDetailActivity.class);
        // position indexes goodsList, which is the array most recently passed to the adapter.
        intent.putExtra("goodsId", goodsList.getJSONObject(position).getString("id"));
        startActivity(intent);
    }

    /**
     * With a logged-in user (userInfoBean non-null) one item with quantity 1 is sent to the server
     * cart. Otherwise it is stored in the local cart together with the display fields the cart
     * needs. Missing activity fields default to the number 0, present ones are copied as strings.
     */
    @Override
    public void addShoppingCart(int position) {
        JSONObject jsonObject = goodsList.getJSONObject(position);
        JSONArray jsonArray = new JSONArray();
        if (XMYApplication.userInfoBean != null) {
            JSONObject j = new JSONObject();
            j.put("goodsId", jsonObject.getString("id"));
            j.put("num", 1);
            // activityId: 活动ID; activityType: 活动类型; presentGoodsId: 赠品ID
            if (jsonObject.containsKey("activityId")) {
                j.put("activityId", jsonObject.getString("activityId"));
            } else {
                j.put("activityId", 0);
            }
            if (jsonObject.containsKey("activityType")) {
                j.put("activityType", jsonObject.getString("activityType"));
            } else {
                j.put("activityType", 0);
            }
            if (jsonObject.containsKey("presentGoodsId")) {
                j.put("presentGoodsId", jsonObject.getString("presentGoodsId"));
            } else {
                j.put("presentGoodsId", 0);
            }
            jsonArray.add(j);
            addShopCart(jsonArray);
        } else {
            JSONObject j = new JSONObject();
            j.put("goodsId", jsonObject.getString("id"));
            j.put("num", 1);
            if (jsonObject.containsKey("activityId")) {
                j.put("activityId", jsonObject.getString("activityId"));
            } else {
                j.put("activityId", 0);
            }
            if (jsonObject.containsKey("activityType")) {
                j.put("activityType", jsonObject.getString("activityType"));
            } else {
                j.put("activityType", 0);
            }
            if (jsonObject.containsKey("presentGoodsId")) {
                j.put("presentGoodsId", jsonObject.getString("presentGoodsId"));
            } else {
                j.put("presentGoodsId", 0);
            }
            j.put("imgPath", jsonObject.getString("imgPath"));
            j.put("price", jsonObject.getString("price"));
            j.put("name", jsonObject.getString("name"));
            j.put("standard", jsonObject.getString("standard"));
            // unitName is filled from the item's standard value, not from a unitName key.
            j.put("unitName", jsonObject.getString("standard"));
            jsonArray.add(j);
            // The local cart is updated synchronously, so success is reported at once, unlike the
            // server path, which reports on the response.
            PreferenceManager.getInstance().addChoppingCart(jsonArray);
            toast("添加成功");
        }
    }

    /**
     * 加入购物车
     */
    private void addShopCart(final JSONArray shoppingCart) {
        // The request body is the item array itself, and the token header comes from userInfoBean,
        // which is why addShoppingCart only calls this when that object is non-null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shoppingCart", shoppingCart);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/addGoodsToCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(shoppingCart.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject responseObject = JSONObject.parseObject(response);
                        if (responseObject.getIntValue("resultCode") == 200) {
                            toast("添加成功");
                        } else {
                            showDialog(responseObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Without a network the toast is shown but the dialog still opens and the caller still sends
     * its request. Each call creates a new dialog and overwrites the field, so callbacks hide the
     * most recent one.
     */
    public void showProgress(boolean show) {
        if (!XMYApplication.getInstance().isNetworkAvailable(this)) {
            toast("网络不可用");
        }
        if (show) {
            dialog = new ProgressDialog(this, "");
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    // 显示toast提示
    public void toast(final Object str) {
        // Falls back to a generic error text when the value is null or StringUtil.hasText rejects
        // its text.
        if (str != null && StringUtil.hasText(str.toString())) {
            ToastView.show(NationalDispatchActivity.this, str.toString());
        } else {
            ToastView.show(NationalDispatchActivity.this, "数据异常");
        }
    }

    // 显示弹窗
    public void showDialog(final Object str) {
        // Nothing is shown for a null or textless message; otherwise a cancellable dialog closes
        // itself when confirmed.
        if (str != null && StringUtil.hasText(str.toString())) {
            CommonDialog dialog = new CommonDialog(NationalDispatchActivity.this, str.toString(), true);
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
     * Fetches the filter panel's data for a keyword and type and hands the whole response JSON, as
     * text, to the side panel.
     */
    private void getFilterData(String name, String type) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", name);
        jsonObject.put("typeName", type);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findScreenListByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject responseObject = JSONObject.parseObject(response);
                        if (responseObject.getIntValue("resultCode") == 200) {
                            rightSideParent.setData(responseObject.toJSONString());
                        } else {
                            showDialog(responseObject.get("resultMsg").toString());
                        }
                    }
                });

    }

    /**
     * Runs the drawer's filter as a full-page request that replaces the list and totalPage; unlike
     * getGoodsList it shows no progress dialog and sends isDelivery from isCountry.
     */
    private void getFilterGoodsList(String name, int method, String typeName, boolean price, double startPrice, double endPrice, int pageIndex) {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", name);
        jsonObject.put("orderMethod", method);
        jsonObject.put("typeName", typeName);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("priceOrder", price);
        // isCountry holds the string "1", so this request sends isDelivery as a string.
        jsonObject.put("isDelivery", isCountry);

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
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject responseObject = JSONObject.parseObject(response);
                        if (responseObject.getIntValue("resultCode") == 200) {
                            JSONObject jsonData = responseObject.getJSONObject("data");
                            goodsList = jsonData.getJSONArray("data");
                            totalPage = jsonData.getInteger("totalPage");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(responseObject.get("resultMsg").toString());
                        }
                    }
                });

    }
    /**
     * 分享
     */
    protected void showShare() {
        // Opens the share sheet, using the app name as title, text and site name, with fixed links
        // and a logo image.
        OnekeyShare oks=new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(getString(R.string.app_name));
        // titleUrl标题链接
        oks.setTitleUrl("https://www.shop.example/");
        // text是分享文本
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        // url分享链接
        oks.setUrl("https://www.shop.example/");
        // comment评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("https://www.shop.example/");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Copies the objects into a list, sorts it by price and copies the result into a new array;
     * the input array keeps its order, and both arrays hold the same object references.
     */
    public JSONArray sortDown(JSONArray jsonArray) {
        JSONArray newJsonArray = new JSONArray();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(jsonArray.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "price";

            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                double valA = 0.0;
                double valB = 0.0;
                try {
                    valA = o1.getDouble(KEY_NAME);
                    valB = o2.getDouble(KEY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (valA > valB) {
                    return 0;
                }
                return -1;
            }
        });
        for (int i = 0; i < jsonArray.size(); i++) {
            newJsonArray.add(list.get(i));
        }
        return newJsonArray;
    }

    /**
     * Builds a new array ordered by price, highest first, for the price tab's second tap; the
     * input array is not reordered and the element objects are shared, not copied.
     */
    public JSONArray sortUp(JSONArray jsonArray) {
        JSONArray newJsonArray = new JSONArray();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(jsonArray.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "price";

            // Orders by descending price; a missing or unparsable price leaves both values at 0.0,
            // which compares as equal.
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                double valA = 0.0;
                double valB = 0.0;
                try {
                    valA = o1.getDouble(KEY_NAME);
                    valB = o2.getDouble(KEY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (valA > valB) {
                    return -1;
                }
                return valA < valB ? 1 : 0;
            }
        });
        for (int i = 0; i < jsonArray.size(); i++) {
            newJsonArray.add(list.get(i));
        }
        return newJsonArray;
    }

    /**
     * 降序
     */
    public JSONArray saleDown(JSONArray jsonArray) {
        // Works like the price sorts on the sumDeal key, where a missing sumDeal counts as 0.
        JSONArray newJsonArray = new JSONArray();
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(jsonArray.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            private static final String KEY_NAME = "sumDeal";

            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                int valA = 0;
                int valB = 0;
                try {
                    if (o1.getInteger(KEY_NAME) != null) {
                        valA = o1.getInteger(KEY_NAME);
                    }
                    if (o2.getInteger(KEY_NAME) != null) {
                        valB = o2.getInteger(KEY_NAME);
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
        for (int i = 0; i < jsonArray.size(); i++) {
            newJsonArray.add(list.get(i));
        }
        return newJsonArray;
    }

    /**
     * Reloads the current query from the given page for the pull-down gesture and always ends the
     * refresh animation on success and on error. priceOrder is sent as the number 0 rather than
     * the priceOrder field.
     */
    private void doRefresh(String name, int method, int page, double startPrice, double endPrice) {
        showProgress(true);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", name);
        jsonObject.put("orderMethod", method);
        jsonObject.put("priceOrder", 0);
        jsonObject.put("pageIndex", page);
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
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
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
                        JSONObject responseObject = JSONObject.parseObject(response);
                        if (responseObject.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishRefresh();
                            JSONObject jsonData = responseObject.getJSONObject("data");
                            totalPage = jsonData.getInteger("totalPage");
                            // Empties the array the adapter still holds before goodsList is
                            // pointed at the new response array.
                            if (goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            goodsList = jsonData.getJSONArray("data");
                            adapter.setData(goodsList);
                        } else {
                            showDialog(responseObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Requests the next page with the same query as doRefresh and appends its rows to the array
     * already shown, so positions of earlier rows keep their meaning.
     */
    private void doLoadMore(String name, int method, int page, double startPrice, double endPrice) {
        showProgress(true);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsName", name);
        jsonObject.put("orderMethod", method);
        jsonObject.put("priceOrder", 0);
        jsonObject.put("pageIndex", page);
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
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/screenGoods/findGoodsByName?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                        // Steps pageNumber back so the next pull-up asks for the same page again.
                        pageNumber--;
                        mRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.hide();
                        JSONObject responseObject = JSONObject.parseObject(response);
                        if (responseObject.getIntValue("resultCode") == 200) {
                            mRefreshLayout.finishLoadmore();
                            JSONObject jsonData = responseObject.getJSONObject("data");
                            // Rows are appended into the existing goodsList, and totalPage keeps
                            // the value from the last full-page request.
                            goodsList.addAll(jsonData.getJSONArray("data"));
                            adapter.setData(goodsList);
                        } else {
                            showDialog(responseObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that onCreate set to "1".
        PreferenceManager.getInstance().setMyData("isQg",null);
    }
}
