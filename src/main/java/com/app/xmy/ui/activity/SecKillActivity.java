/*
 * Builds a promotions page from one server reply: a banner carousel, a rush-buy list filtered by
 * three date tabs, paged grids of daily, weekly and whole-store specials, and buy-and-present
 * pairs. onCreate binds the views and calls initView, which wires the rush-buy list and issues the
 * first getData. onCreate then configures the pull-to-refresh header, whose listener calls getData
 * again. getData parses the reply into a SeckillBean and passes the same bean to six set* methods,
 * each of which checks its own branch for null before it touches its section's views. Clicks on
 * goods open GoodsDetailActivity with goodsId, activityId and activityType extras; the rush-buy
 * list and the daily, weekly and whole-store grids add a "type" of 1, 2, 3 and 4, and some also
 * add a countdown "time" in milliseconds.
 */
package com.app.xmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.EverydaySecKillAdapter;
import com.app.xmy.adapter.GiveAdapter;
import com.app.xmy.adapter.WeekDiscountAdapter;
import com.app.xmy.adapter.WholeDiscountAdapter;
import com.app.xmy.bean.SeckillBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.DynamicTimeFormat;
import com.app.xmy.ui.view.countdown.CountdownView;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.ShapeUtils;
import com.app.xmy.util.TimeUitl;
import com.app.xmy.util.UrlStart;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.stx.xhb.pagemenulibrary.IndicatorView;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Also acts as the banner OnItemClickListener through the empty onItemClick near the end. The
 * carousel's clicks are handled by the anonymous listener that setBanner installs.
 */
public class SecKillActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Found by id in onCreate rather than bound by ButterKnife. onCreate casts its refresh header
     * to ClassicsHeader, so the layout has to supply that header type.
     */
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ad_banner)
    ConvenientBanner ad_banner;
    @BindView(R.id.iv_kill)
    ImageView iv_kill;
    /**
     * The three date tabs of the rush-buy list: tvToday shows getYesterday(), tvMorday shows
     * getToday() and tvHorday shows getTomorrow(). The chosen tab decides which items kill_list
     * shows.
     */
    @BindView(R.id.time_today_today)
    TextView tvToday;
    @BindView(R.id.time_today_mor)
    TextView tvMorday;
    @BindView(R.id.time_today_next)
    TextView tvHorday;
    @BindView(R.id.kill_list)
    CustomGridView kill_list;
    private IndicatorView entranceIndicatorViewBanner;  //banner指示器
    /**
     * Shared by kill_list, setToDayGoods and the tab listeners. setData swaps in a filtered list,
     * and the item click listener in initView reads items back from this adapter by position, so
     * clicks resolve against the list currently shown.
     */
    private EverydaySecKillAdapter adapter;
    private GiveAdapter giveAdapter;
    private WeekDiscountAdapter weekDiscountAdapter;
    private WholeDiscountAdapter wholeDiscountAdapter;
    @BindView(R.id.pml_and)
    PageMenuLayout pmlAnd;
    /**
     * The generic type matches the bean list that setEveryDayGoods passes to setPageDatas. The
     * weekly and whole-store grids below are typed the same way for their own sections.
     */
    @BindView(R.id.grid_discount)
    PageMenuLayout<SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX> grid_discount;
    @BindView(R.id.grid_week_discount)
    PageMenuLayout<SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX> grid_week_discount;
    @BindView(R.id.grid_whole_discount)
    PageMenuLayout<SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX> grid_whole_discount;
    @BindView(R.id.indicator_and)
    IndicatorView indicatorAnd;
    /**
     * These indicators are looked up in initView instead of bound. Each one follows the page shown
     * by its grid through an onPageSelected listener.
     */
    IndicatorView indicatorViewDiscount;
    IndicatorView indicatorViewWeekDiscount;
    IndicatorView indicatorViewWholeDiscount;
    @BindView(R.id.discount_img)
    ImageView iv_day_img;//每日特价
    @BindView(R.id.week_img)
    ImageView iv_week_img;
    /**
     * Section containers that the set* methods make visible when their lists have entries;
     * setToDayGoods also hides rl_second_kill when its data is missing.
     */
    @BindView(R.id.rl_buy_give)
    RelativeLayout rl_buy_give;
    @BindView(R.id.rl_second_kill)
    RelativeLayout rl_second_kill;
    @BindView(R.id.rl_discount)
    RelativeLayout rl_discount;
    @BindView(R.id.rl_whole_discount)
    RelativeLayout rl_whole_discount;
    @BindView(R.id.rl_week_discount)
    RelativeLayout rl_week_discount;
    @BindView(R.id.cv_buy_give)
    CountdownView cv_buy_give;
    @BindView(R.id.cv_week)
    CountdownView cv_week;
    @BindView(R.id.cv_discount)
    CountdownView cv_discount;
    /**
     * Dividers made visible together with their section when that section's list is non-empty.
     */
    @BindView(R.id.divider_week)
    View divider_week;
    @BindView(R.id.divider_discount)
    View divider_discount;
    @BindView(R.id.divider_whole)
    View divider_whole;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_share)
    LinearLayout iv_share;
    /**
     * Values sent as the "activityType" extra: everydayType by the rush-buy list,
     * everydayDiscountType by the daily grid, weekType by the weekly grid and wholeType by the
     * whole-store grid. All four start as "2", and nothing in this class reassigns them.
     */
    private String everydayType = "2";
    private String everydayDiscountType = "2";
    private String weekType = "2";
    private String wholeType = "2";
    private String maiType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout;
        // initView, called next, already uses them.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // initView ends by calling getData, so the first request goes out before the refresh
        // header below is configured. The reply is handled later in the callback.
        initView();

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        // Random offset below one week in milliseconds: 7 * 24 * 3600 * 1000 = 604,800,000, which
        // still fits in an int. The header's last-update time is set to now minus this amount.
        int rate = new Random().nextInt(7 * 24 * 3600 * 1000);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - rate));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);

        // Keeps the drawable of the header's progress image. When that drawable is a
        // LayerDrawable, only its first layer, index 0, is kept.
        mDrawableProgress = mClassicsHeader.getProgressView().getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        // finishRefresh(2000) is called before the request, so the header closes on a 2000 ms
        // delay rather than when the reply arrives. getData then refills every section on the same
        // views.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshlayout.finishRefresh(2000);
            getData();
        });



    }

    /**
     * Set once in onCreate from the refresh layout's header.
     */
    private ClassicsHeader mClassicsHeader;
    private Drawable mDrawableProgress;

    /**
     * Looks up the indicator views that ButterKnife does not bind and swaps the inherited title
     * text for the iv_kill image. It then attaches the rush-buy adapter with its click rules,
     * wires the more and share buttons, and starts the first load behind a progress dialog.
     */
    private void initView() {
        indicatorViewDiscount = (IndicatorView) findViewById(R.id.indicator_discount);
        indicatorViewWeekDiscount = (IndicatorView) findViewById(R.id.indicator_week_discount);
        indicatorViewWholeDiscount = (IndicatorView) findViewById(R.id.indicator_whole_discount);
        entranceIndicatorViewBanner = (IndicatorView) findViewById(R.id.main_home_entrance_indicator_banner);

        // tv_title, setTitle, setBack, showPopupWindow, showShare and showProgress come from
        // BaseActivity. Here the title text view is hidden and iv_kill is shown in its place.
        tv_title.setVisibility(View.GONE);
        iv_kill.setVisibility(View.VISIBLE);
        setTitle("开抢了");
        setBack();

        Glide.with(this).load(R.mipmap.iv_kill).into(iv_kill);

        // Starts with null data; setToDayGoods later supplies the date-filtered list through
        // setData.
        adapter = new EverydaySecKillAdapter(this, null);

        kill_list.setAdapter(adapter);
        kill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // There are three cases. An item with isToday 0 whose completeNum has reached
                // allNum counts as sold out, and an item with isToday 1 is not yet buyable, so
                // clicks on either do nothing. Any other item opens the detail page. For example,
                // isToday 0 with 50 of 50 sold returns here, while 49 of 50 falls through to the
                // else branch.
                if(adapter.getItem(i).getIsToday()==0 && adapter.getItem(i).getCompleteNum()>=adapter.getItem(i).getAllNum()){
                    return;
                }else if(adapter.getItem(i).getIsToday() == 1){
                    return;
                }else {
                    // Uses the device's local time, so the countdown depends on the device clock
                    // and time zone.
                    Calendar topCalendar = Calendar.getInstance();
                    // 小时
                    int hour = topCalendar.get(Calendar.HOUR_OF_DAY);
                    // 分
                    int minute = topCalendar.get(Calendar.MINUTE);
                    // 秒
                    int second = topCalendar.get(Calendar.SECOND);

                    // Seconds left until the next 12:00, as the home page's rush-buy strip counts.
                    // Before noon the target is today's noon: at 09:30:00 the result is 43200 -
                    // 34200 = 9000 s. From noon on it is the next day's noon: at 15:00:00 that
                    // gives 86400 - 54000 + 43200 = 75600 s.
                    long time = 0;
                    if(hour>=12){
                        time = (3600 * 12 * 2) - hour * 60L * 60L - minute * 60 - second + 3600 * 12;
                    }
                    else {
                        time = 3600 * 12 - hour * 60L * 60L - minute * 60 - second;
                    }

                    // The extras pass the seconds computed above as milliseconds, so 9000 s
                    // becomes 9,000,000 ms. They also mark the source with type 1 and send the
                    // whole item as a fastjson string under "sytime".
                    Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", adapter.getItem(i).getGoodsId());
                    intent.putExtra("activityId", adapter.getItem(i).getActivityId());
                    intent.putExtra("activityType", everydayType);
                    intent.putExtra("time",time*1000);
                    intent.putExtra("type",1);
                    intent.putExtra("sytime", JSON.toJSON(adapter.getItem(i)).toString());
                    startActivity(intent);
                }
            }
        });

        wholeDiscountAdapter = new WholeDiscountAdapter(this, null);
        // Both handlers are lambdas over inherited BaseActivity methods; the popup is anchored at
        // iv_more itself.
        iv_more.setOnClickListener((View view) -> showPopupWindow(iv_more));
        iv_share.setOnClickListener((View v)->showShare());
        // The getData callback hides this progress dialog on every outcome: success, an error code
        // or a network failure.
        showProgress(true);
        getData();

    }
    /**
     * Loads every section at once. The request body is an empty JSON object, and the device id and
     * token headers are sent empty. Each set* method runs only when resultCode is 200. Any other
     * code shows resultMsg in a dialog. onError hides the progress dialog and shows a message.
     */
    private void getData(){
        JSONObject params=new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type","application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/activity/findNewActivity?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.hide();
                        showDialog("网络请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // getIntValue yields 0 when resultCode is missing, so such a reply takes
                        // the else branch like any other non-200 code.
                        JSONObject resultJson = JSONObject.parseObject(response);
                        if(resultJson.getIntValue("resultCode")==200) {
                            dialog.hide();
                            // The "data" object is serialized back to text and parsed again so
                            // fastjson can map it onto the typed SeckillBean tree.
                            SeckillBean seckillBean = JSON.parseObject(resultJson.getJSONObject("data").toJSONString(), SeckillBean.class);
                            // The same bean goes to every section filler. None of them returns a
                            // value, and each one bails out on its own, so a missing section does
                            // not stop the later ones.
                            setBanner(seckillBean);
                            setToDayGoods(seckillBean);
                            setWeekGoods(seckillBean);
                            setWholeGoods(seckillBean);
                            setEveryDayGoods(seckillBean);
                            setCombinationSnapUpGoods(seckillBean);
                        }
                        else {
                            dialog.hide();
                            showDialog(resultJson.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Fills the buy-and-present section, where each cell pairs a main item with a gift. Returns
     * early when the bean, its combinationSnapUp or the buyAndPresent list is null. An empty list
     * passes those checks and still reaches setPageDatas; only the step that shows the section and
     * sets its titles needs at least one entry.
     */
    private void setCombinationSnapUpGoods(SeckillBean seckillBean) {
        if (seckillBean == null) {
            return;
        }
        if (seckillBean.getCombinationSnapUp() == null) {
            return;
        }
        if (seckillBean.getCombinationSnapUp().getBuyAndPresent() == null) {
            return;
        }
        if (seckillBean.getCombinationSnapUp().getBuyAndPresent().size()>0) {
            rl_buy_give.setVisibility(View.VISIBLE);
            pmlAnd.setVisibility(View.VISIBLE);
            indicatorAnd.setVisibility(View.VISIBLE);
            TextView tv_title_sub = (TextView) this.findViewById(R.id.buy_give_title_sub);
            TextView tv_title_long = (TextView) this.findViewById(R.id.buy_give_title_long);
            tv_title_sub.setText(seckillBean.getCombinationSnapUp().getShortWord());
            tv_title_long.setText(seckillBean.getCombinationSnapUp().getLongWord());
        }
        // PageMenuLayout splits the list into pages and builds one holder per cell from this
        // creator, inflating adapter_give_list_item for each cell.
        pmlAnd.setPageDatas(seckillBean.getCombinationSnapUp().getBuyAndPresent(), new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                // initView finds the child views once per cell view; bindView then fills them for
                // whichever pair that cell shows.
                return new AbstractHolder<SeckillBean.CombinationSnapUpBean.BuyAndPresentBean>(itemView) {
                    ImageView iv_picture01;
                    TextView tv_name01;
                    TextView tv_name02;
                    TextView tv_price;
                    TextView tv_price_less;
                    ImageView iv_picture02;
                    TextView btn_buy;
                    LinearLayout ll_container01;
                    LinearLayout ll_container02;
                    @Override
                    protected void initView(View itemView) {
                        iv_picture01 = (ImageView) itemView.findViewById(R.id.goods_image01);
                        tv_name01 = (TextView) itemView.findViewById(R.id.goods_name01);
                        iv_picture02 = (ImageView) itemView.findViewById(R.id.goods_image02);
                        tv_name02 = (TextView) itemView.findViewById(R.id.goods_name02);
                        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        tv_price_less = (TextView) itemView.findViewById(R.id.tv_price_less);
                        btn_buy = (TextView) itemView.findViewById(R.id.btn_buy);
                        ll_container01 = (LinearLayout) itemView.findViewById(R.id.ll_container01);
                        ll_container02 = (LinearLayout) itemView.findViewById(R.id.ll_container02);
                    }
                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, SeckillBean.CombinationSnapUpBean.BuyAndPresentBean list, int position) {
                        // Both the main and the gift goods are read without a null check, so every
                        // pair must carry both.
                        SeckillBean.CombinationSnapUpBean.BuyAndPresentBean.MainGoodsBean main_goods = list.getMainGoods();
                        tv_name01.setText(main_goods.getFullName());
                        Glide.with(SecKillActivity.this)
                                .load(main_goods.getImgPath())
                                .error(R.mipmap.default_product)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .into(iv_picture01);
                        SeckillBean.CombinationSnapUpBean.BuyAndPresentBean.GiftGoodsBean gift_goods = list.getGiftGoods();
                        tv_name02.setText(gift_goods.getFullName());
                        Glide.with(SecKillActivity.this)
                                .load(gift_goods.getImgPath())
                                .error(R.mipmap.default_product)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .into(iv_picture02);
                        // The main price is formatted with two decimals, so 12.5 reads "¥12.50".
                        // The gift's price is shown as the amount saved, so 3 reads "节省了3.00".
                        tv_price.setText(String.format("¥%.2f", main_goods.getPrice()));
                        tv_price_less.setText(String.format("节省了%.2f",gift_goods.getPrice()));
                        // Concatenating with "" turns the numeric ids into Strings, so id 15
                        // becomes "15". They are final so the click listeners below can capture
                        // them.
                        final String activityid = "" +list.getId();
                        final String activityType = "" +list.getActivityType();
                        // The buy button and both item containers open the same detail page. Each
                        // passes the main item's id as goodsId, the pair's id as activityId, the
                        // pair's activityType, and isShowDay true. Tapping the gift's container
                        // also opens the main item.
                        btn_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId",""+list.getMainGoods().getId());
                                intent.putExtra("activityId",activityid);
                                intent.putExtra("activityType",activityType);
                                intent.putExtra("isShowDay",true);
                                startActivity(intent);
                            }
                        });
                        ll_container01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId",""+list.getMainGoods().getId());
                                intent.putExtra("activityId",activityid);
                                intent.putExtra("activityType",activityType);
                                intent.putExtra("isShowDay",true);
                                startActivity(intent);
                            }
                        });
                        ll_container02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId",""+list.getMainGoods().getId());
                                intent.putExtra("activityId",activityid);
                                intent.putExtra("activityType",activityType);
                                intent.putExtra("isShowDay",true);
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
            @Override
            public int getLayoutId() {
                return R.layout.adapter_give_list_item;
            }
        });
        // The indicator gets one dot per page and follows the grid through onPageSelected. With
        // exactly one page there is nothing to swipe, so the indicator is hidden.
        indicatorAnd.setMenu(true);
        indicatorAnd.setIndicatorCount(pmlAnd.getPageCount());
        pmlAnd.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorAnd.setCurrentIndicator(position);
            }
        });

        if (pmlAnd.getPageCount() == 1) {
            indicatorAnd.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the daily-specials section: header image, titles, countdown and a paged grid. Returns
     * early at the first null among the bean, daylySpecial, its goodsList wrapper and the inner
     * list. Only showing the section, starting the countdown and setting the titles need a
     * non-empty list; the header image, its click handler and the grid are set whenever the list
     * exists.
     */
    private void setEveryDayGoods(SeckillBean seckillBean) {
        if (seckillBean == null) {
            return;
        }
        if (seckillBean.getDaylySpecial() == null) {
            return;
        }
        if (seckillBean.getDaylySpecial().getGoodsList() == null) {
            return;
        }
        if (seckillBean.getDaylySpecial().getGoodsList().getGoodsList() == null) {
            return;
        }

        if (seckillBean.getDaylySpecial().getGoodsList().getGoodsList().size()>0) {
            rl_discount.setVisibility(View.VISIBLE);
            grid_discount.setVisibility(View.VISIBLE);
            divider_discount.setVisibility(View.VISIBLE);
            // getTimesWeeknight() is treated as epoch seconds. The 1000L factor makes the
            // multiplication long, since seconds near 1.7 billion times 1000 would overflow an
            // int. Subtracting the current time gives the countdown length, so a target 3,600 s
            // away starts it at 3,600,000 ms.
            long time = TimeUitl.getTimesWeeknight() * 1000L;
            long time1 = System.currentTimeMillis();
            cv_week.start(time - System.currentTimeMillis());
            TextView tv_title_sub = (TextView) this.findViewById(R.id.discount_title_sub);
            TextView tv_title_long = (TextView) this.findViewById(R.id.discount_title_long);

            tv_title_sub.setText(seckillBean.getDaylySpecial().getShortWord());
            tv_title_long.setText(seckillBean.getDaylySpecial().getLongWord());
        }

        // Uri.parse needs a non-null imgSrc. A failed load shows default_banner, and SOURCE caches
        // the original download on disk.
        Glide.with(this).load(Uri.parse(seckillBean.getDaylySpecial().getImgSrc())).error(R.mipmap.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).into(iv_day_img);
        iv_day_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty url leaves the image inert. With isGoods "0" the url holds a goods id
                // for the detail page; any other value hands the url to UrlStart.start.
                if (seckillBean.getDaylySpecial().getUrl().equals("")) {
                    return;
                }
                if ("0".equals(seckillBean.getDaylySpecial().getIsGoods())){
                    Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", seckillBean.getDaylySpecial().getUrl());
                    startActivity(intent);
                } else {
                    UrlStart.start(SecKillActivity.this, seckillBean.getDaylySpecial().getUrl());
                }
            }
        });

        grid_discount.setPageDatas(seckillBean.getDaylySpecial().getGoodsList().getGoodsList(), new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;
                    private TextView tvOldPrice;
                    private TextView entrancePriceTextView;
                    private TextView tvDesc;
                    private ImageView ivSaleOut;
                    private ImageView ivNext;
                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.goods_image);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.goods_name);
                        entrancePriceTextView = (TextView) itemView.findViewById(R.id.tv_price);
                        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                        tvOldPrice = (TextView) itemView.findViewById(R.id.tv_price_old);
                        ivSaleOut = (ImageView) itemView.findViewById(R.id.item_iv_sales_out);
                        ivNext = (ImageView) itemView.findViewById(R.id.dayday_iv_xqyg);
                    }
                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, SeckillBean.DaylySpecialBean.GoodsListBean.GoodsListBeanX goodsListBeanX, int position) {
                        entranceNameTextView.setText(goodsListBeanX.getName());
                        Glide.with(SecKillActivity.this)
                                .load(goodsListBeanX.getGoodsImg())
                                .error(R.mipmap.default_product)
                                .into(entranceIconImageView);
                        entranceNameTextView.setText(goodsListBeanX.getName());
                        // An activityPrice of 9.9 displays as "￥9.90". The old price below uses
                        // the same pattern and is drawn struck through.
                        entrancePriceTextView.setText(String.format("￥%.2f", goodsListBeanX.getActivityPrice()));
                        // TextUtils.isEmpty is true for both null and "", so a missing code blanks
                        // the text and hides the view.
                        tvDesc.setText(TextUtils.isEmpty(goodsListBeanX.getCode()) ? "" : goodsListBeanX.getCode());
                        if(TextUtils.isEmpty(goodsListBeanX.getCode())){
                            tvDesc.setVisibility(View.GONE);
                        }else {
                            tvDesc.setVisibility(View.VISIBLE);
                        }

                        tvOldPrice.setText(String.format("￥%.2f",goodsListBeanX.getPrice()));
                        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // These are the same three states as in the rush-buy list: sold out,
                        // isToday 1 shown as upcoming with ivNext, and buyable in red. Only the
                        // buyable branch attaches a click listener.
                        if(goodsListBeanX.getIsToday() == 0 && goodsListBeanX.getCompleteNum()>=goodsListBeanX.getAllNum()){
                            ivSaleOut.setVisibility(View.VISIBLE);
                            ivNext.setVisibility(View.GONE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_gray));
                        }else if(goodsListBeanX.getIsToday() == 1){
                            ivSaleOut.setVisibility(View.GONE);
                            ivNext.setVisibility(View.VISIBLE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_gray));
                        }else {
                            ivSaleOut.setVisibility(View.GONE);
                            ivNext.setVisibility(View.GONE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_red));
                            holder.itemView.setOnClickListener(v -> {
                                Calendar topCalendar = Calendar.getInstance();
                                // 小时
                                int hour = topCalendar.get(Calendar.HOUR_OF_DAY);
                                // 分
                                int minute = topCalendar.get(Calendar.MINUTE);
                                // 秒
                                int second = topCalendar.get(Calendar.SECOND);
                                // Computes the seconds left until midnight. At 22:15:30 that is
                                // 86400 − 79200 − 900 − 30 = 6270 s, which is sent as 6,270,000 ms
                                // with type 2.
                                long time = 3600 * 24 - hour * 60L * 60L - minute * 60 - second;

                                Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", goodsListBeanX.getGoodsId());
                                intent.putExtra("activityId", goodsListBeanX.getActivityId());
                                intent.putExtra("activityType", everydayDiscountType);
                                intent.putExtra("time",time*1000);
                                intent.putExtra("type",2);
                                startActivity(intent);
                            });

                        }
                    }
                };
            }
            @Override
            public int getLayoutId() {
                return R.layout.adapter_discount_grid_item;
            }
        });
        indicatorViewDiscount.setMenu(true);
        indicatorViewDiscount.setIndicatorCount(grid_discount.getPageCount());
        grid_discount.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorViewDiscount.setCurrentIndicator(position);
            }
        });
        if (grid_discount.getPageCount() == 1) {
            indicatorViewDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the whole-store section. It returns early at the first null in the chain, like the
     * daily and weekly fillers, but it has no header image. The titles and badge are set whenever
     * the list exists; only the section's visibility waits for a non-empty list.
     */
    private void setWholeGoods(SeckillBean seckillBean) {
        if (seckillBean == null) {
            return;
        }
        if (seckillBean.getWholePreference() == null) {
            return;
        }
        if (seckillBean.getWholePreference().getGoodsList() == null) {
            return;
        }
        if (seckillBean.getWholePreference().getGoodsList().getGoodsList() == null) {
            return;
        }

        if (seckillBean.getWholePreference().getGoodsList().getGoodsList().size()>0) {
            rl_whole_discount.setVisibility(View.VISIBLE);
            grid_whole_discount.setVisibility(View.VISIBLE);
            divider_whole.setVisibility(View.VISIBLE);
        }

        TextView tv_title_sub = (TextView) this.findViewById(R.id.whole_title_sub);
        tv_title_sub.setText(seckillBean.getWholePreference().getShortWord());
        // The short title's background is built by ShapeUtils from the backColor that the server
        // sends.
        tv_title_sub.setBackgroundDrawable(ShapeUtils.getDrawable(seckillBean.getWholePreference().getBackColor(),
                seckillBean.getWholePreference().getBackColor(),1, 16.0F));

        TextView tv_title_long = (TextView) this.findViewById(R.id.tv_zj_long);
        tv_title_long.setText(seckillBean.getWholePreference().getLongWord());

        grid_whole_discount.setPageDatas(seckillBean.getWholePreference().getGoodsList().getGoodsList(), new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;
                    private TextView entrancePriceTextView;
                    private ImageView ivSaleOut;
                    private ImageView ivNext;
                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.goods_image);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.goods_name);
                        entrancePriceTextView = (TextView) itemView.findViewById(R.id.tv_price);
                        ivSaleOut = (ImageView) itemView.findViewById(R.id.item_iv_sales_out);
                        ivNext = (ImageView) itemView.findViewById(R.id.dayday_iv_xqyg);
                    }
                    @Override
                    public void bindView(RecyclerView.ViewHolder holder,SeckillBean.WholePreferenceBean.GoodsListBeanXXXX.GoodsListBeanXXX goodsListBeanX, int position) {
                        entranceNameTextView.setText(goodsListBeanX.getName());
                        Glide.with(SecKillActivity.this)
                                .load(goodsListBeanX.getGoodsImg())
                                .error(R.mipmap.default_product)
                                .into(entranceIconImageView);
                        entranceNameTextView.setText(goodsListBeanX.getName());
                        entrancePriceTextView.setText(String.format("￥%.2f", goodsListBeanX.getActivityPrice()));
                        // Only stock decides the state here, with no isToday check. With 20 of 20
                        // sold the item shows the sold-out mark in gray; with 19 of 20 it is red
                        // and clickable. ivNext is hidden in both cases.
                        if(goodsListBeanX.getCompleteNum()>=goodsListBeanX.getAllNum()){
                            ivSaleOut.setVisibility(View.VISIBLE);
                            ivNext.setVisibility(View.GONE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_gray));
                        }else {
                            ivSaleOut.setVisibility(View.GONE);
                            ivNext.setVisibility(View.GONE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_red));
                            // This section sends no countdown; type 4 marks it as the whole-store
                            // source.
                            holder.itemView.setOnClickListener(v -> {
                                Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", goodsListBeanX.getGoodsId());
                                intent.putExtra("activityId", goodsListBeanX.getActivityId());
                                intent.putExtra("activityType", wholeType);
                                intent.putExtra("type",4);
                                startActivity(intent);
                            });
                        }
                    }
                };
            }
            @Override
            public int getLayoutId() {
                return R.layout.adapter_week_discount_grid_item_t;
            }
        });
        indicatorViewWholeDiscount.setMenu(true);
        indicatorViewWholeDiscount.setIndicatorCount(grid_whole_discount.getPageCount());
        grid_whole_discount.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorViewWholeDiscount.setCurrentIndicator(position);
            }
        });
        if (grid_whole_discount.getPageCount() == 1) {
            indicatorViewWholeDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the weekly-specials grid. Each nested level must be non-null, or the whole section is
     * skipped.
     */
    private void setWeekGoods(SeckillBean seckillBean) {
        if (seckillBean == null) {
            return;
        }
        if (seckillBean.getWeeklySpecial() == null) {
            return;
        }
        if (seckillBean.getWeeklySpecial().getGoodsList() == null) {
            return;
        }
        if (seckillBean.getWeeklySpecial().getGoodsList().getGoodsList() == null) {
            return;
        }

        // As in the daily section, only visibility waits for a non-empty list. The header image,
        // its click handler and the grid are set whenever the list exists.
        if (seckillBean.getWeeklySpecial().getGoodsList().getGoodsList().size()>0) {
            rl_week_discount.setVisibility(View.VISIBLE);
            grid_week_discount.setVisibility(View.VISIBLE);
            divider_week.setVisibility(View.VISIBLE);
        }
        // Follows the same image and click rules as the daily header: imgSrc must be non-null, an
        // empty url does nothing, and isGoods "0" means the url is a goods id.
        Glide.with(this).load(Uri.parse(seckillBean.getWeeklySpecial().getImgSrc())).error(R.mipmap.default_banner)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).into(iv_week_img);
        iv_week_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seckillBean.getWeeklySpecial().getUrl().equals("")) {
                    return;
                }
                if("0".equals(seckillBean.getWeeklySpecial().getIsGoods())){
                    Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", seckillBean.getWeeklySpecial().getUrl());
                    startActivity(intent);
                } else {
                    UrlStart.start(SecKillActivity.this, seckillBean.getWeeklySpecial().getUrl());
                }
            }
        });

        grid_week_discount.setPageDatas(seckillBean.getWeeklySpecial().getGoodsList().getGoodsList(), new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;
                    private TextView tvOldPrice;
                    private TextView entrancePriceTextView;
                    private SeekBar seekBar;
                    private TextView tvDesc;
                    private TextView buy;
                    private ImageView ivSaleOut;
                    private ImageView ivNext;
                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.iv_picture);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.tv_name);
                        entrancePriceTextView = (TextView) itemView.findViewById(R.id.tv_price);
                        tvDesc = (TextView) itemView.findViewById(R.id.tv_sale);
                        tvOldPrice = (TextView) itemView.findViewById(R.id.tv_price_old);
                        ivSaleOut = (ImageView) itemView.findViewById(R.id.item_iv_sales_out);
                        ivNext = (ImageView) itemView.findViewById(R.id.everydat_iv_xqyg);
                        seekBar = (SeekBar) itemView.findViewById(R.id.seek_bar);
                        buy = (TextView) itemView.findViewById(R.id.btn_buy);
                    }
                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, SeckillBean.WeeklySpecialBean.GoodsListBeanXX.GoodsListBeanX goodsListBeanX, int position) {
                        entranceNameTextView.setText(goodsListBeanX.getName());
                        Glide.with(SecKillActivity.this)
                                .load(goodsListBeanX.getGoodsImg())
                                .error(R.mipmap.default_product)
                                .into(entranceIconImageView);
                        entranceNameTextView.setText(goodsListBeanX.getName());
                        entrancePriceTextView.setText(String.format("￥%.2f", goodsListBeanX.getActivityPrice()));
                        // salePercentage drives both the bar and its label, so 35 gives progress
                        // 35 and "已销35%". The bar is disabled so a touch cannot move it.
                        seekBar.setProgress(goodsListBeanX.getSalePercentage());
                        seekBar.setEnabled(false);
                        tvDesc.setText("已销"+goodsListBeanX.getSalePercentage()+"%");
                        tvOldPrice.setText(String.format("￥%.2f",goodsListBeanX.getPrice()));
                        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // A sold-out item shows a gray bar and "抢光了", and isToday 1 shows "下期预告"
                        // with ivNext. Anything else gets the red bar, "立即抢购>" and the only click
                        // listener.
                        if(goodsListBeanX.getIsToday() == 0 && goodsListBeanX.getCompleteNum()>=goodsListBeanX.getAllNum()){
                            ivSaleOut.setVisibility(View.VISIBLE);
                            ivNext.setVisibility(View.GONE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_gray));
                            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_gray_shape));
                            buy.setText("抢光了");
                            buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_bg_5));
                        }else if(goodsListBeanX.getIsToday() == 1){
                            ivSaleOut.setVisibility(View.GONE);
                            ivNext.setVisibility(View.VISIBLE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_gray));
                            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_gray_shape));
                            buy.setText("下期预告");
                            buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_bg_5));
                        }else {
                            ivSaleOut.setVisibility(View.GONE);
                            ivNext.setVisibility(View.GONE);
                            entrancePriceTextView.setTextColor(getResources().getColor(R.color.color_font_red));
                            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_red_shape));
                            buy.setText("立即抢购>");
                            buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red_bg));
                            holder.itemView.setOnClickListener((View v)->{
                                // time is a long here, so time*1000 is computed in long.
                                // Subtracting now gives the milliseconds left, so a target 7200 s
                                // ahead sends 7,200,000. isShowDay true and type 3 are sent along
                                // with it.
                                long time = TimeUitl.getTimesWeeknight() ;
                                Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                                intent.putExtra("goodsId", goodsListBeanX.getGoodsId());
                                intent.putExtra("activityId", goodsListBeanX.getActivityId());
                                intent.putExtra("activityType", weekType);
                                intent.putExtra("time",time*1000-System.currentTimeMillis());
                                intent.putExtra("isShowDay", true);
                                intent.putExtra("type",3);
                                startActivity(intent);
                            });

                        }
                    }
                };
            }
            @Override
            public int getLayoutId() {
                return R.layout.adapter_week_discount_grid_item;
            }
        });
        // Same indicator wiring as the other grids: one dot per page, kept in sync on selection,
        // and hidden for a single page.
        indicatorViewWeekDiscount.setMenu(true);
        indicatorViewWeekDiscount.setIndicatorCount(grid_week_discount.getPageCount());
        grid_week_discount.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorViewWeekDiscount.setCurrentIndicator(position);
            }
        });
        if (grid_week_discount.getPageCount() == 1) {
            indicatorViewWeekDiscount.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the rush-buy list and its three date tabs. Unlike the other fillers, it hides the
     * section when the bean, todayRushBuy or its goodsList wrapper is null. It starts on the
     * tvToday tab, showing items whose beginTimeStr equals getYesterday(). Each tab's listener
     * filters the full list again for its own date and repaints all three tabs.
     */
    private void setToDayGoods(SeckillBean seckillBean) {
        if (seckillBean == null || seckillBean.getTodayRushBuy() == null
                || seckillBean.getTodayRushBuy().getGoodsList() == null) {
            rl_second_kill.setVisibility(View.GONE);
            kill_list.setVisibility(View.GONE);
            return;
        }
        rl_second_kill.setVisibility(View.VISIBLE);
        kill_list.setVisibility(View.VISIBLE);
        TextView tv_list = (TextView) this.findViewById(R.id.time_today);
        tv_list.setText(seckillBean.getTodayRushBuy().getShortWord());
        // listBeans is the full list, kept for the tab listeners. Matching uses exact String
        // equality, so an item appears under a tab only when its beginTimeStr matches that tab's
        // date exactly. For example, three items equal to getYesterday() make a three-row list.
        final List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> listBeans = seckillBean
                .getTodayRushBuy().getGoodsList().getGoodsList();
        List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> list = new ArrayList<>();
        for (int i=0; i<listBeans.size(); i++) {
            if (listBeans.get(i).getBeginTimeStr().equals(seckillBean.getYesterday())) {
                list.add(listBeans.get(i));
            }
        }
        // In the initial state the first tab has a red border and red text, and the other two have
        // white borders and black text.
        adapter.setData(list);
        tvToday.setText(seckillBean.getYesterday());
        tvToday.setBackgroundResource(R.drawable.shape_red_border);
        tvToday.setTextColor(getResources().getColor(R.color.color_red));
        tvMorday.setText(seckillBean.getToday());
        tvMorday.setBackgroundResource(R.drawable.shape_white_border);
        tvMorday.setTextColor(getResources().getColor(R.color.color_font_black));
        tvHorday.setText(seckillBean.getTomorrow());
        tvHorday.setBackgroundResource(R.drawable.shape_white_border);
        tvHorday.setTextColor(getResources().getColor(R.color.color_font_black));
        // Each listener rebuilds the filtered list from the bean captured by this call. A later
        // getData installs new listeners bound to the new bean.
        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> listBeans = seckillBean
                        .getTodayRushBuy().getGoodsList().getGoodsList();
                List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> list = new ArrayList<>();
                for (int i=0; i<listBeans.size(); i++) {
                    if (listBeans.get(i).getBeginTimeStr().equals(seckillBean.getYesterday())) {
                        list.add(listBeans.get(i));
                    }
                }
                adapter.setData(list);
                tvToday.setText(seckillBean.getYesterday());
                tvToday.setBackgroundResource(R.drawable.shape_red_border);
                tvToday.setTextColor(getResources().getColor(R.color.color_red));
                tvMorday.setText(seckillBean.getToday());
                tvMorday.setBackgroundResource(R.drawable.shape_white_border);
                tvMorday.setTextColor(getResources().getColor(R.color.color_font_black));
                tvHorday.setText(seckillBean.getTomorrow());
                tvHorday.setBackgroundResource(R.drawable.shape_white_border);
                tvHorday.setTextColor(getResources().getColor(R.color.color_font_black));
            }
        });
        tvMorday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> listBeans = seckillBean
                        .getTodayRushBuy().getGoodsList().getGoodsList();
                List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> list = new ArrayList<>();
                for (int i=0; i<listBeans.size(); i++) {
                    if (listBeans.get(i).getBeginTimeStr().equals(seckillBean.getToday())) {
                        list.add(listBeans.get(i));
                    }
                }
                adapter.setData(list);
                tvToday.setText(seckillBean.getYesterday());
                tvToday.setBackgroundResource(R.drawable.shape_white_border);
                tvToday.setTextColor(getResources().getColor(R.color.color_font_black));
                tvMorday.setText(seckillBean.getToday());
                tvMorday.setBackgroundResource(R.drawable.shape_red_border);
                tvMorday.setTextColor(getResources().getColor(R.color.color_red));
                tvHorday.setText(seckillBean.getTomorrow());
                tvHorday.setBackgroundResource(R.drawable.shape_white_border);
                tvHorday.setTextColor(getResources().getColor(R.color.color_font_black));
            }
        });
        tvHorday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> listBeans = seckillBean
                        .getTodayRushBuy().getGoodsList().getGoodsList();
                List<SeckillBean.TodayRushBuyBean.GoodsListBeanXXXXXX.GoodsListBeanXXXXX> list = new ArrayList<>();
                for (int i=0; i<listBeans.size(); i++) {
                    if (listBeans.get(i).getBeginTimeStr().equals(seckillBean.getTomorrow())) {
                        list.add(listBeans.get(i));
                    }
                }
                adapter.setData(list);
                tvToday.setText(seckillBean.getYesterday());
                tvToday.setBackgroundResource(R.drawable.shape_white_border);
                tvToday.setTextColor(getResources().getColor(R.color.color_font_black));
                tvMorday.setText(seckillBean.getToday());
                tvMorday.setBackgroundResource(R.drawable.shape_white_border);
                tvMorday.setTextColor(getResources().getColor(R.color.color_font_black));
                tvHorday.setText(seckillBean.getTomorrow());
                tvHorday.setBackgroundResource(R.drawable.shape_red_border);
                tvHorday.setTextColor(getResources().getColor(R.color.color_red));
            }
        });
    }

    /**
     * Fills the carousel, returning if the bean, its banner list or ad_banner is null. The
     * library's own point view is hidden, and entranceIndicatorViewBanner gets one dot per banner
     * and follows the selected page.
     */
    private void setBanner(SeckillBean seckillBean) {
        if (seckillBean == null) {
            return;
        }
        if (seckillBean.getBanner() == null) {
            return;
        }
        if (ad_banner == null) {
            return;
        }
        ad_banner.setPointViewVisible(false);
        // Looping is turned off only when there is exactly one banner; any other size, including
        // zero, leaves it on.
        if(seckillBean.getBanner().size()==1){
            ad_banner.setCanLoop(false);
        }else {
            ad_banner.setCanLoop(true);
        }
        // setPages gets a factory that makes a new MainBannerAdapter on each call, so every holder
        // it creates has its own headerPic field.
        ad_banner.setPages(() -> new MainBannerAdapter(), seckillBean.getBanner())
                .setPageIndicator(new int[]{R.drawable.banner_unselected_radius, R.drawable.banner_selected_radius})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the bean's banner list directly. Clicks follow the same
                        // url rule as the section header images, where isGoods "0" means the url
                        // is a goods id.
                        SeckillBean.BannerBean data = seckillBean.getBanner().get(position);
                        if (data.getUrl().equals("")) {
                            return;
                        }
                        if("0".equals(data.getIsGoods())){
                            Intent intent = new Intent(SecKillActivity.this, GoodsDetailActivity.class);
                            intent.putExtra("goodsId", data.getUrl());
                            startActivity(intent);
                        }else {
                            UrlStart.start(SecKillActivity.this, data.getUrl());
                        }
                    }
                });
        // The indicator setup is wrapped in runOnUiThread, which runs it at once when the caller
        // is already on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                entranceIndicatorViewBanner.setIndicatorCount(seckillBean.getBanner().size());
                ad_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                    @Override
                    public void onPageSelected(int position) {
                        entranceIndicatorViewBanner.setCurrentIndicator(position);
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        });
    }

    /**
     * Required by the OnItemClickListener interface and left empty; banner clicks go through the
     * listener that setBanner installs.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Holder for one carousel page. createView inflates the page and keeps its ImageView, and
     * UpdateUI loads the banner's image into that view, so UpdateUI relies on createView having
     * run first on the same instance.
     */
    public class MainBannerAdapter implements Holder<SeckillBean.BannerBean> {
        private ImageView headerPic;
        @Override
        public View createView(Context context) {
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflating with a null parent means layout params from the root of
            // adapter_goods_item_img are not applied. FIT_XY then stretches the image to the
            // view's bounds, ignoring its aspect ratio.
            View view = inflater.inflate(R.layout.adapter_goods_item_img, null);
            headerPic = (ImageView) view.findViewById(R.id.iv_header_ad);
            headerPic.setScaleType(ImageView.ScaleType.FIT_XY);
            return view;
        }
        @Override
        public void UpdateUI(Context context, final int position, SeckillBean.BannerBean data) {
            // Loads imgSrc with the same default_banner fallback and disk caching as the section
            // header images; Uri.parse needs a non-null imgSrc.
            Glide.with(context).load(Uri.parse(data.getImgSrc())).error(R.mipmap.default_banner)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).into(headerPic);
        }

    }
}
