/*
 * Builds and runs the shop home screen as a Fragment. onCreateView sizes a status-bar spacer and
 * calls initView, which finds the toolbar, header and footer views of one ListView. It then starts
 * two POST requests, one for the home data and one for the search hint. When the home response
 * arrives it is parsed once into HomeDataBean and also kept as raw fastjson arrays for the banner
 * and top pictures, and a chain of setX methods fills the carousel, menu strip, quick-buy pages,
 * ranking tabs, new-goods grid, coupons, recommendation pager and bottom category tabs. Click
 * handlers read fields those methods refresh, such as the cached ranking goods ids, typeId and
 * couponPosition, and mostly route to GoodsDetailActivity or UrlStart; later resumes refetch the
 * same endpoint but redraw only the coupon row.
 */
package com.app.xmy.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.HomeGridBottomGoodsAdapter;
import com.app.xmy.adapter.HomeGridNewGoodsAdapter;
import com.app.xmy.adapter.HomeListAdapter;
import com.app.xmy.adapter.IndexCouponAdapter;
import com.app.xmy.adapter.IndexMenuAdapter;
import com.app.xmy.adapter.KillAdapter;
import com.app.xmy.adapter.MainBannerAdapter;
import com.app.xmy.adapter.SecKillAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.HomeDataBean;
import com.app.xmy.bean.ItemBean;
import com.app.xmy.ui.activity.ClassifyMenuListActivity;
import com.app.xmy.ui.activity.CollectionActivity;
import com.app.xmy.ui.activity.CouponCenterActivity;
import com.app.xmy.ui.activity.FrozenProductActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.MemberCenterActivity;
import com.app.xmy.ui.activity.MessageActivity;
import com.app.xmy.ui.activity.NewsListActivity;
import com.app.xmy.ui.activity.SearchAllActivity;
import com.app.xmy.ui.activity.SearchTagsActivity;
import com.app.xmy.ui.activity.SecKillActivity;
import com.app.xmy.ui.activity.WebViewActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.HorizontalListView;
import com.app.xmy.ui.view.IndexNoticeAdapter;
import com.app.xmy.ui.view.LineIndicator;
import com.app.xmy.ui.view.NoticeView;
import com.app.xmy.ui.view.PopupWindowHome;
import com.app.xmy.util.ActivityUtils;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.GlideRoundTransform;
import com.app.xmy.util.ImageUtil;
import com.app.xmy.util.LoginCheckUtils;
import com.app.xmy.util.PermissionUtil;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.ScreenUtils;
import com.app.xmy.util.ShapeUtils;
import com.app.xmy.util.StatusBarUtil;
import com.app.xmy.util.UrlStart;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stx.xhb.pagemenulibrary.IndicatorView;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, HomeListAdapter.MoreClickListener {
    /**
     * Request code for a camera permission round trip; when onActivityResult sees it, it only
     * shows a toast and does nothing else with the result.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    /**
     * Request code for the QR scanner opened from popup position 0; onActivityResult reads the
     * scan type and text from the returned extras under this code.
     */
    public static final int REQUEST_CODE = 111;
    /**
     * Request code for an image picked for decoding; onActivityResult turns the returned Uri into
     * a file path and hands it to CodeUtils.analyzeBitmap.
     */
    public static final int REQUEST_IMAGE = 112;
    /**
     * Raw banner entries from the home response. setBanner takes their imgSrc values in order and
     * onItemClick reads url and isGoods by the same position, so the images and the click data
     * must come from this one array.
     */
    private JSONArray bannerList;
    /**
     * Raw top-picture entries from the home response; entry 0 feeds iv_home01 and entry 1 feeds
     * iv_home02, and onClick reads the same two indexes when those views are tapped.
     */
    private JSONArray firstAdList;

    private ConvenientBanner banner;
    private ImageView iv_home01;
    private ImageView iv_home02;
    ImageView iv_image01;
    ImageView iv_image02;

    ImageView iv_image03;
    private HorizontalListView hl_list;
    private ListView home_list;
    /**
     * Category id of the bottom tab currently selected. setBottomGoods sets it to tab one and each
     * tab click overwrites it; the footer's more button reads it at click time and passes it to
     * ActivityUtils.startIntent.
     */
    String typeId;
    private IndicatorView entranceIndicatorViewBanner;
    private TextView iv_search;
    private ImageView iv_share;
    private MZBannerView mzBannerView;
    TextView sort_tv_1;
    TextView sort_tv_2;
    TextView sort_tv_3;
    TextView sort_tv_4;
    TextView sort_tv_5;
    private ImageView iv_image01_sort;
    private ImageView iv_image02_sort;
    private ImageView iv_image03_sort;
    private ImageView iv_image04_sort;
    private ImageView iv_image05_sort;
    private ImageView iv_image04_sort_desc;
    private ImageView iv_image05_sort_desc;
    private TextView tv_title_sort01;
    private TextView tv_title_sort02;
    private TextView tv_title_sort03;
    private TextView tv_title_sort04;
    private TextView tv_title_sort05;
    private TextView tv_title_sub_sort01;
    private TextView tv_title_sub_sort02;
    private TextView tv_title_sub_sort03;
    private TextView tv_title_sub_sort04;
    private TextView tv_title_sub_sort05;
    /**
     * Goods ids behind the five ranking images, with separate left and right ids for slots four
     * and five. The image click listeners registered once in setSortGoodsData read these fields at
     * click time, so a ranking tab click only has to rewrite the fields for the images to open the
     * newly drawn goods.
     */
    private String iv_image01_sort1,  iv_image01_sort2, iv_image01_sort3, iv_image01_sort4_left, iv_image01_sort4_right, iv_image01_sort5_left, iv_image01_sort5_right;
    private RecyclerView pagemenu;
    TextView time_today_today;
    TextView time_today_mor;
    View time_today_today_line;
    View time_today_mor_line;
    private IndicatorView entranceIndicatorToday;
    /**
     * Last parsed home response. The today and tomorrow tab clicks redraw the quick-buy pager from
     * it, and onResume replaces it with a newer copy on later resumes.
     */
    HomeDataBean homeDataBean;
    NoticeView mNewsTitleView;
    TextView mLogin;
    View mLoginMore;
    private IndexNoticeAdapter noticeListAdapter;
    private ImageView iv_ph1;
    private ImageView iv_ph2;
    private ImageView iv_ph3;
    /**
     * Sent as the activityType extra when a quick-buy item is opened from hl_list or from the
     * today and tomorrow pages.
     */
    private String activityType="2";
    private IndicatorView entranceIndicatorView;
    private RelativeLayout rl_second_kill;
    /**
     * Quick-buy goods looked up by position when an hl_list row is tapped; it is created empty in
     * onCreateView before initView runs.
     */
    private List<HomeDataBean.QuicklyBuyBean.TodayGoodsBean.GoodsListBean> icePriceList;
    KillAdapter mAdapter;
    private SecKillAdapter secKillAdapter;
    GridView hl_list_grid;
    CustomGridView bottom_list_grid;
    LineIndicator li;
    private RecyclerView recycler_coupon;
    private TextView tv_coupon_more;

    List<HomeDataBean.CouponListBean> couponlist;
    private LinearLayout ll_cellphone;
    private LinearLayout ll_phone_custom;
    IndexMenuAdapter mIndexMenuAdapter;
    private IndexCouponAdapter mIndexCouponAdapter;
    private ImageView iv_more;
    private PageMenuLayout page_new_arrival;
    private IndicatorView indicator_new_arrival;
    private ImageView iv_new_arrival;
    View bott_menu__1;
    View bott_menu__2;
    View bott_menu__3;
    View bott_menu__4;
    TextView bott_menu_title_1;
    TextView bott_menu_title_1_sub;
    TextView bott_menu_title_2;
    TextView bott_menu_title_2_sub;
    TextView bott_menu_title_3;
    TextView bott_menu_title_3_sub;
    TextView bott_menu_title_4;
    TextView bott_menu_title_4_sub;
    private HomeListAdapter adapter;
    /**
     * One page layout shared by the today and tomorrow quick-buy tabs; setTodayData and
     * setTomsData each replace its data and holder creator, so only one day is shown at a time.
     */
    private PageMenuLayout<HomeDataBean.QuicklyBuyBean.TodayGoodsBean.GoodsListBean> pageMenuToayLayout;
    private LinearLayout ll_bg1, ll_bg2, ll_bg3;
    View status;
    int index = 0;

    /**
     * Inflates the home layout, prepares shared lists, wires the views through initView and starts
     * the search-hint request; initView itself starts the home-data request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The spacer's height is set to the status bar height reported by StatusBarUtil, which
        // pushes the rest of the layout below that bar.
        status = view.findViewById(R.id.v_status);
        ViewGroup.LayoutParams lp = status.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(getContext());
        status.setLayoutParams(lp);
        // Adds the hosting activity to AppManager from here, so it is added again whenever this
        // view is recreated.
        AppManager.getAppManager().addActivity(getActivity());
        // These containers are created before initView because its listeners and getHomeData's
        // callback read them; the home response later replaces both arrays with the ones inside
        // its data object.
        bannerList = new JSONArray();
        firstAdList = new JSONArray();
        icePriceList = new ArrayList();
        initView(view);
        // The search hint is fetched on its own request, independent of the home data; either
        // response can arrive first.
        getSearchWord();
        return view;


    }

    /**
     * Finds the toolbar, header and footer views, attaches the listeners that do not depend on
     * server data, and calls getHomeData near the end. Listeners that need the response, such as
     * ranking tabs, coupons and bottom tabs, are attached later by the setX methods once data
     * arrives.
     */
    private void initView(View view) {
        iv_search = view.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        iv_share = view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_more = view.findViewById(R.id.iv_more);

        mLogin = view.findViewById(R.id.home_login);
        mLoginMore = view.findViewById(R.id.home_menu);
        // The login button stays visible in both states; only the more button is hidden once
        // member info exists. onResume and onHiddenChanged repeat this check so the buttons follow
        // logins made elsewhere.
        if (XMYApplication.memberInfo == null) {
            mLogin.setVisibility(View.VISIBLE);
            mLoginMore.setVisibility(View.VISIBLE);
        } else {
            mLogin.setVisibility(View.VISIBLE);
            mLoginMore.setVisibility(View.GONE);
        }

        //拨打客服电话
        ll_phone_custom = view.findViewById(R.id.ll_phone_custom);
        ll_phone_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PermissionUtil.isPermission gates the call first; the platform check after it is
                // still needed because starting ACTION_CALL without CALL_PHONE granted throws a
                // SecurityException, so the handler returns quietly instead.
                if (PermissionUtil.isPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, "拨打电话")) {
                    String phone = "4000000000";
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
            }
        });

        //拨打客服电话
        ll_cellphone = view.findViewById(R.id.ll_cellphone);
        // Same call flow as the customer-service handler above, only with a different number.
        ll_cellphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtil.isPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, "拨打电话")) {
                    String phone = "13000000000";
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
            }
        });

        home_list=view.findViewById(R.id.home_list);
        // The list adapter starts with no data; getHomeData later calls adapter.setData, and this
        // fragment receives the adapter's more, image and item taps through the MoreClickListener
        // methods near the end.
        adapter=new HomeListAdapter(getActivity(),null);
        home_list.setAdapter(adapter);
        adapter.setMoreItemClickListener(this);
        // Header and footer are inflated without a parent and attached to the ListView, so the
        // home widgets they hold scroll together with the list rows instead of staying fixed.
        View inflateHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_header,null);
        View inflateFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_footer,null);
        mzBannerView = (MZBannerView)inflateFooter. findViewById(R.id.filter_banner);
        mzBannerView.setIndicatorVisible(false);
        // The recommendation pager in the footer hides its own indicator and advances every 5000
        // ms once setFeatures gives it pages.
        mzBannerView.setDelayedTime(5000);
        home_list.addHeaderView(inflateHeader);
        home_list.addFooterView(inflateFooter);
        // Reads typeId at click time rather than capturing it, so the footer's more button follows
        // whichever bottom tab was selected last.
        inflateFooter.findViewById(R.id.index_tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startIntent(getContext(),typeId,"","","");
            }
        });

        li = inflateHeader.findViewById(R.id.li);
        page_new_arrival =inflateHeader. findViewById(R.id.page_new_arrival);
        indicator_new_arrival =inflateHeader. findViewById(R.id.indicator_new_arrival);

        tv_coupon_more =inflateHeader. findViewById(R.id.tv_coupon_more);

        recycler_coupon = inflateHeader.findViewById(R.id.recycler_coupon);
        // Coupons show in a three-column grid, which matches setCouponCenter passing at most the
        // first three coupons.
        recycler_coupon.setLayoutManager(new GridLayoutManager(getContext(), 3));
        couponlist = new ArrayList<>();
        mIndexCouponAdapter = new IndexCouponAdapter(R.layout.item_coupon_center_desc, couponlist);
        recycler_coupon.setAdapter(mIndexCouponAdapter);
        iv_new_arrival =inflateHeader. findViewById(R.id.iv_new_arrival);
        bott_menu__1 =inflateFooter. findViewById(R.id.bott_menu__1);
        bott_menu__2 = inflateFooter.findViewById(R.id.bott_menu__2);
        bott_menu__3 = inflateFooter.findViewById(R.id.bott_menu__3);
        bott_menu__4 = inflateFooter.findViewById(R.id.bott_menu__4);
        bott_menu_title_1 =inflateFooter. findViewById(R.id.bott_menu_title_1);
        bott_menu_title_2 = inflateFooter.findViewById(R.id.bott_menu_title_2);
        bott_menu_title_3 = inflateFooter.findViewById(R.id.bott_menu_title_3);
        bott_menu_title_4 = inflateFooter.findViewById(R.id.bott_menu_title_4);
        bott_menu_title_1_sub =inflateFooter. findViewById(R.id.bott_menu_title_1_sub);
        bott_menu_title_2_sub = inflateFooter.findViewById(R.id.bott_menu_title_2_sub);
        bott_menu_title_3_sub = inflateFooter.findViewById(R.id.bott_menu_title_3_sub);
        bott_menu_title_4_sub = inflateFooter.findViewById(R.id.bott_menu_title_4_sub);
        sort_tv_1 =inflateHeader. findViewById(R.id.sort_tv_1);
        sort_tv_2 =inflateHeader. findViewById(R.id.sort_tv_2);
        sort_tv_3 =inflateHeader. findViewById(R.id.sort_tv_3);
        sort_tv_4 =inflateHeader. findViewById(R.id.sort_tv_4);
        sort_tv_5 =inflateHeader. findViewById(R.id.sort_tv_5);
        ll_bg1 =inflateHeader. findViewById(R.id.ll_bg1);
        ll_bg3 =inflateHeader. findViewById(R.id.ll_bg3);
        ll_bg2 = inflateHeader.findViewById(R.id.ll_bg2);

        ll_bg1 = inflateHeader.findViewById(R.id.ll_bg1);
        ll_bg3 = inflateHeader.findViewById(R.id.ll_bg3);
        ll_bg2 = inflateHeader.findViewById(R.id.ll_bg2);

        iv_ph1 =inflateHeader. findViewById(R.id.iv_ph1);
        iv_ph2 = inflateHeader.findViewById(R.id.iv_ph2);
        iv_ph3 = inflateHeader.findViewById(R.id.iv_ph3);
        time_today_today = inflateHeader.findViewById(R.id.time_today_today);
        time_today_mor = inflateHeader.findViewById(R.id.time_today_mor);
        time_today_today_line = inflateHeader.findViewById(R.id.time_today_today_line);
        time_today_mor_line = inflateHeader.findViewById(R.id.time_today_mor_line);
        mNewsTitleView = (NoticeView) inflateHeader.findViewById(R.id.textWatcher);

        iv_image01_sort =inflateHeader. findViewById(R.id.iv_image01_sort);
        iv_image02_sort = inflateHeader.findViewById(R.id.iv_image02_sort);
        iv_image03_sort = inflateHeader.findViewById(R.id.iv_image03_sort);
        iv_image04_sort = inflateHeader.findViewById(R.id.iv_image04_sort);
        iv_image05_sort = inflateHeader.findViewById(R.id.iv_image05_sort);
        iv_image04_sort_desc = inflateHeader.findViewById(R.id.iv_image04_sort_desc);
        iv_image05_sort_desc = inflateHeader.findViewById(R.id.iv_image05_sort_desc);
        tv_title_sort01 =inflateHeader. findViewById(R.id.tv_title_sort01);
        tv_title_sort02 = inflateHeader.findViewById(R.id.tv_title_sort02);
        tv_title_sort03 = inflateHeader.findViewById(R.id.tv_title_sort03);
        tv_title_sort04 = inflateHeader.findViewById(R.id.tv_title_sort04);
        tv_title_sort05 = inflateHeader.findViewById(R.id.tv_title_sort05);
        tv_title_sub_sort01 = inflateHeader.findViewById(R.id.tv_title_sub_sort01);
        tv_title_sub_sort02 = inflateHeader.findViewById(R.id.tv_title_sub_sort02);
        tv_title_sub_sort03 = inflateHeader.findViewById(R.id.tv_title_sub_sort03);
        tv_title_sub_sort04 = inflateHeader.findViewById(R.id.tv_title_sub_sort04);
        tv_title_sub_sort05 = inflateHeader.findViewById(R.id.tv_title_sub_sort05);
        banner = (ConvenientBanner) inflateHeader.findViewById(R.id.ad_banner);
        // The library's page dots are hidden; setBanner drives entranceIndicatorViewBanner from
        // page changes instead.
        banner.setPointViewVisible(false);
        iv_home01 = inflateHeader.findViewById(R.id.iv_home01);
        iv_home01.setOnClickListener(this);
        iv_home02 = inflateHeader.findViewById(R.id.iv_home02);
        iv_home02.setOnClickListener(this);
        iv_image01 = inflateHeader.findViewById(R.id.iv_image01);

        iv_image02 = inflateHeader.findViewById(R.id.iv_image02);

        iv_image03 = inflateHeader.findViewById(R.id.iv_image03);
        hl_list_grid =inflateHeader. findViewById(R.id.hl_grid_list);

        // The footer grid uses the same id as the header grid but is looked up in the footer view,
        // so bottom_list_grid and hl_list_grid are two separate widgets.
        bottom_list_grid = inflateFooter.findViewById(R.id.hl_grid_list);

        entranceIndicatorViewBanner = (IndicatorView) inflateHeader.findViewById(R.id.main_home_entrance_indicator_banner);
        entranceIndicatorToday = (IndicatorView) inflateHeader.findViewById(R.id.main_home_entrance_indicator_today);
        pagemenu = (RecyclerView) inflateHeader.findViewById(R.id.pagemenu);
        pageMenuToayLayout = inflateHeader.findViewById(R.id.page_today_menu);
        hl_list = inflateHeader.findViewById(R.id.hl_list);
        // Row height is one third of the screen width plus ScreenUtils.dip2px(getContext(), 80).
        // For example, a screen 1080 pixels wide where that call returns 240 gives 360 + 240 = 600
        // pixels.
        int sc = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams lp = hl_list.getLayoutParams();
        lp.height = sc / 3 + ScreenUtils.dip2px(getContext(), 80);
        hl_list.setLayoutParams(lp);
        hl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped adapter item is sent as JSON in the sytime extra, while the goods and
                // activity ids come from icePriceList at the same position, so the adapter and
                // icePriceList must list the same goods in the same order.
                JSONObject jsonArray= (JSONObject) parent.getAdapter().getItem(position);
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                long time = 0;
                // Seconds until the next 12:00 noon. At 15:30:00 this gives 86400 - 54000 - 1800 -
                // 0 + 43200 = 73800 seconds, 20.5 hours to noon tomorrow; at 09:15:30 it gives
                // 43200 - 32400 - 900 - 30 = 9870 seconds to noon today.
                if (hour >= 12) {
                    time = 24 * 60 * 60 - 60 * 60 * hour - minute * 60 - second + 12 * 3600;
                } else {
                    time = 12 * 60 * 60 - 60 * 60 * hour - minute * 60 - second;
                }
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", icePriceList.get(position).getGoodsId());
                intent.putExtra("activityId", icePriceList.get(position).getActivityId());
                intent.putExtra("activityType", activityType);
                // The countdown is sent in milliseconds, so 9870 seconds becomes 9870000; type 1
                // and the activity fields go along with it.
                intent.putExtra("time", time * 1000);
                intent.putExtra("type", 1);
                if (jsonArray != null) {
                    intent.putExtra("sytime", jsonArray.toString());
                }
                startActivity(intent);

            }
        });
        //初始化秒杀控件
        rl_second_kill =inflateHeader. findViewById(R.id.rl_second_kill);
        rl_second_kill.setOnClickListener(v -> {

        });

        //秒杀更多
        inflateHeader.findViewById(R.id.tv_kill_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seckill "more" link opens SecKillActivity with no extras.
                Intent intent = new Intent(getActivity(), SecKillActivity.class);
                startActivity(intent);
            }
        });




        //右边菜单
        PopupWindowHome homes = new PopupWindowHome(getActivity(), R.layout.popupwindow_home, position -> {

            // Popup menu actions by row position: 0 asks for the camera through RxPermissions and
            // opens the scanner, 2 opens the share panel, 3 and 4 open messages and favourites
            // only when member info exists, and 5 opens the second share panel. Position 1 and any
            // other value fall through and do nothing.
            switch (position) {
                case 0:
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    // The scanner's result comes back to onActivityResult under
                                    // REQUEST_CODE; when the camera permission is refused nothing
                                    // is opened and no message is shown.
                                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE);
                                }
                            });
                    break;
                case 2:
                    showShare();
                    break;
                case 3:
                    // Positions 3 and 4 check XMYApplication.memberInfo and show a toast instead
                    // of opening the screen when it is null.
                    if (XMYApplication.memberInfo == null) {
                        toast("请先登录");
                    } else {
                        Intent intent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 4:
                    if (XMYApplication.memberInfo == null) {
                        toast("请先登录");
                    } else {
                        Intent intent = new Intent(getActivity(), CollectionActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 5:
                    showSharePush();
                    break;
                default:
                    break;
            }
        }, false);

        //更多登录
        mLoginMore.setOnClickListener(v -> {
            // The more button and iv_more open the same popup, and both anchor it to iv_more.
            homes.showPopupWindow(iv_more);
        });
        //直接登录
        mLogin.setOnClickListener(v -> {
            // Logged-out users go to LoginActivity; when member info exists the same button opens
            // the popup menu instead.
            if (XMYApplication.memberInfo == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                homes.showPopupWindow(iv_more);
            }
        });

        //公告更多
        inflateHeader.findViewById(R.id.news_more).setOnClickListener(v -> {
            // The notice "more" link opens NewsListActivity without extras.
            Intent intent = new Intent(getActivity(), NewsListActivity.class);
            startActivity(intent);
        });

        iv_more.setOnClickListener(v -> {
            homes.showPopupWindow(iv_more);
        });

        // Starts the home request; homeDataBean stays null until the response arrives, and
        // setTodayData and setTomsData skip the pager update when they receive null, so early tab
        // taps do not fail.
        getHomeData();

        time_today_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting today colours its label green and shows its underline, greys tomorrow,
                // then redraws the shared pager from the cached response.
                time_today_today.setTextColor(getResources().getColor(R.color.color_font_green));
                time_today_today_line.setVisibility(View.VISIBLE);
                time_today_mor.setTextColor(getResources().getColor(R.color.color_font_gray));
                time_today_mor_line.setVisibility(View.GONE);
                setTodayData(homeDataBean);
            }
        });
        time_today_mor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the today tab; setTomsData swaps in tomorrow's goods but does not
                // recount the page indicator.
                time_today_mor.setTextColor(getResources().getColor(R.color.color_font_green));
                time_today_mor_line.setVisibility(View.VISIBLE);
                time_today_today.setTextColor(getResources().getColor(R.color.color_font_gray));
                time_today_today_line.setVisibility(View.GONE);
                setTomsData(homeDataBean);
            }
        });
    }


    @Override
    public void onStart() {
        // Auto-turning starts here and is stopped in onStop, so the top carousel only turns
        // between those two callbacks.
        super.onStart();
        //开始自动翻页
        banner.startTurning(5000);
    }

    @Override
    public void onStop() {
        // Stops the turning started in onStart before the fragment stops.
        super.onStop();
        //停止翻页
        banner.stopTurning();
    }


    /**
     * Banner tap: position indexes bannerList directly. An empty url does nothing; isGoods "0"
     * treats the url as a goods id for GoodsDetailActivity, "1" passes it to UrlStart, and any
     * other value is ignored. Here isGoods is compared as a string, while the top pictures in
     * onClick read it as an integer.
     */
    @Override
    public void onItemClick(int position) {
        JSONObject bannerBean = bannerList.getJSONObject(position);
        //跳商品
        if (bannerBean.getString("url").equals("")){
            return;
        }
        if (bannerBean.getString("isGoods").equals("0")) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("goodsId", bannerBean.getString("url"));
            startActivity(intent);
            //跳h5
        } else if (bannerBean.getString("isGoods").equals("1")) {
            UrlStart.start(getContext(), bannerBean.getString("url"));
        }
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // Shows the progress dialog and posts an empty JSON object with the stored token, or an
        // empty token when no user is stored or its token is empty. The dialog is hidden on both
        // error and response; on error the page keeps its earlier content.
        showProgress(true);
        String token = XMYApplication.userInfoBean != null && !XMYApplication.userInfoBean.getToken().isEmpty() ?
                XMYApplication.userInfoBean.getToken() : "";
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", token)
                .url("https://apps.shop.example/common/refreshIndexNew?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.hide();
                // A response can arrive after the fragment has left its activity; returning here
                // keeps the setX methods below from reading resources or starting loads without a
                // host.
                if (getActivity() == null) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(response);
                // Only resultCode 200 refreshes the page; any other code shows resultMsg in a
                // dialog and leaves the previous content in place.
                if (jsonObject.getIntValue("resultCode") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The same data object is used twice: converted into HomeDataBean for most
                    // sections and read as raw JSON arrays for banner and topPic.
                    homeDataBean = JSON.parseObject(data.toJSONString(), HomeDataBean.class);

                    // The old array is cleared and then the reference is replaced, so setBanner
                    // and onItemClick both read the new banner array from here on.
                    bannerList.clear();
                    bannerList = data.getJSONArray("banner");
                    setBanner();
                    // setTodayData fills the shared quick-buy pager with today's goods, matching
                    // the lines at the end of this callback that mark the today tab as selected.
                    setMenuList(homeDataBean);
                    setTodayData(homeDataBean);
                    firstAdList.clear();
                    firstAdList = data.getJSONArray("topPic");
                    setFirstAd();
                    setNewsData(homeDataBean);
                    setNewGoods(homeDataBean);
                    // The list adapter gets the whole response; its header and footer widgets are
                    // filled by the calls around it.
                    adapter.setData(homeDataBean);
                    setSortGoodsData(homeDataBean);
                    setNewArrival(homeDataBean);
                    setCouponCenter(homeDataBean);
                    setFeatures(homeDataBean);
                    setBottomGoods(homeDataBean);
                    // Tab labels show each day's date from the response; the empty-string prefix
                    // turns the value, including null, into text.
                    time_today_today.setText("" + homeDataBean.getQuicklyBuy().getTodayGoods().getDayDate());
                    time_today_today_line.setVisibility(View.VISIBLE);
                    time_today_mor.setText("" + homeDataBean.getQuicklyBuy().getTomGoods().getDayDate());
                    time_today_mor_line.setVisibility(View.GONE);
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * Pads short recommendation lists before handing them to MZBannerView: one item becomes three
     * copies, two items [A, B] become [A, B, A, B], and three or more pass through unchanged, as
     * does an empty list. A null list leaves the pager as it was.
     */
    private void setFeatures(HomeDataBean data) {
        if (data.getProductRecommends() != null) {
            List<HomeDataBean.ProductRecommendsBean> productRecommends = new ArrayList<>();
            if (data.getProductRecommends().size() == 1) {
                productRecommends.add(data.getProductRecommends().get(0));
                productRecommends.add(data.getProductRecommends().get(0));
                productRecommends.add(data.getProductRecommends().get(0));
            } else if (data.getProductRecommends().size() == 2) {
                productRecommends.add(data.getProductRecommends().get(0));
                productRecommends.add(data.getProductRecommends().get(1));
                productRecommends.add(data.getProductRecommends().get(0));
                productRecommends.add(data.getProductRecommends().get(1));
            } else {
                productRecommends.addAll(data.getProductRecommends());
            }
            mzBannerView.setPages(productRecommends, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
        }
    }

    /**
     * Page holder for the recommendation pager. createView inflates and finds the views, and
     * onBind fills them for one ProductRecommendsBean and wires four tap targets: image, name and
     * caption open the goods detail, and the cart icon adds the goods to a cart.
     */
    public class BannerViewHolder implements MZViewHolder<HomeDataBean.ProductRecommendsBean> {
        private ImageView mImageView;
        private TextView mTextView;
        private TextView mTextViewPrice;
        private ImageView mIvCart;
        private View rootView;
        private TextView mTvDesc;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_classify_detail_filter_list_item1, null);
            rootView = view;
            mImageView = (ImageView) view.findViewById(R.id.iv_picture);
            mTextView = (TextView) view.findViewById(R.id.tv_name);
            mTextViewPrice = (TextView) view.findViewById(R.id.tv_price);
            mTvDesc = view.findViewById(R.id.tv_name_desc);
            mIvCart = view.findViewById(R.id.iv_cart);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeDataBean.ProductRecommendsBean data) {
            // 数据绑定
            if (!TextUtils.isEmpty(data.getImgSrc())) {
                // Runs only for a non-empty imgSrc; with an empty value the image view keeps
                // whatever it showed before.
                Glide.with(context).load(data.getImgSrc()).error(R.mipmap.default_product).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mImageView);
            }
            mTextView.setText(data.getGoodsName());
            // Price is formatted with two decimals, so a price of 12.5 shows as ¥12.50.
            mTextViewPrice.setText(String.format("¥%.2f", (data.getPrice())));
            // backColor tints the price, caption text, caption shape and cart icon;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the server must send a valid colour.
            mTextViewPrice.setTextColor(Color.parseColor(data.getBackColor()));
            mTvDesc.setText(data.getAdContent());
            mTvDesc.setTextColor(Color.parseColor(data.getBackColor()));
            mTvDesc.setBackgroundDrawable(ShapeUtils.getDrawable("#FFFFFF", data.getBackColor(), 2, 16));
            mIvCart.setColorFilter(Color.parseColor(data.getBackColor()));
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + data.getGoodsId());
                    startActivity(intent);
                }
            });
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + data.getGoodsId());
                    startActivity(intent);
                }
            });
            mTvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + data.getGoodsId());
                    startActivity(intent);
                }
            });
            mIvCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stored user, goods whose activityId is "0" go into the cart kept
                    // through PreferenceManager; goods with any other activityId send the user to
                    // LoginCheckUtils instead.
                    if (XMYApplication.userInfoBean == null) {
                        if ("0".equals(data.getGoods().getActivityId())) {
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();

                            // Local cart entry: one unit, activity fields defaulting to 0 when
                            // absent, plus image, price, name and standard; unitName also takes
                            // the getStandard value.
                            jsonObject.put("goodsId", data.getGoodsId());
                            jsonObject.put("num", 1);
                            if (data.getGoods().getActivityId() != null) {
                                jsonObject.put("activityId", data.getGoods().getActivityId());
                            } else {
                                jsonObject.put("activityId", 0);
                            }
                            if (data.getGoods().getActivityType() != null) {
                                jsonObject.put("activityType", data.getGoods().getActivityType());
                            } else {
                                jsonObject.put("activityType", 0);
                            }
                            jsonObject.put("imgPath", data.getImgSrc());
                            jsonObject.put("price", data.getGoods().getPrice());
                            jsonObject.put("name", data.getGoods().getName());
                            jsonObject.put("standard", data.getGoods().getStandard());
                            jsonObject.put("unitName", data.getGoods().getStandard());
                            jsonArray.add(jsonObject);
                            PreferenceManager.getInstance().addChoppingCart(jsonArray);
                            toast("添加成功");
                            // MainActivity.setNum is called after the local add, as addShopCart's
                            // success path does for server adds.
                            MainActivity.setNum();
                        } else {
                            LoginCheckUtils.start(getActivity());
                        }
                    } else {
                        // With a stored user the entry goes to the server. When activityType is
                        // "3" the activity id moves to actId and activityId and activityType are
                        // sent as "0"; other types copy both values through. When either value is
                        // null, the entry carries only goodsId and num.
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("goodsId", data.getGoodsId());
                        jsonObject.put("num", 1);
                        //秒杀
                        if (data.getGoods().getActivityType() != null && data.getGoods().getActivityId() != null) {
                            if (data.getGoods().getActivityType().equals("3")) {
                                jsonObject.put("actId", data.getGoods().getActivityId());
                                jsonObject.put("activityId", "0");
                                jsonObject.put("activityType", "0");
                            } else {
                                if (data.getGoods().getActivityId() != null) {
                                    jsonObject.put("activityId", data.getGoods().getActivityId());
                                } else {
                                    jsonObject.put("activityId", 0);
                                }
                                if (data.getGoods().getActivityType() != null) {
                                    jsonObject.put("activityType", data.getGoods().getActivityType());
                                } else {
                                    jsonObject.put("activityType", 0);
                                }
                            }
                        }
                        jsonArray.add(jsonObject);
                        // The single-entry array is posted by addShopCart; its response decides
                        // the toast and count update.
                        addShopCart(jsonArray);
                    }
                }
            });
        }
    }

    /**
     * 加入购物车
     *
     * @param shoppingCart
     */
    private void addShopCart(JSONArray shoppingCart) {
        // Posts the cart array with the user's token, or an empty token when no user is stored. On
        // resultCode 200 it shows the custom toast layout centred on screen and calls
        // MainActivity.setNum; other codes show resultMsg in a dialog, and a network error shows
        // nothing.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shoppingCart", shoppingCart);

        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/shoppingCart/addGoodsToCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(shoppingCart.toString()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode") == 200) {
                    //加入购物车成功
                    Toast toast = new Toast(getContext());
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_layout, null);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(view);
                    toast.show();
                    MainActivity.setNum();
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 设置今日抢购数据
     *
     * @param homeDataBean
     */
    private void setTodayData(HomeDataBean homeDataBean) {
        // Fills the shared quick-buy pager with today's goods when each step of the chain down to
        // getGoodsList is non-null; otherwise the pager keeps its current pages. The page
        // indicator is recounted from the pager in both cases.
        if (homeDataBean != null
                && homeDataBean.getQuicklyBuy() != null
                && homeDataBean.getQuicklyBuy().getTodayGoods() != null
                && homeDataBean.getQuicklyBuy().getTodayGoods().getGoodsList() != null) {
            pageMenuToayLayout.setPageDatas(homeDataBean.getQuicklyBuy().getTodayGoods().getGoodsList(), new PageMenuViewHolderCreator() {
                @Override
                public AbstractHolder createHolder(View itemView) {
                    // Cell holder used by PageMenuLayout: initView finds the views once per cell
                    // and bindView fills them for a position and sets the cell's tap handler.
                    return new AbstractHolder<HomeDataBean.QuicklyBuyBean.TodayGoodsBean.GoodsListBean>(itemView) {
                        ImageView iv_picture;
                        TextView tv_name, tv_price, tv_time;
                        ImageView iv_sales_out, iv_xqyg;
                        LinearLayout ll_content, item_seckillkill_time_bg;
                        ImageView iv_next, iv_sale_out;
                        TextView btn_buy;

                        @Override
                        protected void initView(View itemView) {
                            iv_picture = itemView.findViewById(R.id.goods_image);
                            tv_name = itemView.findViewById(R.id.goods_name);
                            tv_price = itemView.findViewById(R.id.tv_price);
                            btn_buy = itemView.findViewById(R.id.btn_buy);
                            iv_sale_out = (ImageView) itemView.findViewById(R.id.item_iv_sales_out);
                            iv_next = (ImageView) itemView.findViewById(R.id.dayday_iv_xqyg);
                        }

                        @Override
                        public void bindView(RecyclerView.ViewHolder holder, HomeDataBean.QuicklyBuyBean.TodayGoodsBean.GoodsListBean goodsListBean, int position) {
                            Glide.with(getActivity()).load(goodsListBean.getGoodsImg()).error(R.mipmap.default_product).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_picture);
                            tv_name.setText(goodsListBean.getName());
                            tv_price.setText("¥" + goodsListBean.getActivityPrice());

                            // Three display states: isToday 0 with completeNum at or above allNum,
                            // for example 50 of 50, shows the sold-out mark and a grey price;
                            // isToday 1 shows the iv_next mark and a grey price; anything else
                            // shows a red price and neither mark.
                            if (goodsListBean.getIsToday() == 0 && goodsListBean.getCompleteNum() >= goodsListBean.getAllNum()) {
                                iv_sale_out.setVisibility(View.VISIBLE);
                                iv_next.setVisibility(View.GONE);
                                tv_price.setTextColor(Color.parseColor("#444444"));
                            } else if (goodsListBean.getIsToday() == 1) {
                                tv_price.setTextColor(Color.parseColor("#444444"));
                                iv_sale_out.setVisibility(View.GONE);
                                iv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_font_red));
                                iv_sale_out.setVisibility(View.GONE);
                                iv_next.setVisibility(View.GONE);
                            }

                            holder.itemView.setOnClickListener(v -> {
                                //传入距离下一个12点的剩余时间
                                Calendar calendar = Calendar.getInstance();
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                int minute = calendar.get(Calendar.MINUTE);
                                int second = calendar.get(Calendar.SECOND);

                                long time = 0;
                                // Same noon countdown as the hl_list rows; at exactly 12:00:00 it
                                // gives 86400 - 43200 - 0 - 0 + 43200 = 86400 seconds, a full day.
                                if (hour >= 12) {
                                    time = 24 * 60 * 60 - 60 * 60 * hour - minute * 60 - second + 12 * 3600;
                                } else {
                                    time = 12 * 60 * 60 - 60 * 60 * hour - minute * 60 - second;
                                }
                                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("goodsId", goodsListBean.getGoodsId());
                                intent.putExtra("activityId", goodsListBean.getActivityId());
                                intent.putExtra("activityType", activityType);
                                intent.putExtra("time", time * 1000);
                                intent.putExtra("type", 1);
                                // The whole goods bean is sent as JSON in sytime, along with the
                                // millisecond countdown and type 1.
                                intent.putExtra("sytime", JSON.toJSON(goodsListBean).toString());
                                startActivity(intent);
                            });
                        }
                    };
                }

                @Override
                public int getLayoutId() {
                    return R.layout.adapter_everyday_seckill_list_item;
                }
            });
        }
        // The count is read after setPageDatas so the dots match the pages just built; with null
        // data it reflects the pages already shown.
        entranceIndicatorToday.setMenu(true);
        entranceIndicatorToday.setIndicatorCount(pageMenuToayLayout.getPageCount());
        // Keeps the indicator's current dot in step with the page selected in the pager.
        pageMenuToayLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorToday.setCurrentIndicator(position);
            }
        });
    }

    /**
     * Same pager fill as setTodayData, with tomorrow's goods, the same cell layout and the same
     * three display states; unlike it, the indicator count and page listener are not touched here.
     */
    private void setTomsData(HomeDataBean homeDataBean) {
        if (homeDataBean != null
                && homeDataBean.getQuicklyBuy() != null
                && homeDataBean.getQuicklyBuy().getTomGoods() != null
                && homeDataBean.getQuicklyBuy().getTomGoods().getGoodsList() != null) {
            pageMenuToayLayout.setPageDatas(homeDataBean.getQuicklyBuy().getTomGoods().getGoodsList(), new PageMenuViewHolderCreator() {
                @Override
                public AbstractHolder createHolder(View itemView) {
                    return new AbstractHolder<HomeDataBean.QuicklyBuyBean.TodayGoodsBean.GoodsListBean>(itemView) {
                        ImageView iv_picture;
                        TextView tv_name, tv_price, tv_time;
                        ImageView iv_sales_out, iv_xqyg;
                        LinearLayout ll_content, item_seckillkill_time_bg;
                        ImageView iv_next, iv_sale_out;
                        TextView btn_buy;

                        @Override
                        protected void initView(View itemView) {
                            iv_picture = itemView.findViewById(R.id.goods_image);
                            tv_name = itemView.findViewById(R.id.goods_name);
                            tv_price = itemView.findViewById(R.id.tv_price);
                            btn_buy = itemView.findViewById(R.id.btn_buy);
                            iv_sale_out = (ImageView) itemView.findViewById(R.id.item_iv_sales_out);
                            iv_next = (ImageView) itemView.findViewById(R.id.dayday_iv_xqyg);
                            iv_sale_out = (ImageView) itemView.findViewById(R.id.item_iv_sales_out);
                            iv_next = (ImageView) itemView.findViewById(R.id.dayday_iv_xqyg);
                        }

                        @Override
                        public void bindView(RecyclerView.ViewHolder holder, HomeDataBean.QuicklyBuyBean.TodayGoodsBean.GoodsListBean goodsListBean, int position) {
                            Glide.with(getActivity()).load(goodsListBean.getGoodsImg()).error(R.mipmap.default_product).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_picture);
                            tv_name.setText(goodsListBean.getName());
                            tv_price.setText("¥" + goodsListBean.getActivityPrice());

                            if (goodsListBean.getIsToday() == 0 && goodsListBean.getCompleteNum() >= goodsListBean.getAllNum()) {
                                iv_sale_out.setVisibility(View.VISIBLE);
                                iv_next.setVisibility(View.GONE);
                                tv_price.setTextColor(Color.parseColor("#444444"));
                            } else if (goodsListBean.getIsToday() == 1) {
                                tv_price.setTextColor(Color.parseColor("#444444"));
                                iv_sale_out.setVisibility(View.GONE);
                                iv_next.setVisibility(View.VISIBLE);
                            } else {
                                tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_font_red));
                                iv_sale_out.setVisibility(View.GONE);
                                iv_next.setVisibility(View.GONE);
                            }

                            holder.itemView.setOnClickListener(v -> {
                                // The condition reduces to isToday != 1, because its first half
                                // already requires isToday 0. Cells with isToday 1 therefore
                                // ignore taps, while sold-out and other cells open the detail with
                                // the noon countdown.
                                if (goodsListBean.getIsToday() == 0 && goodsListBean.getCompleteNum() >= goodsListBean.getAllNum()
                                        || goodsListBean.getIsToday() != 1) {
                                    //传入距离下一个12点的剩余时间
                                    Calendar calendar = Calendar.getInstance();
                                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    int minute = calendar.get(Calendar.MINUTE);
                                    int second = calendar.get(Calendar.SECOND);

                                    long time = 0;
                                    if (hour >= 12) {
                                        time = 24 * 60 * 60 - 60 * 60 * hour - minute * 60 - second + 12 * 3600;
                                    } else {
                                        time = 12 * 60 * 60 - 60 * 60 * hour - minute * 60 - second;
                                    }
                                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                    intent.putExtra("goodsId", goodsListBean.getGoodsId());
                                    intent.putExtra("activityId", goodsListBean.getActivityId());
                                    intent.putExtra("activityType", activityType);
                                    intent.putExtra("time", time * 1000);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("sytime", JSON.toJSON(goodsListBean).toString());
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                }

                @Override
                public int getLayoutId() {
                    return R.layout.adapter_everyday_seckill_list_item;
                }
            });
        }
    }

    /**
     * 设置通告数据
     *
     * @param homeDataBean
     */
    private void setNewsData(HomeDataBean homeDataBean) {
        // The notice scroller is stopped, given a new adapter and restarted only when the news
        // list is non-empty; a null or empty list leaves the previous notices running.
        if (homeDataBean != null && homeDataBean.getTdNews() != null) {

            if (homeDataBean != null && homeDataBean.getTdNews().size() > 0) {
                mNewsTitleView.stop();
                noticeListAdapter = new IndexNoticeAdapter(homeDataBean.getTdNews(), getActivity());
                mNewsTitleView.setAdapter(noticeListAdapter);
                mNewsTitleView.start();
            }
        }
    }

    private String formatText(String text) {
        if (text.length() > 8) {
            return text.substring(0, 8) + "...";
        } else {
            return text;
        }
    }

    /**
     * 设置排行榜数据显示
     *
     * @param data
     */
    private void setSortGoodsData(HomeDataBean data) {
        // Fills the ranking block. At least four ranking tabs are needed, and the first tab's
        // goods list needs at least five entries, since indexes up to 4 are read without checks.
        // Slots one to three show one goods each; slots four and five show a goods and a second
        // ChGoods item. Tab clicks redraw the slots from that tab's list and rewrite the cached id
        // fields that the image listeners at the end read.
        if (data == null) {
            return;
        }
        // Ranking tab 0 supplies the initial slots; the other tabs are only read when their labels
        // are tapped.
        List<HomeDataBean.RankingBean> allRankbeans = data.getRanking();
        List<HomeDataBean.RankingBean.AppRankingGoodsesBean> appRankbeansThree = allRankbeans.get(0).getAppRankingGoodses();
        HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesBeanOne = appRankbeansThree.get(0);
        HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesBeanTwo = appRankbeansThree.get(1);
        HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesBeanThree = appRankbeansThree.get(2);
        HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesBeanFour = appRankbeansThree.get(3);
        HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesBeanFive = appRankbeansThree.get(4);



        // Ids go into fields instead of being captured in the listeners, so the image listeners
        // registered below open the goods of whichever tab was drawn last.
        iv_image01_sort1 = appRankingGoodsesBeanOne.getGoodsId();
        iv_image01_sort2 = appRankingGoodsesBeanTwo.getGoodsId();
        iv_image01_sort3 = appRankingGoodsesBeanThree.getGoodsId();
        iv_image01_sort4_left = appRankingGoodsesBeanFour.getGoodsId();
        iv_image01_sort4_right = appRankingGoodsesBeanFour.getChGoodsId();
        iv_image01_sort5_left = appRankingGoodsesBeanFive.getGoodsId();
        iv_image01_sort5_right = appRankingGoodsesBeanFive.getChGoodsId();
        // Initial state marks tab one as selected: white text on the red shape, and tabs two to
        // five in black without background.
        sort_tv_1.setTextColor(getResources().getColor(R.color.white));
        sort_tv_1.setText(allRankbeans.get(0).getCoName());
        sort_tv_1.setBackgroundResource(R.drawable.shape_red_bg_5);
        sort_tv_2.setTextColor(getResources().getColor(R.color.color_font_black));
        sort_tv_2.setText(allRankbeans.get(1).getCoName());
        sort_tv_2.setBackgroundDrawable(null);
        sort_tv_3.setTextColor(getResources().getColor(R.color.color_font_black));
        sort_tv_3.setText(allRankbeans.get(2).getCoName());
        sort_tv_3.setBackgroundDrawable(null);
        sort_tv_4.setTextColor(getResources().getColor(R.color.color_font_black));
        sort_tv_4.setText(allRankbeans.get(3).getCoName());
        sort_tv_4.setBackgroundDrawable(null);
        sort_tv_5.setTextColor(getResources().getColor(R.color.color_font_black));
        // The fifth tab is optional: with only four ranking entries its label is blank, and its
        // click handler below returns before changing anything.
        try {
            sort_tv_5.setText(allRankbeans.get(4).getCoName());
        } catch (IndexOutOfBoundsException e) {
            sort_tv_5.setText("");
        }
        sort_tv_5.setBackgroundDrawable(null);

        //开始绘制分类控件内容


        //第一张图
        Glide.with(getContext()).load(appRankingGoodsesBeanOne.getGoodsImg()).error(R.mipmap.default_product).into(iv_image01_sort);
        tv_title_sort01.setText(appRankingGoodsesBeanOne.getGoodsTittle());
        tv_title_sub_sort01.setText("卖爆" + appRankingGoodsesBeanOne.getSellNum() + "件");
        //第二张图
        Glide.with(getContext()).load(appRankingGoodsesBeanTwo.getGoodsImg()).error(R.mipmap.default_product).into(iv_image02_sort);
        tv_title_sort02.setText(appRankingGoodsesBeanTwo.getGoodsTittle());
        tv_title_sub_sort02.setText("卖爆" + appRankingGoodsesBeanTwo.getSellNum() + "件");
        //第三张图
        Glide.with(getContext()).load(appRankingGoodsesBeanThree.getGoodsImg()).error(R.mipmap.default_product).into(iv_image03_sort);
        tv_title_sort03.setText(appRankingGoodsesBeanThree.getGoodsTittle());
        tv_title_sub_sort03.setText("卖爆" + appRankingGoodsesBeanThree.getSellNum() + "件");
        //第四张图
        Glide.with(getContext()).load(appRankingGoodsesBeanFour.getGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort);
        Glide.with(getContext()).load(appRankingGoodsesBeanFour.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort_desc);
        tv_title_sort04.setText(appRankingGoodsesBeanFour.getGoodsTittle());

        // Slots four and five start with the sale_number string resource rendered as HTML; tab
        // clicks later write the plain 卖爆…件 text used by slots one to three instead.
        tv_title_sub_sort04.setText(Html.fromHtml(String.format(getResources().getString(R.string.sale_number), appRankingGoodsesBeanFour.getSellNum() + "")));
        //第五张图
        Glide.with(getContext()).load(appRankingGoodsesBeanFive.getGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort);
        Glide.with(getContext()).load(appRankingGoodsesBeanFive.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort_desc);
        // The three iv_ph images take the imgSrc of the first three goods in the same list.
        Glide.with(getContext()).load(appRankingGoodsesBeanOne.getImgSrc()).error(R.mipmap.default_product).into(iv_ph1);
        Glide.with(getContext()).load(appRankingGoodsesBeanTwo.getImgSrc()).error(R.mipmap.default_product).into(iv_ph2);
        Glide.with(getContext()).load(appRankingGoodsesBeanThree.getImgSrc()).error(R.mipmap.default_product).into(iv_ph3);
        tv_title_sort05.setText(appRankingGoodsesBeanFive.getGoodsTittle());
        tv_title_sub_sort05.setText(Html.fromHtml(String.format(getResources().getString(R.string.sale_number), appRankingGoodsesBeanFive.getSellNum() + "")));

        // Tab one: resets the five tab labels with tab one selected, redraws the slots from
        // ranking entry 0 and refreshes the cached ids so the image listeners follow.
        sort_tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消另外几个
                sort_tv_1.setTextColor(getResources().getColor(R.color.white));
                sort_tv_1.setText(allRankbeans.get(0).getCoName());
                sort_tv_1.setBackgroundResource(R.drawable.shape_red_bg_5);
                sort_tv_2.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_2.setText(allRankbeans.get(1).getCoName());
                sort_tv_2.setBackgroundDrawable(null);
                sort_tv_3.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_3.setText(allRankbeans.get(2).getCoName());
                sort_tv_3.setBackgroundDrawable(null);
                sort_tv_4.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_4.setText(allRankbeans.get(3).getCoName());
                sort_tv_4.setBackgroundDrawable(null);
                sort_tv_5.setTextColor(getResources().getColor(R.color.color_font_black));
                // Uses a size check instead of the try/catch above for the optional fifth tab
                // name.
                sort_tv_5.setText(allRankbeans.size() > 4 ? allRankbeans.get(4).getCoName() : "");
                sort_tv_5.setBackgroundDrawable(null);
                //绘制当前选中id
                List<HomeDataBean.RankingBean.AppRankingGoodsesBean> appRankbeansThreeLocal = allRankbeans.get(0).getAppRankingGoodses();
                HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesLocal = appRankbeansThreeLocal.get(0);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image01_sort);
                tv_title_sort01.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort01.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesLocalTwo = appRankbeansThreeLocal.get(1);
                Glide.with(getContext()).load(appRankingGoodsesLocalTwo.getGoodsImg()).error(R.mipmap.default_product).into(iv_image02_sort);
                tv_title_sort02.setText(appRankingGoodsesLocalTwo.getGoodsTittle());
                tv_title_sub_sort02.setText("卖爆" + appRankingGoodsesLocalTwo.getSellNum() + "件");
                // This tab alone replaces the listener of image 2 with one that reads the slot-2
                // id field. It keeps that listener when other tabs are selected afterwards.
                iv_image02_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("goodsId", iv_image01_sort2);
                        startActivity(intent);
                    }
                });
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(2);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image03_sort);
                tv_title_sort03.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort03.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                appRankingGoodsesLocal = appRankbeansThreeLocal.get(3);
                iv_image01_sort4_left = appRankingGoodsesLocal.getGoodsId();
                iv_image01_sort4_right = appRankingGoodsesLocal.getChGoodsId();

                iv_image01_sort5_left = appRankingGoodsesBeanFive.getGoodsId();
                iv_image01_sort5_right = appRankingGoodsesBeanFive.getChGoodsId();
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort_desc);
                tv_title_sort04.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort04.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                appRankingGoodsesLocal = appRankbeansThreeLocal.get(4);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort_desc);
                tv_title_sort05.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort05.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(0).getImgSrc()).error(R.mipmap.default_product).into(iv_ph1);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(1).getImgSrc()).error(R.mipmap.default_product).into(iv_ph2);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(2).getImgSrc()).error(R.mipmap.default_product).into(iv_ph3);
                // These assignments run after the images are drawn, so the listeners below open
                // the goods now on screen.
                iv_image01_sort1 = appRankbeansThreeLocal.get(0).getGoodsId();
                iv_image01_sort2 = appRankbeansThreeLocal.get(1).getGoodsId();
                iv_image01_sort3 = appRankbeansThreeLocal.get(2).getGoodsId();
                iv_image01_sort4_left = appRankbeansThreeLocal.get(3).getGoodsId();
                iv_image01_sort4_right = appRankbeansThreeLocal.get(3).getChGoodsId();
                iv_image01_sort5_left = appRankbeansThreeLocal.get(4).getGoodsId();
                iv_image01_sort5_right = appRankbeansThreeLocal.get(4).getChGoodsId();
            }
        });
        // Tab two: the same redraw from ranking entry 1; tabs three and four below repeat it with
        // entries 2 and 3. Each tab's goods list needs at least five entries.
        sort_tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消另外几个
                sort_tv_1.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_1.setText(allRankbeans.get(0).getCoName());
                sort_tv_1.setBackgroundDrawable(null);
                sort_tv_2.setTextColor(getResources().getColor(R.color.white));
                sort_tv_2.setText(allRankbeans.get(1).getCoName());
                sort_tv_2.setBackgroundResource(R.drawable.shape_red_bg_5);
                sort_tv_3.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_3.setText(allRankbeans.get(2).getCoName());
                sort_tv_3.setBackgroundDrawable(null);
                sort_tv_4.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_4.setText(allRankbeans.get(3).getCoName());
                sort_tv_4.setBackgroundDrawable(null);
                sort_tv_5.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_5.setText(allRankbeans.size() > 4 ? allRankbeans.get(4).getCoName() : "");
                sort_tv_5.setBackgroundDrawable(null);
                //绘制当前选中id
                List<HomeDataBean.RankingBean.AppRankingGoodsesBean> appRankbeansThreeLocal = allRankbeans.get(1).getAppRankingGoodses();
                HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesLocal = appRankbeansThreeLocal.get(0);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image01_sort);
                tv_title_sort01.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort01.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(1);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image02_sort);
                tv_title_sort02.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort02.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(2);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image03_sort);
                tv_title_sort03.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort03.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(3);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort_desc);
                tv_title_sort04.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort04.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(4);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort_desc);
                tv_title_sort05.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort05.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                iv_image01_sort1 = appRankbeansThreeLocal.get(0).getGoodsId();
                iv_image01_sort2 = appRankbeansThreeLocal.get(1).getGoodsId();
                iv_image01_sort3 = appRankbeansThreeLocal.get(2).getGoodsId();
                iv_image01_sort4_left = appRankbeansThreeLocal.get(3).getGoodsId();
                iv_image01_sort4_right = appRankbeansThreeLocal.get(3).getChGoodsId();
                iv_image01_sort5_left = appRankbeansThreeLocal.get(4).getGoodsId();
                iv_image01_sort5_right = appRankbeansThreeLocal.get(4).getChGoodsId();
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(0).getImgSrc()).error(R.mipmap.default_product).into(iv_ph1);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(1).getImgSrc()).error(R.mipmap.default_product).into(iv_ph2);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(2).getImgSrc()).error(R.mipmap.default_product).into(iv_ph3);
            }
        });
        sort_tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消另外几个
                sort_tv_1.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_1.setText(allRankbeans.get(0).getCoName());
                sort_tv_1.setBackgroundDrawable(null);
                sort_tv_2.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_2.setText(allRankbeans.get(1).getCoName());
                sort_tv_2.setBackgroundDrawable(null);
                sort_tv_3.setTextColor(getResources().getColor(R.color.white));
                sort_tv_3.setText(allRankbeans.get(2).getCoName());
                sort_tv_3.setBackgroundResource(R.drawable.shape_red_bg_5);
                sort_tv_4.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_4.setText(allRankbeans.get(3).getCoName());
                sort_tv_4.setBackgroundDrawable(null);
                sort_tv_5.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_5.setText(allRankbeans.size() > 4 ? allRankbeans.get(4).getCoName() : "");
                sort_tv_5.setBackgroundDrawable(null);
                //绘制当前选中id
                List<HomeDataBean.RankingBean.AppRankingGoodsesBean> appRankbeansThreeLocal = allRankbeans.get(2).getAppRankingGoodses();
                HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesLocal = appRankbeansThreeLocal.get(0);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image01_sort);
                tv_title_sort01.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort01.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                appRankingGoodsesLocal = appRankbeansThreeLocal.get(1);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image02_sort);
                tv_title_sort02.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort02.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(2);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image03_sort);
                tv_title_sort03.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort03.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(3);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort_desc);
                tv_title_sort04.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort04.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(4);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort_desc);
                tv_title_sort05.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort05.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                Glide.with(getContext()).load(appRankbeansThreeLocal.get(0).getImgSrc()).error(R.mipmap.default_product).into(iv_ph1);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(1).getImgSrc()).error(R.mipmap.default_product).into(iv_ph2);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(2).getImgSrc()).error(R.mipmap.default_product).into(iv_ph3);

                iv_image01_sort1 = appRankbeansThreeLocal.get(0).getGoodsId();
                iv_image01_sort2 = appRankbeansThreeLocal.get(1).getGoodsId();
                iv_image01_sort3 = appRankbeansThreeLocal.get(2).getGoodsId();
                iv_image01_sort4_left = appRankbeansThreeLocal.get(3).getGoodsId();
                iv_image01_sort4_right = appRankbeansThreeLocal.get(3).getChGoodsId();
                iv_image01_sort5_left = appRankbeansThreeLocal.get(4).getGoodsId();
                iv_image01_sort5_right = appRankbeansThreeLocal.get(4).getChGoodsId();
            }
        });
        sort_tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消另外几个
                sort_tv_1.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_1.setText(allRankbeans.get(0).getCoName());
                sort_tv_1.setBackgroundDrawable(null);
                sort_tv_2.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_2.setText(allRankbeans.get(1).getCoName());
                sort_tv_2.setBackgroundDrawable(null);
                sort_tv_3.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_3.setText(allRankbeans.get(2).getCoName());
                sort_tv_3.setBackgroundDrawable(null);
                sort_tv_4.setTextColor(getResources().getColor(R.color.white));
                sort_tv_4.setText(allRankbeans.get(3).getCoName());
                sort_tv_4.setBackgroundResource(R.drawable.shape_red_bg_5);
                sort_tv_5.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_5.setText(allRankbeans.size() > 4 ? allRankbeans.get(4).getCoName() : "");
                sort_tv_5.setBackgroundDrawable(null);
                //绘制当前选中id
                List<HomeDataBean.RankingBean.AppRankingGoodsesBean> appRankbeansThreeLocal = allRankbeans.get(3).getAppRankingGoodses();
                HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesLocal = appRankbeansThreeLocal.get(0);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image01_sort);
                tv_title_sort01.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort01.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                appRankingGoodsesLocal = appRankbeansThreeLocal.get(1);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image02_sort);
                tv_title_sort02.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort02.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(2);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image03_sort);
                tv_title_sort03.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort03.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(3);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort_desc);
                tv_title_sort04.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort04.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(4);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort_desc);
                tv_title_sort05.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort05.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                Glide.with(getContext()).load(appRankbeansThreeLocal.get(0).getImgSrc()).error(R.mipmap.default_product).into(iv_ph1);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(1).getImgSrc()).error(R.mipmap.default_product).into(iv_ph2);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(2).getImgSrc()).error(R.mipmap.default_product).into(iv_ph3);

                iv_image01_sort1 = appRankbeansThreeLocal.get(0).getGoodsId();
                iv_image01_sort2 = appRankbeansThreeLocal.get(1).getGoodsId();
                iv_image01_sort3 = appRankbeansThreeLocal.get(2).getGoodsId();
                iv_image01_sort4_left = appRankbeansThreeLocal.get(3).getGoodsId();
                iv_image01_sort4_right = appRankbeansThreeLocal.get(3).getChGoodsId();
                iv_image01_sort5_left = appRankbeansThreeLocal.get(4).getGoodsId();
                iv_image01_sort5_right = appRankbeansThreeLocal.get(4).getChGoodsId();
            }
        });
        sort_tv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four or fewer ranking entries a tap on the fifth label changes nothing.
                if (allRankbeans.size() <= 4) {
                    return;
                }
                //取消另外几个
                sort_tv_1.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_1.setText(allRankbeans.get(0).getCoName());
                sort_tv_1.setBackgroundDrawable(null);
                sort_tv_2.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_2.setText(allRankbeans.get(1).getCoName());
                sort_tv_2.setBackgroundDrawable(null);
                sort_tv_3.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_3.setText(allRankbeans.get(2).getCoName());
                sort_tv_3.setBackgroundDrawable(null);
                sort_tv_4.setTextColor(getResources().getColor(R.color.color_font_black));
                sort_tv_4.setText(allRankbeans.get(3).getCoName());
                sort_tv_4.setBackgroundDrawable(null);
                sort_tv_5.setTextColor(getResources().getColor(R.color.white));
                sort_tv_5.setText(allRankbeans.get(4).getCoName());
                sort_tv_5.setBackgroundResource(R.drawable.shape_red_bg_5);
                //绘制当前选中id
                List<HomeDataBean.RankingBean.AppRankingGoodsesBean> appRankbeansThreeLocal = allRankbeans.get(4).getAppRankingGoodses();
                HomeDataBean.RankingBean.AppRankingGoodsesBean appRankingGoodsesLocal = appRankbeansThreeLocal.get(0);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image01_sort);
                tv_title_sort01.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort01.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                appRankingGoodsesLocal = appRankbeansThreeLocal.get(1);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image02_sort);
                tv_title_sort02.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort02.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(2);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image03_sort);
                tv_title_sort03.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort03.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(3);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image04_sort_desc);
                tv_title_sort04.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort04.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");
                appRankingGoodsesLocal = appRankbeansThreeLocal.get(4);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort);
                Glide.with(getContext()).load(appRankingGoodsesLocal.getChGoodsImg()).error(R.mipmap.default_product).into(iv_image05_sort_desc);
                tv_title_sort05.setText(appRankingGoodsesLocal.getGoodsTittle());
                tv_title_sub_sort05.setText("卖爆" + appRankingGoodsesLocal.getSellNum() + "件");

                iv_image01_sort1 = appRankbeansThreeLocal.get(0).getGoodsId();
                iv_image01_sort2 = appRankbeansThreeLocal.get(1).getGoodsId();
                iv_image01_sort3 = appRankbeansThreeLocal.get(2).getGoodsId();
                iv_image01_sort4_left = appRankbeansThreeLocal.get(3).getGoodsId();
                iv_image01_sort4_right = appRankbeansThreeLocal.get(3).getChGoodsId();
                iv_image01_sort5_left = appRankbeansThreeLocal.get(4).getGoodsId();
                iv_image01_sort5_right = appRankbeansThreeLocal.get(4).getChGoodsId();
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(0).getImgSrc()).error(R.mipmap.default_product).into(iv_ph1);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(1).getImgSrc()).error(R.mipmap.default_product).into(iv_ph2);
                Glide.with(getContext()).load(appRankbeansThreeLocal.get(2).getImgSrc()).error(R.mipmap.default_product).into(iv_ph3);
            }
        });
        // Image listeners read the cached id fields at click time, so they open the goods of the
        // tab drawn last without being registered again.
        iv_image01_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", iv_image01_sort1);
                startActivity(intent);
            }
        });
        iv_image02_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", iv_image01_sort2);
                startActivity(intent);
            }
        });
        iv_image03_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", iv_image01_sort3);
                startActivity(intent);
            }
        });
        // Slots four and five each have two images: the main image opens the left goods id and the
        // _desc image opens the right ChGoods id.
        iv_image04_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", iv_image01_sort4_left);
                startActivity(intent);
            }
        });
        // Opens the ChGoods id stored for slot four.
        iv_image04_sort_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", iv_image01_sort4_right);
                startActivity(intent);
            }
        });
        iv_image05_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", iv_image01_sort5_left);
                startActivity(intent);
            }
        });
        iv_image05_sort_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", iv_image01_sort5_right);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds the horizontal entrance menu from getNavigation. Each entry's url becomes both the
     * item's id and its target, and isGoods chooses what a tap does; the adapter is rebuilt on
     * each home response.
     */
    private void setMenuList(HomeDataBean homeDataBean) {
        List<ItemBean> itemList = new ArrayList<>();
        String[] names, urls, icons, target;
        int[] isGoods;
        names = new String[homeDataBean.getNavigation().size()];
        urls = new String[names.length];
        icons = new String[names.length];
        target = new String[names.length];
        isGoods = new int[names.length];
        // Copies the navigation fields into parallel arrays first and builds ItemBeans from them
        // in a second pass; index i refers to the same navigation entry in every array.
        for (int i = 0; i < urls.length; i++) {
            HomeDataBean.NavigationBean navigationBean = homeDataBean.getNavigation().get(i);
            names[i] = navigationBean.getName();
            icons[i] = navigationBean.getImgSrc();
            urls[i] = navigationBean.getUrl();
            target[i] = navigationBean.getUrl();
            isGoods[i] = navigationBean.getIsGoods();
        }

        for (int i = 0; i < names.length; i++) {
            ItemBean bean = new ItemBean();
            bean.setId(urls[i]);
            bean.setIcon(icons[i]);
            bean.setName(names[i]);
            bean.setUrl(target[i]);
            bean.setIsGoods(isGoods[i]);
            itemList.add(bean);
        }
        mIndexMenuAdapter = new IndexMenuAdapter(R.layout.item_home_entrance, itemList);
        pagemenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pagemenu.setAdapter(mIndexMenuAdapter);
        // The scroll position drives the LineIndicator li through getSlidingScale, from 0 at the
        // start of the strip towards 1 at its end.
        pagemenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                li.setProgress(getSlidingScale(recyclerView));
            }
        });
        mIndexMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean entity = (ItemBean) adapter.getItem(position);
                // isGoods 0 opens ClassifyMenuListActivity with the url as id, 1 treats the url as
                // a code for a built-in screen, and 2 opens the url in WebViewActivity; other
                // values do nothing.
                switch (itemList.get(position).getIsGoods()) {
                    case 0:
                        Intent intent = new Intent(getActivity(), ClassifyMenuListActivity.class);
                        intent.putExtra("id", entity.getUrl());
                        startActivity(intent);
                        break;
                    case 1:
                        // Built-in screens by code: "0" calls ActivityUtils.startIntent with empty
                        // arguments, "1" opens SecKillActivity, "2" FrozenProductActivity with
                        // type 1, "3" MemberCenterActivity after a member check, "4"
                        // SearchAllActivity with isCountry "1" and empty filters, "5"
                        // CouponCenterActivity after a member check; unknown codes do nothing.
                        switch (entity.getUrl()) {
                            case "0":
                                ActivityUtils.startIntent(getActivity(), "", "", "", "");
                                break;
                            case "1":
                                Intent intent1 = new Intent(getActivity(), SecKillActivity.class);
                                startActivity(intent1);
                                break;
                            case "2":
                                Intent intent2 = new Intent(getActivity(), FrozenProductActivity.class);
                                intent2.putExtra("type", 1);
                                startActivity(intent2);
                                break;
                            case "3":
                                if (XMYApplication.memberInfo == null) {
                                    LoginCheckUtils.start(getActivity());
                                } else {
                                    Intent intent3 = new Intent(getActivity(), MemberCenterActivity.class);
                                    startActivity(intent3);
                                }
                                break;
                            case "4":
                                Intent intent4 = new Intent(getContext(), SearchAllActivity.class);
                                intent4.putExtra("isCountry","1");
                                intent4.putExtra("twoTypeId", "");
                                intent4.putExtra("participleId", "");
                                intent4.putExtra("typeName", "");
                                intent4.putExtra("goodsName", "");
                                getContext().startActivity(intent4);
                                break;
                            case "5":
                                if (XMYApplication.memberInfo == null) {
                                    LoginCheckUtils.start(getActivity());
                                } else {
                                    Intent intent5 = new Intent(getActivity(), CouponCenterActivity.class);
                                    startActivity(intent5);
                                }
                                break;
                            default:
                                break;
                        }

                        break;
                    case 2:
                        Intent intent6 = new Intent(getActivity(), WebViewActivity.class);
                        intent6.putExtra("url", entity.getUrl());
                        startActivity(intent6);
                        break;
                }
            }
        });
    }

    // 计算横向滑动的比例
    private Float getSlidingScale(RecyclerView recycler) {
        // Returns the scroll offset divided by the scrollable distance, range minus visible
        // extent. With range 2000, extent 800 and offset 600 the result is 600 / 1200 = 0.5. When
        // the content fits, range equals extent and the float division by zero does not give a
        // value between 0 and 1.
        int widthRecycler = recycler.computeHorizontalScrollExtent();
        int widthAll = recycler.computeHorizontalScrollRange();
        int indexRecycler = recycler.computeHorizontalScrollOffset();
        float progress = (float) indexRecycler / (float) (widthAll - widthRecycler);
        return progress;
    }

    /**
     * 底部一行菜单栏
     *
     * @param homeDataBean
     */
    private void setBottomGoods(HomeDataBean homeDataBean) {
        // Fills four bottom category tabs from getSmallContainer, which must hold at least four
        // entries. Tab one starts selected, coloured with its backColor and a filled label, and
        // its goods fill the footer grid. A tab click restyles the four labels, swaps in a new
        // grid adapter and item listener for that tab, and stores its category id in typeId.
        bott_menu_title_1.setText(homeDataBean.getSmallContainer().get(0).getCategoryName());
        bott_menu_title_1_sub.setText(homeDataBean.getSmallContainer().get(0).getShortAd());
        bott_menu_title_1.setTextColor(Color.parseColor(homeDataBean.getSmallContainer().get(0).getBackColor()));
        bott_menu_title_1_sub.setTextColor(getResources().getColor(R.color.white));
        // The selected tab's short text gets a background built by ShapeUtils.getDrawable from its
        // backColor, while unselected tabs drop the background and use black text.
        bott_menu_title_1_sub.setBackgroundDrawable(ShapeUtils.getDrawable(homeDataBean.getSmallContainer().get(0).getBackColor(),
                homeDataBean.getSmallContainer().get(0).getBackColor(), 1, 360));

        bott_menu_title_2.setText(homeDataBean.getSmallContainer().get(1).getCategoryName());
        bott_menu_title_2_sub.setText(homeDataBean.getSmallContainer().get(1).getShortAd());
        bott_menu_title_2.setTextColor(getResources().getColor(R.color.color_font_black));
        bott_menu_title_2_sub.setTextColor(getResources().getColor(R.color.color_font_black));
        bott_menu_title_2_sub.setBackgroundDrawable(null);

        bott_menu_title_3.setText(homeDataBean.getSmallContainer().get(2).getCategoryName());
        bott_menu_title_3_sub.setText(homeDataBean.getSmallContainer().get(2).getShortAd());
        bott_menu_title_3.setTextColor(getResources().getColor(R.color.color_font_black));
        bott_menu_title_3_sub.setTextColor(getResources().getColor(R.color.color_font_black));
        bott_menu_title_3_sub.setBackgroundDrawable(null);

        bott_menu_title_4.setText(homeDataBean.getSmallContainer().get(3).getCategoryName());
        bott_menu_title_4_sub.setText(homeDataBean.getSmallContainer().get(3).getShortAd());
        bott_menu_title_4.setTextColor(getResources().getColor(R.color.color_font_black));
        bott_menu_title_4_sub.setTextColor(getResources().getColor(R.color.color_font_black));
        bott_menu_title_4_sub.setBackgroundDrawable(null);

        HomeGridBottomGoodsAdapter ad = new HomeGridBottomGoodsAdapter(getContext(), homeDataBean.getSmallContainer().get(0).getGoodsLists());
        bottom_list_grid.setAdapter(ad);
        // The item listener reads goods by position from the same container list the adapter
        // shows, so grid positions and list indexes line up.
        bottom_list_grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("goodsId", homeDataBean.getSmallContainer().get(0).getGoodsLists().get(position).getGoodsId());
            startActivity(intent);
        });
        // typeId starts at tab one's category, matching the tab shown as selected.
        typeId = homeDataBean.getSmallContainer().get(0).getCategoryId();
        bott_menu__1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bott_menu_title_1.setTextColor(Color.parseColor(homeDataBean.getSmallContainer().get(0).getBackColor()));
                bott_menu_title_1_sub.setTextColor(getResources().getColor(R.color.white));
                bott_menu_title_1_sub.setBackgroundDrawable(ShapeUtils.getDrawable(homeDataBean.getSmallContainer().get(0).getBackColor(),
                        homeDataBean.getSmallContainer().get(0).getBackColor(), 1, 360));
                bott_menu_title_2.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_2_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_2_sub.setBackgroundDrawable(null);
                bott_menu_title_3.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_3_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_3_sub.setBackgroundDrawable(null);
                bott_menu_title_4.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_4_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_4_sub.setBackgroundDrawable(null);
                HomeGridBottomGoodsAdapter ad1 = new HomeGridBottomGoodsAdapter(getContext(), homeDataBean.getSmallContainer().get(0).getGoodsLists());
                bottom_list_grid.setAdapter(ad1);
                bottom_list_grid.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", homeDataBean.getSmallContainer().get(0).getGoodsLists().get(position).getGoodsId());
                    startActivity(intent);
                });
                // Each tab click stores its own category id, so the footer's more button opens the
                // tab last chosen.
                typeId = homeDataBean.getSmallContainer().get(0).getCategoryId();
            }
        });
        bott_menu__2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bott_menu_title_2.setTextColor(Color.parseColor(homeDataBean.getSmallContainer().get(1).getBackColor()));
                bott_menu_title_2_sub.setTextColor(getResources().getColor(R.color.white));
                bott_menu_title_2_sub.setBackgroundDrawable(ShapeUtils.getDrawable(homeDataBean.getSmallContainer().get(1).getBackColor(),
                        homeDataBean.getSmallContainer().get(1).getBackColor(), 1, 360));
                bott_menu_title_1.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_1_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_1_sub.setBackgroundDrawable(null);
                bott_menu_title_3.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_3_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_3_sub.setBackgroundDrawable(null);
                bott_menu_title_4.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_4_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_4_sub.setBackgroundDrawable(null);
                HomeGridBottomGoodsAdapter ad1 = new HomeGridBottomGoodsAdapter(getContext(), homeDataBean.getSmallContainer().get(1).getGoodsLists());
                bottom_list_grid.setAdapter(ad1);
                bottom_list_grid.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", homeDataBean.getSmallContainer().get(1).getGoodsLists().get(position).getGoodsId());
                    startActivity(intent);
                });
                typeId = homeDataBean.getSmallContainer().get(1).getCategoryId();
            }
        });

        bott_menu__3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bott_menu_title_3.setTextColor(Color.parseColor(homeDataBean.getSmallContainer().get(2).getBackColor()));
                bott_menu_title_3_sub.setTextColor(getResources().getColor(R.color.white));
                bott_menu_title_3_sub.setBackgroundDrawable(ShapeUtils.getDrawable(homeDataBean.getSmallContainer().get(2).getBackColor(),
                        homeDataBean.getSmallContainer().get(2).getBackColor(), 1, 360));
                bott_menu_title_1.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_1_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_1_sub.setBackgroundDrawable(null);
                bott_menu_title_2.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_2_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_2_sub.setBackgroundDrawable(null);
                bott_menu_title_4.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_4_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_4_sub.setBackgroundDrawable(null);
                HomeGridBottomGoodsAdapter ad1 = new HomeGridBottomGoodsAdapter(getContext(), homeDataBean.getSmallContainer().get(2).getGoodsLists());
                bottom_list_grid.setAdapter(ad1);
                bottom_list_grid.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", homeDataBean.getSmallContainer().get(2).getGoodsLists().get(position).getGoodsId());
                    startActivity(intent);
                });
                typeId = homeDataBean.getSmallContainer().get(2).getCategoryId();
            }
        });

        bott_menu__4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bott_menu_title_4.setTextColor(Color.parseColor(homeDataBean.getSmallContainer().get(3).getBackColor()));
                bott_menu_title_4_sub.setTextColor(getResources().getColor(R.color.white));
                bott_menu_title_4_sub.setBackgroundDrawable(ShapeUtils.getDrawable(homeDataBean.getSmallContainer().get(3).getBackColor(),
                        homeDataBean.getSmallContainer().get(3).getBackColor(), 1, 360));
                bott_menu_title_1.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_1_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_1_sub.setBackgroundDrawable(null);
                bott_menu_title_3.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_3_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_3_sub.setBackgroundDrawable(null);
                bott_menu_title_2.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_2_sub.setTextColor(getResources().getColor(R.color.color_font_black));
                bott_menu_title_2_sub.setBackgroundDrawable(null);
                HomeGridBottomGoodsAdapter ad1 = new HomeGridBottomGoodsAdapter(getContext(), homeDataBean.getSmallContainer().get(3).getGoodsLists());
                bottom_list_grid.setAdapter(ad1);
                bottom_list_grid.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", homeDataBean.getSmallContainer().get(3).getGoodsLists().get(position).getGoodsId());
                    startActivity(intent);
                });
                typeId = homeDataBean.getSmallContainer().get(3).getCategoryId();
            }
        });


    }

    /**
     * 设置新品
     *
     * @param homeDataBean
     */
    private void setNewGoods(HomeDataBean homeDataBean) {

        // Shows getNewGoods in the header grid and up to three newPic images. A grid tap with an
        // empty url does nothing; isGoods 0 opens the goods detail and anything else goes to
        // UrlStart.
        HomeGridNewGoodsAdapter ad = new HomeGridNewGoodsAdapter(getContext(), homeDataBean.getNewGoods());
        hl_list_grid.setAdapter(ad);
        hl_list_grid.setOnItemClickListener((parent, view, position, id) -> {
            if (homeDataBean.getNewGoods().get(position).getUrl().equals("")) {
                return;
            }
            if (homeDataBean.getNewGoods().get(position).getIsGoods() == 0) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // A goods url of the form id/type/activity, for example "123/3/45", is split into
                // goodsId 123, activityType 3 and activityId 45, with time 0 and the bean as
                // sytime; a url without exactly three parts is sent whole as goodsId.
                String[] split = homeDataBean.getNewGoods().get(position).getUrl().split("/");
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                if (split.length == 3) {
                    intent.putExtra("goodsId", split[0]);
                    intent.putExtra("activityId", split[2]);
                    intent.putExtra("activityType", split[1]);
                    intent.putExtra("time", 0);
                    intent.putExtra("type", 1);
                    intent.putExtra("sytime", JSON.toJSON(homeDataBean.getNewGoods().get(position)).toString());
                    startActivity(intent);
                } else {
                    intent.putExtra("goodsId", homeDataBean.getNewGoods().get(position).getUrl());
                    startActivity(intent);
                }
            } else {
                UrlStart.start(getContext(), homeDataBean.getNewGoods().get(position).getUrl());
            }
        });


        List<HomeDataBean.NewPicBean> newGoodsBean = homeDataBean.getNewPic();
        if(newGoodsBean!=null) {
        // imageSize is captured once so the click handlers below ignore pictures the response did
        // not supply; with two pictures, for example, iv_image03 keeps its earlier image and its
        // tap returns at once.
        final int imageSize = newGoodsBean.size();
            if (imageSize>0) {
                Glide.with(getContext()).load(newGoodsBean.get(0).getImgSrc()).error(R.mipmap.default_banner).skipMemoryCache(false).bitmapTransform(new GlideRoundTransform(getContext())).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_image01);
            }
            if (imageSize>1) {
                Glide.with(getContext()).load(newGoodsBean.get(1).getImgSrc()).error(R.mipmap.default_banner).skipMemoryCache(false).bitmapTransform(new GlideRoundTransform(getContext())).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_image02);
            }
            if (imageSize > 2) {
                Glide.with(getContext()).load(newGoodsBean.get(2).getImgSrc()).error(R.mipmap.default_banner).skipMemoryCache(false).bitmapTransform(new GlideRoundTransform(getContext())).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_image03);
            }
            iv_image01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageSize <= 0) {
                        return;
                    }
                    // The bean is round-tripped through JSON so Goto can read isGoods and url by
                    // key.
                    JSONObject newGoodsBean1 = JSONObject.parseObject(JSON.toJSONString(newGoodsBean.get(0)));
                    Goto(newGoodsBean1.getInteger("isGoods"), newGoodsBean1.getString("url"));
                }
            });
            iv_image02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageSize <= 1) {
                        return;
                    }
                    JSONObject newGoodsBean1 = JSONObject.parseObject(JSON.toJSONString(newGoodsBean.get(1)));
                    Goto(newGoodsBean1.getInteger("isGoods"), newGoodsBean1.getString("url"));
                }
            });
            iv_image03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageSize <= 2) {
                        return;
                    }
                    JSONObject newGoodsBean1 = JSONObject.parseObject(JSON.toJSONString(newGoodsBean.get(2)));
                    Goto(newGoodsBean1.getInteger("isGoods"), newGoodsBean1.getString("url"));
                }
            });
        }
    }

    /**
     * 设置新品上架
     *
     * @param homeDataBean
     */
    private void setNewArrival(HomeDataBean homeDataBean) {
        // When newUpPic and newUpGoods are both non-null, draws the first newUpPic as a
        // centre-cropped rounded picture and pages newUpGoods through page_new_arrival; newUpPic
        // must then hold at least one entry. The page indicator is recounted afterwards in either
        // case.
        if (homeDataBean != null
                && homeDataBean.getNewUpPic() != null
                && homeDataBean.getNewUpGoods() != null) {
            Glide.with(getContext()).load(homeDataBean.getNewUpPic().get(0).getImgSrc())
                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 10))
                    .error(R.mipmap.default_product).into(iv_new_arrival);
            iv_new_arrival.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as the other pictures: an empty url is ignored, isGoods 0
                    // treats it as a goods id, anything else goes to UrlStart.
                    if (homeDataBean.getNewUpPic().get(0).getUrl().equals("")) {
                        return;
                    }
                    if (homeDataBean.getNewUpPic().get(0).getIsGoods() == 0) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("goodsId", homeDataBean.getNewUpPic().get(0).getUrl());
                        startActivity(intent);
                    } else {
                        UrlStart.start(getContext(), homeDataBean.getNewUpPic().get(0).getUrl());
                    }
                }
            });
            page_new_arrival.setPageDatas(homeDataBean.getNewUpGoods(), new PageMenuViewHolderCreator() {
                @Override
                public AbstractHolder createHolder(View itemView) {
                    return new AbstractHolder<HomeDataBean.NewUpGoodsBean>(itemView) {
                        ImageView iv_picture;
                        TextView tv_name, tv_price, tv_time;
                        ImageView iv_sales_out, iv_xqyg;
                        LinearLayout ll_content, item_seckillkill_time_bg;
                        TextView btn_buy;
                        ImageView iv_next, iv_sale_out;

                        @Override
                        protected void initView(View itemView) {
                            iv_picture = itemView.findViewById(R.id.goods_image);
                            tv_name = itemView.findViewById(R.id.goods_name);
                            tv_price = itemView.findViewById(R.id.tv_price);
                            btn_buy = itemView.findViewById(R.id.btn_buy);
                            iv_sale_out = (ImageView) itemView.findViewById(R.id.item_iv_sales_out);
                            iv_next = (ImageView) itemView.findViewById(R.id.dayday_iv_xqyg);
                        }

                        @Override
                        public void bindView(RecyclerView.ViewHolder holder, HomeDataBean.NewUpGoodsBean goodsListBean, int position) {
                            Glide.with(getActivity()).load(goodsListBean.getImgPath()).error(R.mipmap.default_product).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_picture);
                            tv_name.setText(goodsListBean.getGoodsName());
                            tv_price.setText("¥" + goodsListBean.getPrice());
                            // These cells reuse the quick-buy cell layout but hide the iv_next
                            // mark and show the plain price rather than an activity price.
                            iv_next.setVisibility(View.GONE);

                            holder.itemView.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                intent.putExtra("goodsId", "" + goodsListBean.getGoodsId());
                                startActivity(intent);
                            });
                        }
                    };
                }

                @Override
                public int getLayoutId() {
                    return R.layout.adapter_everyday_seckill_list_item;
                }
            });
        }
        indicator_new_arrival.setMenu(true);
        indicator_new_arrival.setIndicatorCount(page_new_arrival.getPageCount());
        page_new_arrival.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator_new_arrival.setCurrentIndicator(position);
            }
        });
    }

    /**
     * 设置优惠券
     *
     * @param homeDataBean
     */
    private void setCouponCenter(HomeDataBean homeDataBean) {
        // Shows at most the first three coupons; zero coupons leave an empty list. Taking a coupon
        // needs a stored user, and the tapped position is saved in couponPosition for getCoupon's
        // callback.
        if (homeDataBean == null || homeDataBean.getCouponList() == null) {
            return;
        }
        List<HomeDataBean.CouponListBean> temp = new ArrayList<>();
        if (homeDataBean.getCouponList().size() >= 3) {
            temp.add(homeDataBean.getCouponList().get(0));
            temp.add(homeDataBean.getCouponList().get(1));
            temp.add(homeDataBean.getCouponList().get(2));
        }
        if (homeDataBean.getCouponList().size() == 2) {
            temp.add(homeDataBean.getCouponList().get(0));
            temp.add(homeDataBean.getCouponList().get(1));
        }
        if (homeDataBean.getCouponList().size() == 1) {
            temp.add(homeDataBean.getCouponList().get(0));
        }

        tv_coupon_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XMYApplication.memberInfo == null) {
                    LoginCheckUtils.start(getContext());
                } else {
                    Intent intent = new Intent(getContext(), CouponCenterActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        // setNewData replaces the adapter's list, so getData() in getCoupon later indexes this
        // trimmed list of up to three.
        mIndexCouponAdapter.setNewData(temp);
        mIndexCouponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeDataBean.CouponListBean itemBean = (HomeDataBean.CouponListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_get:
                        if (XMYApplication.userInfoBean == null) {
                            LoginCheckUtils.start(getActivity());
                        } else {
                            couponPosition = position;
                            // A request is sent only when the user has not taken the coupon yet
                            // (isUserGet 0) and it is still available (allAvable 1).
                            if (itemBean.getIsUserGet() == 0 && itemBean.getAllAvable() == 1) {
                                getCoupon(String.valueOf(itemBean.getId()));
                            } else if (itemBean.getIsUserGet() == 1) {
                                if (itemBean.getUserUseStatus() == 0) {
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Adapter position of the coupon tapped last; getCoupon's callback reads it when the response
     * arrives, so it names the most recent tap at that moment.
     */
    private int couponPosition;


    /**
     * 获取优惠券
     *
     * @param couponId
     */
    private void getCoupon(String couponId) {
        // Posts the coupon id with the stored user's token, which the tap handler checks for
        // before calling. On 200 the row's item is marked taken and no longer available, and only
        // that row is refreshed; other codes show resultMsg.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", couponId);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/activity/couponReceive?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            mIndexCouponAdapter.getData().get(couponPosition).setIsUserGet(1);
                            mIndexCouponAdapter.getData().get(couponPosition).setAllAvable(0);
                            mIndexCouponAdapter.notifyItemChanged(couponPosition);
                            toast("领取成功");
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * Routes a picture tap. An empty target does nothing; isGoods 0 needs a three-part
     * id/type/activity path, for example "123/3/45", and sends the raw path as sytime; a goods
     * path with another number of parts is ignored. Any other isGoods value sends the target to
     * UrlStart.
     */
    private void Goto(int isGoods, String goodsId) {
        if (goodsId.equals("")) {
            return;
        }
        if (isGoods == 0) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            String[] split = goodsId.split("/");
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            if (split.length == 3) {
                intent.putExtra("goodsId", split[0]);
                intent.putExtra("activityId", split[2]);
                intent.putExtra("activityType", split[1]);
                intent.putExtra("time", 0);
                intent.putExtra("type", 1);
                intent.putExtra("sytime", goodsId);
                startActivity(intent);
            }
        } else {
            UrlStart.start(getContext(), goodsId);
        }
    }

    /**
     * 设置轮播图
     */
    private void setBanner() {
        // Collects imgSrc from the banner entries in order and gives them to ConvenientBanner with
        // MainBannerAdapter holders and this fragment as click listener, so onItemClick positions
        // match bannerList indexes.
        final List<String> images = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            JSONObject bannerBean = bannerList.getJSONObject(i);
            images.add(bannerBean.getString("imgSrc"));
        }

        banner.setPages(() -> {
                    return new MainBannerAdapter();
                }
                , images)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.banner_unselected_radius, R.drawable.banner_selected_radius})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(this);

        // Sets the custom indicator and page listener on the UI thread; the dot count equals the
        // image count, so an empty banner list gives no dots.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                entranceIndicatorViewBanner.setIndicatorCount(images.size());
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
     * 设置首页第一张广告位图片
     */
    private void setFirstAd() {
        // Loads top picture 0 into iv_home01 without a size check, so topPic must hold at least
        // one entry; picture 1 goes into iv_home02 only when present.
        Glide.with(this).load(firstAdList.getJSONObject(0).getString("imgSrc")).error(R.mipmap.default_banner).skipMemoryCache(false).bitmapTransform(new GlideRoundTransform(getContext())).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_home01);
        if (firstAdList.size() > 1) {
            Glide.with(this).load(firstAdList.getJSONObject(1).getString("imgSrc")).error(R.mipmap.default_banner).skipMemoryCache(false).bitmapTransform(new GlideRoundTransform(getContext())).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iv_home02);
        }
    }

    /**
     * Shared click handler for the two top pictures, search and share. Each picture ignores an
     * empty url, opens the goods detail for isGoods 0, and otherwise hands the url to UrlStart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home01:
                if (firstAdList.getJSONObject(0).getString("url").equals("")){
                    return;
                }
                //跳商品
                if (firstAdList.getJSONObject(0).getInteger("isGoods") == 0) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", firstAdList.getJSONObject(0).getString("url"));
                    startActivity(intent);

                    //跳h5
                } else {
                    UrlStart.start(getContext(), firstAdList.getJSONObject(0).getString("url"));
                }
                break;
            case R.id.iv_home02:
                if (firstAdList.getJSONObject(1).getString("url").equals("")){
                    return;
                }
                //跳商品
                if (firstAdList.getJSONObject(1).getInteger("isGoods") == 0) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", firstAdList.getJSONObject(1).getString("url"));
                    startActivity(intent);

                    //跳h5
                } else {
                    UrlStart.start(getContext(), firstAdList.getJSONObject(1).getString("url"));
                }
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchTagsActivity.class));

                break;
            case R.id.iv_share:
                showShare();
                break;

        }
    }

    /**
     * HomeListAdapter's more button passes its tag straight to ActivityUtils.startIntent as the
     * first argument, with the rest empty.
     */
    @Override
    public void moreClickCallBack(String tag) {
        ActivityUtils.startIntent(getContext(),tag,"","","");
    }

    /**
     * The adapter passes a JSON object string, not a bare url; its url and isGoods fields are
     * routed like the top pictures.
     */
    @Override
    public void imageClickCallBack(String url) {
        JSONObject bean = JSONObject.parseObject(url);
        if (bean.getString("url").equals("")) {
            return;
        }
        if (bean.getInteger("isGoods") == 0) {
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("goodsId", bean.getString("url"));
            startActivity(intent);
            //跳h5
        } else {
            UrlStart.start(getContext(), bean.getString("url"));
        }
    }

    /**
     * The tag is a JSON object string whose goodsId field opens the goods detail.
     */
    @Override
    public void itemClickCallBack(String tag) {
        JSONObject bean = JSONObject.parseObject(tag);
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", bean.getString("goodsId"));
        startActivity(intent);
    }

    /**
     * Scanner result: result_type 1 carries text in result_string and 2 reports a failed decode. A
     * non-empty result needs member info and a confirm dialog, where choice 1 sends the text to
     * codeLogin.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (!"".equals(result)) {
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                        } else {
                            DialogUtil.customDialog(getActivity(), "是否确定登录示例商城", new DialogUtil.ItemClickListener() {
                                @Override
                                public void selectCallBack(int position) {
                                    if (position == 1) {
                                        codeLogin(result);
                                    }
                                }
                            });

                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    toast("解析二维码失败");
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // A picked image is resolved to a file path and decoded by CodeUtils; the decoded text
            // is only shown in a toast. Exceptions from resolving or decoding the path are caught
            // and printed.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            try {
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(getActivity(), uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        Toast.makeText(getActivity(), "解析结果:" + result, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        toast("解析二维码失败");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CAMERA_PERM) {
            toast("从设置页面返回...");
        }
    }

    /**
     * Posts the scanned code with the user's token. 200 shows a success toast; 100 clears the
     * stored user, member and AL info, broadcasts the logout action with isLogin "0", shows
     * resultMsg and resets the QQ login tap; other codes show resultMsg.
     */
    private void codeLogin(String result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", result);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/bindscancode?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            // 登录成功
                            toast("登录成功");
                        } else if (jsonObject.getIntValue("resultCode") == 100) {
                            //登录超时
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();

                            //发送退出登录广播
                            Intent intent = new Intent("com.app.xmy.logout");
                            // The broadcast goes out only while the fragment still has an
                            // activity; the stored data above is cleared either way.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(intent);
                            }
                            showDialog(jsonObject.get("resultMsg").toString());
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Opens the ShareSDK one-key share panel with the app name as title, text and site, a fixed
     * logo image and a fixed page link, plus a custom entry built from the icon_qr picture.
     */
    private void showShare() {
        cn.sharesdk.onekeyshare.OnekeyShare oks = new OnekeyShare();
        oks.setCustomerLogo(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_qr), "扫码下载App", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://m.shop.example/");
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        oks.setUrl("https://m.shop.example/");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://m.shop.example/");
        oks.show(getActivity());
    }

    /**
     * Same share panel as showShare, pointing to a different page and without the custom entry;
     * popup position 5 opens it.
     */
    private void showSharePush() {
        cn.sharesdk.onekeyshare.OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("https://m.shop.example/home/download");
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        oks.setUrl("https://m.shop.example/home/download");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://m.shop.example/home/download");

        oks.show(getActivity());
    }


    /**
     * Reapplies the login button state, then on resumes after the first refetches the home
     * endpoint but redraws only the coupon row from it. isFirst skips the first resume because
     * initView has already started the full load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (XMYApplication.memberInfo == null) {
            mLogin.setVisibility(View.VISIBLE);
            mLoginMore.setVisibility(View.VISIBLE);
        } else {
            mLogin.setVisibility(View.VISIBLE);
            mLoginMore.setVisibility(View.GONE);
        }
        if (!isFirst) {

            String token = XMYApplication.userInfoBean != null && !XMYApplication.userInfoBean.getToken().isEmpty() ?
                    XMYApplication.userInfoBean.getToken() : "";
            JSONObject jsonObject = new JSONObject();
            OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("deviceid", "")
                    .addHeader("token", token)
                    .url("https://apps.shop.example/common/refreshIndexNew?v=1.0")
                    .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                    .content(jsonObject.toString()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.hide();
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    if (jsonObject.getIntValue("resultCode") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Replaces the cached homeDataBean, so quick-buy tab taps afterwards
                        // redraw from this newer response while the rest of the page keeps the
                        // earlier data.
                        homeDataBean = JSON.parseObject(data.toJSONString(), HomeDataBean.class);
                        setCouponCenter(homeDataBean);
                    } else {
                        showDialog(jsonObject.get("resultMsg").toString());
                    }
                }
            });
        }
        isFirst = false;
    }

    /**
     * Reapplies the login button state whenever the fragment becomes visible again after being
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (XMYApplication.memberInfo == null) {
                mLogin.setVisibility(View.VISIBLE);
                mLoginMore.setVisibility(View.VISIBLE);
            } else {
                mLogin.setVisibility(View.VISIBLE);
                mLoginMore.setVisibility(View.GONE);
            }

        }
    }

    /**
     * True until the first onResume finishes; onResume uses it to skip its refresh that first
     * time.
     */
    private Boolean isFirst = true;


    /**
     * Fetches the search hint with the stored token, or an empty token without a user. On 200 the
     * seWords value becomes the search box hint, and a missing value gives an empty hint; other
     * codes and network errors leave the hint unchanged.
     */
    private void getSearchWord() {
        JSONObject js = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/screenGoods/findSearchHistory?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(js.toString()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String words = "";
                    if (data.getString("seWords") != null) {
                        words = data.getString("seWords");
                    } else {
                        words = "";
                    }
                    iv_search.setHint("" + words);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {


            }
        });
    }

    private void stratGoodsAty(String id) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", id);
        startActivity(intent);
    }
}
