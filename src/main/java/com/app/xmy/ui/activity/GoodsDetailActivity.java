/*
 * Shows one product's detail page. onCreate sets up the coupon list and the spec tags, then
 * initView wires every button, the WebView and the two recommendation tabs, and starts
 * getGoodsDetail. Its response goes to setData, which fills the price, specs, coupons, banner and
 * countdown, and two seconds later loads the HTML description through handler. Picking another
 * spec posts to the same endpoint through getSpecGoods, and setSpecData then refreshes only part
 * of the page. Buy-now and add-to-cart build their requests from shared fields that these loads
 * keep current (goodsId, activityId, activityType, presentId, goodsNumber, spendPointsActivityId).
 * They take the logged-in or the anonymous path depending on XMYApplication.userInfoBean and
 * memberInfo.
 */
package com.app.xmy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.CouponNewAdapter;
import com.app.xmy.adapter.DetailBannerAdapter;
import com.app.xmy.adapter.GuessLikeNewAdapter;
import com.app.xmy.adapter.SpecAdapter;
import com.app.xmy.adapter.SpecNewAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.CouponCenter;
import com.app.xmy.ui.activity.chat.ChatAty;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.GradationScrollView;
import com.app.xmy.ui.view.SlideDetailsLayout;
import com.app.xmy.ui.view.TagTextView;
import com.app.xmy.ui.view.countdown.CountdownView;
import com.app.xmy.ui.view.countdown.CustomCountDownTimer;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.ui.view.flowlayout.FlowLayout;
import com.app.xmy.ui.view.flowlayout.TagAdapter;
import com.app.xmy.ui.view.flowlayout.TagFlowLayout;
import com.app.xmy.ui.view.sigleview.GoodsViewGroup;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.LoginCheckUtils;
import com.app.xmy.util.PreferenceManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Handles its own listener callbacks. Banner item taps land in onItemClick, which does nothing.
 * Spec picks from SpecAdapter and GoodsViewGroup each switch goodsId and reload through
 * getSpecGoods. Scroll events from GradationScrollView fade the title bar, but only after
 * initListeners registers this activity.
 */
public class GoodsDetailActivity extends BaseActivity implements OnItemClickListener, SpecAdapter.ItemClickListener, GoodsViewGroup.OnGroupItemClickListener, GradationScrollView.ScrollViewListener {


    /**
     * initView resizes this banner to a square one screen width wide. initListeners later reads
     * its measured height as the scroll distance over which the title bar fades in.
     */
    @BindView(R.id.detail_banner)
    ConvenientBanner detail_banner;

    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.tv_buy_now)
    TextView tv_buy_now;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_yx)
    TextView tv_yx;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.tv_shopping_cart)
    TextView tv_shopping_cart;
    /**
     * Shows either the spannable from changTVsize, such as "¥ 25.8" with the currency sign and
     * decimals shrunk, or "<points>积分" when the goods cost points.
     */
    @BindView(R.id.tv_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_cart_number)
    TextView tv_cart_number;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;

    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.tv_collection)
    TextView tv_collection;
    @BindView(R.id.tv_over)
    TextView tv_over;
    @BindView(R.id.tv_standard)
    TextView tv_standard;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_comment_number)
    TextView tv_comment_number;
    @BindView(R.id.tv_add_shop_cart)
    TextView tv_add_shop_cart;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.goods_standard)
    TextView goods_standard;
    @BindView(R.id.sale_name)
    TextView sale_name;
    @BindView(R.id.tv_send_area)
    TextView tv_send_area;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.package_type)
    TextView package_type;
    @BindView(R.id.save_method)
    TextView save_method;
    @BindView(R.id.btn_minus1)
    ImageView btn_minus;
    @BindView(R.id.edt_count1)
    EditText edt_count;
    @BindView(R.id.btn_plus1)
    ImageView btn_plus;
    @BindView(R.id.wv_detail)
    WebView wv_detail;
    @BindView(R.id.scrollview)
    GradationScrollView scrollView;
    /**
     * Struck through by the paint flag set in onCreate. It is visible only when an activityPrice
     * exists, and then it shows the regular price beside the activity price.
     */
    @BindView(R.id.tv_price_grey)
    TextView tv_price_grey;
    /**
     * Tag layout for the sibling specs. onCreate limits it to one selected tag and 3 visible
     * lines. The iv_spec_info toggle switches between 3 and maxLine.
     */
    @BindView(R.id.recycler_spec)
    TagFlowLayout recycler_spec;
    @BindView(R.id.ll_spec)
    LinearLayout ll_spec;
    @BindView(R.id.iv_spec_info)
    ImageView iv_spec_info;
    @BindView(R.id.iv_spec_arrow)
    ImageView iv_spec_arrow;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.iv_back_gray)
    ImageView iv_back_gray;
    @BindView(R.id.iv_more_gray)
    ImageView iv_more_gray;
    @BindView(R.id.iv_share_gray)
    ImageView iv_share_gray;
    @BindView(R.id.iv_back_bg)
    ImageView iv_back_bg;
    @BindView(R.id.iv_more_bg)
    ImageView iv_more_bg;
    @BindView(R.id.iv_share_bg)
    ImageView iv_share_bg;
    @BindView(R.id.fl_more)
    FrameLayout fl_more;
    @BindView(R.id.fl_share)
    FrameLayout fl_share;
    @BindView(R.id.ll_custom)
    LinearLayout ll_custom;
    @BindView(R.id.iv_right_price)
    ImageView iv_right_price;
    @BindView(R.id.iv_bot_price)
    ImageView iv_bot_price;
    @BindView(R.id.tv_tag_desc)
    TextView tv_tag_desc;

    /**
     * Shows the remainder of the activity time below one day. The whole days go to tv_over through
     * the timer's onTick.
     */
    @BindView(R.id.cv_time)
    CountdownView cv_time;
    @BindView(R.id.tv_name)
    TagTextView tv_name;
    @BindView(R.id.ll_spec_new)
    LinearLayout ll_spec_new;
    @BindView(R.id.recycler_view_coupon)
    RecyclerView recycler_view_coupon;
    @BindView(R.id.v_right_bg)
    View v_right_bg;

    /**
     * Backs both tabs of the lower grid. getRecommendData and getLikeData each replace it with
     * their own data array, so it holds whichever response arrived last.
     */
    private JSONArray recommendList;


    /**
     * Scratch batch for add-to-cart. Each tap appends one object, and the batch is cleared after
     * it is stored locally or after the server answers, so a normal tap sends a single item.
     */
    private JSONArray cartList;

    private GuessLikeNewAdapter adapter;
    private CouponNewAdapter mCouponAdapter;
    private List<CouponCenter.DataBean> couponList;
    private FlexboxLayoutManager manager;
    private WebSettings webSettings;
    private ImageView imageView;
    /**
     * Screen width in pixels, set by initImgData.
     */
    private int width;
    /**
     * Measured banner height. onScrollChanged fades the bar over scroll offsets from 1 up to this
     * value.
     */
    private int height;

    /**
     * Used as the expanded line limit for the spec tags. setData sets it to the tag count when
     * there are more than 3 tags. Each tag needs at most one line, so this many lines always fit
     * all tags.
     */
    int maxLine = 0;

    //商品信息相关
    private JSONArray specList;
    /**
     * Banner image URLs, replaced by each detail load. Its first entry becomes goodsImage for the
     * cart and for sharing.
     */
    private JSONArray imageList;
    private int Type;
    private TextView tvOther;
    private String tjTime;

    /**
     * Identity of the product and activity that every request uses. activityId and activityType
     * start as "0" and are overwritten with the server's integers in setData. presentId can turn
     * null there, because it comes from getString.
     */
    private String goodsId = "", activityId = "0", activityType = "0", presentId = "0";
    /**
     * Quantity for buy-now and add-to-cart. The plus and minus buttons keep it within
     * minNumber..maxNumber.
     */
    private int goodsNumber = 1;
    private String goodsName = "";
    private String goodsPrice = "";
    private String goodsImage = "";
    private String goodsStandard = "";
    private String shareLink = "";

    /**
     * Upper and lower quantity bounds, replaced by "num" and "defaultBuynum" on every detail load.
     */
    private int maxNumber = 10;
    private int minNumber = 1;
    /**
     * In this class false is the state in which a tap sends cancelCollection. A successful
     * addCollection sets it back to false, and a successful cancel sets it to true.
     */
    private boolean isCollection = false;//是否收藏

    //规格
    private CustomGridView grid_spec;
    private SpecAdapter specAdapter;
    SpecNewAdapter mSpecNewAdapter;
    private TagAdapter mTagAdapter;
    /**
     * Labels shown by mTagAdapter, one per spec, in the same order as specList. A tag position
     * therefore indexes specList directly.
     */
    private ArrayList<String> viewtexts = new ArrayList<>();

    /**
     * HTML body that handler loads into wv_detail. setData and setSpecData rebuild it.
     */
    private String detail = "";
    /**
     * Starts true, so buy-now and add-to-cart refuse until setData has read "isPutway" from the
     * server. A missing key keeps the previous value.
     */
    private boolean isPutaway = true;
    /**
     * Non-zero when the goods belong to a points activity. Purchase and cart requests then send
     * activityId 0 and put this value under "actId".
     */
    private int spendPointsActivityId = 0;

    private LinearLayout detail_ll_time;

    protected TextView tvTime;
    private boolean isShowDay;

    private long countTime = 0;

    /**
     * Order matters here. The JSON arrays must exist before initView, because initView hands
     * recommendList to the grid adapter and starts the detail and recommendation requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail1);
        AppManager.getAppManager().addActivity(this);
        detail_banner.setPointViewVisible(false);
        // Adds the strike-through to the grey original-price text once. Later loads only change
        // its text and visibility.
        tv_price_grey.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        seek_bar.setEnabled(false);
        // The goods id comes from the launching intent. A null extra is passed straight into the
        // first getGoodsDetail body.
        goodsId = getIntent().getStringExtra("goodsId");
        countTime = getIntent().getLongExtra("time", 0);

        if (activityType == null || "".equals(activityType)) {
            activityType = "";
        }

        imageList = new JSONArray();
        cartList = new JSONArray();
        recommendList = new JSONArray();
        specList = new JSONArray();

        initView();

        // Coupons come from the "coupons" array of the detail response. Tapping one asks anonymous
        // users to log in first, otherwise it claims the coupon by id through getCoupon.
        couponList = new ArrayList<>();
        recycler_view_coupon.setLayoutManager(new LinearLayoutManager(this));
        mCouponAdapter = new CouponNewAdapter(R.layout.item_coupon_new, couponList);
        recycler_view_coupon.setAdapter(mCouponAdapter);
        mCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponCenter.DataBean bean = (CouponCenter.DataBean) adapter.getItem(position);
                if (XMYApplication.memberInfo == null) {
                    LoginCheckUtils.start(GoodsDetailActivity.this);
                } else {
                    getCoupon("" + bean.getId());
                }

            }
        });

        recycler_spec.setMaxSelectCount(1);
        recycler_spec.setMaxLine(3);
        // Inflates one tag view per spec label. The selected and unselected callbacks swap the
        // text colour and background drawable, so the chosen spec stands out.
        mTagAdapter = new TagAdapter<String>(viewtexts) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View inflate = getLayoutInflater().inflate(R.layout.adapter_goods_spec_list_item_new, recycler_spec, false);
                TextView tv_spec = inflate.findViewById(R.id.tv_spec);
                tv_spec.setText(s);
                return inflate;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv_spec = view.findViewById(R.id.tv_spec);
                tv_spec.setTextColor(Color.parseColor("#4C862B"));
                tv_spec.setBackgroundResource(R.drawable.shape_spec_pre_new);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv_spec = view.findViewById(R.id.tv_spec);
                tv_spec.setTextColor(Color.parseColor("#262626"));
                tv_spec.setBackgroundResource(R.drawable.shape_spec_nor_new);
            }
        };
        recycler_spec.setAdapter(mTagAdapter);
        // Maps the tapped position back to specList to get that spec's goods id. It then reloads
        // the page for it. Returning true marks the tap as handled.
        recycler_spec.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                JSONObject jsonObject = specList.getJSONObject(position);

                goodsId = jsonObject.getString("goodId");

                //切换规格后刷新商品信息
                getSpecGoods(goodsId, activityId, activityType);
                return true;
            }
        });
    }

    /**
     * Claims a coupon with {"id": id}. The token header is read from XMYApplication.userInfoBean,
     * so callers reach this only when memberInfo is set. Success shows a toast, a failure result
     * shows resultMsg in a dialog, and transport errors are ignored.
     */
    private void getCoupon(String id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/activity/couponReceive?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            toast("领取成功");
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Refreshes the cart badge on every return to the page. Logged-in users get the count from the
     * server through getShopCartList. Anonymous users get the size of the locally stored cart, and
     * the badge is hidden when that is zero.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (XMYApplication.memberInfo != null) {
            getShopCartList();
        } else {
            JSONArray cartList = PreferenceManager.getInstance().getChoppingCart();
            if (cartList.size() > 0) {
                tv_cart_number.setVisibility(View.VISIBLE);
                tv_cart_number.setText("" + cartList.size());
            } else {
                tv_cart_number.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the end countdown keeps its onTick from updating views after the activity is
        // gone.
        handler.removeMessages(1);
        if (endTimer != null) {
            endTimer.cancel();
        }
    }

    /**
     * Which tab fills the grid: 0 for getLikeData, 1 for getRecommendData. The grid click handler
     * reads the item id from a different key for each.
     */
    private int type = 0;

    /** The countdown to the activity's end that setData started last. */
    private CustomCountDownTimer endTimer;

    /**
     * Wires all click handlers, sizes the banner and configures the WebView. Then it starts the
     * detail and recommendation requests. Failures thrown while starting them are caught and
     * printed, so the page still opens.
     */
    private void initView() {

        // Recommendation tab. It requests the guess-like list, marks type 1, and swaps the tab
        // text colours and icons so this tab looks selected.
        findViewById(R.id.rl_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                getRecommendData();
                TextView tv_top_left = findViewById(R.id.tv_guess_u);
                tv_top_left.setTextColor(getResources().getColor(R.color.color_font_gray));
                TextView tv_top_right = findViewById(R.id.tv_guess);
                tv_top_right.setTextColor(getResources().getColor(R.color.color_font_black));
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_my_choiceness_g);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_top_left.setCompoundDrawables(drawable1, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_my_guess_c);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_top_right.setCompoundDrawables(drawable2, null, null, null);

            }
        });
        // The other tab requests the featured list and marks type 0. The request is asynchronous,
        // so type is already 0 when its response arrives.
        findViewById(R.id.rl_inner_u).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLikeData();
                type = 0;
                TextView tv_top_left = findViewById(R.id.tv_guess_u);
                tv_top_left.setTextColor(getResources().getColor(R.color.color_font_black));
                TextView tv_top_right = findViewById(R.id.tv_guess);
                tv_top_right.setTextColor(getResources().getColor(R.color.color_font_gray));
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_my_choiceness_c);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_top_left.setCompoundDrawables(drawable1, null, null, null);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.me_guess);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tv_top_right.setCompoundDrawables(drawable2, null, null, null);
            }
        });


        imageView = findViewById(R.id.image_bottom);


        fl_back = findViewById(R.id.fl_back);
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Buy-now. It normalises null ids to "0", refuses goods flagged by isPutaway, and sends
        // anonymous users to login for activity goods. Without memberInfo it first offers a
        // dialog, otherwise it builds the one-item order and posts it at once.
        tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These guards matter mainly for presentId, which setData reads with getString and
                // may therefore be null.
                if (activityType == null) {
                    activityType = "0";
                }
                if (activityId == null) {
                    activityId = "0";
                }
                if (presentId == null) {
                    presentId = "0";
                }
                if (isPutaway) {
                    toast("商品已下架,不能购买");
                    return;
                }
                // Activity goods (activityId other than "0") need a logged-in user. Plain goods
                // may continue to the anonymous purchase.
                if (XMYApplication.userInfoBean == null && !activityId.equals("0")) {
                    LoginCheckUtils.start(GoodsDetailActivity.this);
                    return;
                }
                // With no member info a dialog offers two ways on. One clears the stored login and
                // opens LoginActivity. The other continues the purchase with the same payload as
                // the logged-in branch.
                if (XMYApplication.memberInfo == null) {

                    final BaseDialog dialog = new BaseDialog.Builder(GoodsDetailActivity.this).setContentView(R.layout.dialog_common1).show();
                    // This button wipes the stored user, member and third-party login data and
                    // broadcasts "com.app.xmy.logout" with isLogin "0". Then it opens the login
                    // screen.
                    dialog.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //删除本地保存的登录信息
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            //发送登出广播
                            Intent intent1 = new Intent("com.app.xmy.logout");
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("isLogin", "0");
                            intent1.putExtras(bundle1);
                            sendBroadcast(intent1);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                            Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Continues the purchase without member info. If userInfoBean is still set it
                    // goes through buyNowLogin, otherwise through buyNowWithoutLogin.
                    dialog.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            JSONArray array = new JSONArray();
                            JSONObject object = new JSONObject();
                            object.put("goodsId", goodsId);
                            object.put("num", goodsNumber);
                            object.put("activityId", activityId);
                            object.put("activityType", activityType);
                            object.put("presentGoodsId", presentId);
                            // Points goods overwrite activityId with 0 and add actId, so the
                            // server treats the line as a points purchase. The same override
                            // appears in the logged-in branch and in add-to-cart.
                            if (spendPointsActivityId > 0) {
                                object.put("activityId", 0);
                                object.put("actId", spendPointsActivityId);
                            }

                            array.add(object);

                            //已登录走登录购买,未登录走匿名购买
                            if (XMYApplication.userInfoBean != null) {
                                buyNowLogin(array);
                            } else {
                                buyNowWithoutLogin(array);
                            }
                        }
                    });

                } else {
                    // Same single-line order as the dialog path: goodsId, num, activityId,
                    // activityType and presentGoodsId, wrapped in a JSON array.
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("goodsId", goodsId);
                    object.put("num", goodsNumber);
                    object.put("activityId", activityId);
                    object.put("activityType", activityType);
                    object.put("presentGoodsId", presentId);
                    if (spendPointsActivityId > 0) {
                        object.put("activityId", 0);
                        object.put("actId", spendPointsActivityId);
                    }
                    array.add(object);

                    //已登录走登录购买,未登录走匿名购买
                    if (XMYApplication.userInfoBean != null) {
                        buyNowLogin(array);
                    } else {
                        buyNowWithoutLogin(array);
                    }
                }

            }
        });
        // Stops at maxNumber with a stock warning. For example, with maxNumber 3 and goodsNumber 3
        // the tap only shows the toast. Otherwise the count rises by one and the field shows the
        // new value.
        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (goodsNumber >= maxNumber) {
                    toast("库存不足");
                } else {
                    goodsNumber++;
                    edt_count.setText("" + goodsNumber);
                }
            }
        });
        // Stops silently at minNumber, which comes from the server's defaultBuynum.
        btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsNumber <= minNumber) {
                    return;
                } else {
                    goodsNumber--;
                    edt_count.setText("" + goodsNumber);
                }
            }
        });
        tv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailActivity.this, ShopCartActivity.class);
                startActivity(intent);
            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetailActivity.this, GoodsCommentActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            }
        });

        // The collect row, the collect icon and the collect label share the same handler. Each
        // needs a logged-in user and chooses the add or cancel request from isCollection.
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XMYApplication.userInfoBean == null) {
                    LoginCheckUtils.start(GoodsDetailActivity.this);
                    return;
                }
                if (!isCollection) {
                    cancelCollection(goodsId);
                } else {
                    addCollection(goodsId);
                }
            }
        });
        iv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XMYApplication.userInfoBean == null) {
                    LoginCheckUtils.start(GoodsDetailActivity.this);
                    return;
                }
                if (!isCollection) {
                    cancelCollection(goodsId);
                } else {
                    addCollection(goodsId);
                }
            }
        });
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XMYApplication.userInfoBean == null) {
                    LoginCheckUtils.start(GoodsDetailActivity.this);
                    return;
                }
                if (!isCollection) {
                    cancelCollection(goodsId);
                } else {
                    addCollection(goodsId);
                }
            }
        });

        // Add-to-cart. It applies the same null normalisation, login rule for activity goods and
        // isPutaway check as buy-now. Here the login check comes before the isPutaway check.
        tv_add_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityType == null) {
                    activityType = "0";
                }
                if (activityId == null) {
                    activityId = "0";
                }
                if (presentId == null) {
                    presentId = "0";
                }
                if (XMYApplication.userInfoBean == null && !activityId.equals("0")) {
                    toast("该商品需要登录后购买");
                    return;
                }

                if (isPutaway) {
                    toast("商品已下架,不能加入购物车");
                    return;
                }

                //没有登录则添加到手机缓存内,登录则提交到服务器
                if (XMYApplication.userInfoBean == null) {

                    JSONObject object = new JSONObject();
                    object.put("goodsId", goodsId);
                    object.put("activityId", activityId);
                    object.put("activityType", activityType);
                    object.put("num", goodsNumber);
                    object.put("presentGoodsId", presentId);
                    object.put("imgPath", goodsImage);
                    object.put("price", goodsPrice);
                    object.put("name", goodsName);
                    object.put("standard", goodsStandard);
                    object.put("unitName", goodsStandard);//单位暂用规格代替

                    cartList.add(object);
                    int cartNum = PreferenceManager.getInstance().addChoppingCart(cartList);

                    if (cartNum > 0) {
                        tv_cart_number.setVisibility(View.VISIBLE);
                        tv_cart_number.setText("" + cartNum);
                    } else {
                        tv_cart_number.setVisibility(View.GONE);
                    }
                    toast("成功加入购物车");
                    // Clearing the batch makes the next tap add only its own item to the stored
                    // cart.
                    cartList.clear();
                } else {
                    JSONObject object = new JSONObject();
                    object.put("goodsId", goodsId);
                    object.put("activityId", activityId);
                    object.put("activityType", activityType);
                    object.put("num", goodsNumber);
                    object.put("presentGoodsId", presentId);
                    // For logged-in users only the ids and quantity go to the server. addShopCart
                    // sends the whole batch and clears it when the server answers.
                    if (spendPointsActivityId > 0) {
                        object.put("activityId", 0);
                        object.put("actId", spendPointsActivityId);
                    }

                    cartList.add(object);

                    addShopCart(cartList);
                }
            }
        });


        // The grey icons and the title start fully transparent. onScrollChanged raises their alpha
        // as the banner scrolls away.
        iv_back_gray.setImageAlpha(0);
        iv_more_gray.setImageAlpha(0);
        iv_share_gray.setImageAlpha(0);
        tv_top_title.setTextColor(Color.argb((int) 0, 1, 24, 28));


        // Sets the banner height to the screen width in pixels, which makes it square. For
        // example, a 1080-pixel-wide screen gives a 1080-pixel banner.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) detail_banner.getLayoutParams();
        linearParams.height = getScreenWidth(this);
        detail_banner.setLayoutParams(linearParams);


        grid_guess = findViewById(R.id.grid_guess);
        adapter = new GuessLikeNewAdapter(this, recommendList);
        grid_guess.setAdapter(adapter);
        grid_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's current list, which is whichever tab loaded
                // last. Tapping it opens another instance of this activity for that goods id.
                JSONObject jsonObject = (JSONObject) adapter.getList().get(position);

                Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
                // The featured list names the id "goodsId", and the guess-like list names it "id".
                // type picks the key that matches the list being shown.
                if (type == 0) {
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("goodsId")));
                } else if (type == 1) {
                    intent.putExtra("goodsId", String.valueOf(jsonObject.getInteger("id")));
                }

                startActivity(intent);

            }
        });

        // Keeping the WebView unfocusable stops it from taking focus inside the scroll container.
        wv_detail.setFocusable(false);

        // Images are blocked here and unblocked in GoodsDetailWebViewClient.onPageFinished, so the
        // description text renders first.
        webSettings = wv_detail.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 页面加载完成后再加载网络图片
        webSettings.setBlockNetworkImage(true);
        //缩放至屏幕
        webSettings.setUseWideViewPort(true);


        // Uses cached content when any exists and goes to the network otherwise. JavaScript is
        // enabled for the description HTML.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        wv_detail.setWebViewClient(new GoodsDetailWebViewClient());



        fl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(fl_more);
            }
        });
        fl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoods();
            }
        });
        // Customer service needs member info. Without it a dialog offers login, which clears
        // stored credentials and broadcasts logout. With it the chat screen opens.
        ll_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XMYApplication.memberInfo == null) {
                    CommonDialog commonDialog = new CommonDialog(GoodsDetailActivity.this, "您还未登录,是否立即登录", false);
                    commonDialog.setCancelable(true);
                    commonDialog.setCanceledOnTouchOutside(true);
                    commonDialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            //删除本地保存的登录信息
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            //发送登出广播
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            sendBroadcast(intent);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                            sweetAlertDialog.dismissWithAnimation();
                            Intent intent2 = new Intent(GoodsDetailActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        }
                    });
                    commonDialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    commonDialog.show();
                    return;
                }
                Intent intent = new Intent(GoodsDetailActivity.this, ChatAty.class);
                startActivity(intent);
            }
        });

        // initListeners must run before the banner's first layout, so that the height is captured
        // and the scroll listener attached.
        initImgData();
        initListeners();
        try {
            getGoodsDetail(goodsId, activityId, activityType);
            getLikeData();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the default display's height in pixels from WindowManager metrics.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Static so other code can call it without an instance. initView and initImgData use it for
     * the banner size and the width field.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }


    private void initImgData() {
        width = GoodsDetailActivity.getScreenWidth(this);
    }

    // 顶部图布局完成后记录其高度并监听滚动
    private void initListeners() {
        // After the banner has been laid out, this stores its height and only then registers the
        // scroll listener. onScrollChanged therefore starts once height holds a measured value.
        detail_banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_top.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = detail_banner.getHeight();
                scrollView.setScrollViewListener(GoodsDetailActivity.this);
            }
        });
    }


    ///-----------------------获取商品详情
    private void getGoodsDetail(String goodsId, String activityId, String activityType) {
        // The user token goes in the JSON body as userToken, and only when memberInfo is set; the
        // header token stays empty. The response is handed to setData on success, and resultMsg is
        // shown otherwise.
        String token = "";
        if (XMYApplication.memberInfo != null) {
            token = XMYApplication.userInfoBean.getToken();
        }
        // The null guards change only the local parameters that go into the request body, not the
        // fields.
        if (activityType == null) {
            activityType = "0";
        }
        if (activityId == null) {
            activityId = "0";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsId", goodsId);
        jsonObject.put("activityId", activityId);
        jsonObject.put("activityType", activityType);
        jsonObject.put("userToken", token);

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/goods/getGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject objData = object.getJSONObject("data");
                            setData(objData);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }


    /**
     * Sets both dimensions to 67 raw pixels, with no density conversion.
     */
    private void setImageSize(ImageView view) {
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        linearParams.height = 67;
        linearParams.width = 67;
        view.setLayoutParams(linearParams);
    }

    /**
     * Treats the argument as density-independent units and returns pixels through applyDimension.
     * For example, 10 at display density 3.0 gives 30.
     */
    private int px2dp(int px) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                px,
                r.getDisplayMetrics()
        );
    }

    @BindView(R.id.cl_active)
    ConstraintLayout cl_active;
    @BindView(R.id.v1)
    View v1;

    @BindView(R.id.iv_bingdian_new)
    ImageView iv_bingdian_new;

    @BindView(R.id.seek_bar)
    SeekBar seek_bar;

    ///-------------------------设置数据
    private void setData(JSONObject object) {

        // getIntValue yields 0 for missing keys, so these fields become "0" rather than null.
        // Later null guards and equals calls rely on that.
        activityType = object.getIntValue("activityType") + "";
        activityId = object.getIntValue("activityId") + "";

        // Resets the activity badge, countdown and end label to their plain-goods state before the
        // activity checks below decide what to show.
        cv_time.setVisibility(View.INVISIBLE);

        v_right_bg.setBackgroundColor(Color.parseColor("#FE292D"));
        tv_over.setVisibility(View.INVISIBLE);


        // Activity type "2" with ids 35 to 38 chooses a badge image. Ids 35, 36 and 38 also show
        // the countdown and end label on the lighter background. Id 37 keeps them hidden. Other
        // ids leave the defaults set above.
        if (activityType.equals("2")) {
            switch (activityId) {
                case "35":
                    Glide.with(this).load("https://img.shop.example/img/activitygoods/bdj_goods.png").into(iv_bingdian_new);
                    cv_time.setVisibility(View.VISIBLE);
                    v_right_bg.setBackgroundColor(Color.parseColor("#FCF08E"));
                    tv_over.setVisibility(View.VISIBLE);
                    cl_active.setVisibility(View.VISIBLE);
                    break;
                case "36":
                    Glide.with(this).load("https://img.shop.example/img/activitygoods/tttj_goods.png").into(iv_bingdian_new);
                    cv_time.setVisibility(View.VISIBLE);
                    v_right_bg.setBackgroundColor(Color.parseColor("#FCF08E"));
                    tv_over.setVisibility(View.VISIBLE);
                    cl_active.setVisibility(View.VISIBLE);
                    break;
                case "37":
                    Glide.with(this).load("https://img.shop.example/img/activitygoods/zjh_goods.png").into(iv_bingdian_new);
                    cv_time.setVisibility(View.INVISIBLE);
                    v_right_bg.setBackgroundColor(Color.parseColor("#FE292D"));
                    tv_over.setVisibility(View.INVISIBLE);
                    cl_active.setVisibility(View.VISIBLE);
                    break;
                case "38":
                    cv_time.setVisibility(View.VISIBLE);
                    v_right_bg.setBackgroundColor(Color.parseColor("#FCF08E"));
                    tv_over.setVisibility(View.VISIBLE);
                    cl_active.setVisibility(View.VISIBLE);
                    Glide.with(this).load("https://img.shop.example/img/activitygoods/mztj_goods.png").into(iv_bingdian_new);
                    break;
            }
        }

        // Read as a count of milliseconds until the activity ends, and split into whole days plus
        // a remainder. Absent values give 0.
        final long endtime = object.getLongValue("endTimeStr");

        final long oneday = 24 * 60 * 60 * 1000;

        // The remainder is below one day (86,400,000 ms), so the int cast cannot overflow. For
        // example, 90,000,000 ms gives 1 day and a remainder of 3,600,000 ms (1 hour).
        final int tempTime = (int) (endtime % oneday);

        // The timer is started on every setData call. A reload of the details replaces the one
        // started before, and onDestroy cancels it.
        if (endTimer != null) {
            endTimer.cancel();
        }
        // The timer runs for endtime ms and ticks every 1000 ms. lastDay starts at the whole days
        // in endtime, so the first tick of the same day does not restart cv_time.
        endTimer = new CustomCountDownTimer(endtime, 1000) {
            private int lastDay = (int) (endtime / oneday);

            @Override
            public void onTick(long needTime) {
                // The day count follows the remaining time. When a day passes, the
                // hour:minute:second view is restarted with the new sub-day remainder.
                int leaveDay = (int) (needTime / oneday);
                if (leaveDay != lastDay) {
                    lastDay = leaveDay;
                    if (cv_time != null) {
                        cv_time.start((int) (needTime % oneday));
                    }
                }

                // With the 90,000,000 ms example the first ticks read "距结束还剩:1天". Once under a
                // day, leaveDay is 0 and only the prefix shows, while cv_time carries the hours.
                if (tv_over != null && leaveDay > 0) {
                    tv_over.setText("距结束还剩:" + leaveDay + "天");
                } else {
                    if (tv_over != null) {
                        tv_over.setText("距结束还剩:");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();


        // Starts the hour:minute:second view with the remainder below one day. The timer above
        // restarts it whenever the day count changes.
        cv_time.start(tempTime);
        // These values feed the purchase and cart payloads and the share sheet.
        presentId = object.getString("presentGoodsId");
        goodsName = object.getString("name");
        goodsStandard = object.getString("standard");
        spendPointsActivityId = object.getIntValue("spendPointsActivityId");
        shareLink = object.getString("shareUrl");

        // A null image URL hides the badge. An empty string leaves its visibility as it was, and a
        // non-empty URL loads and shows it.
        String wmImg = object.getString("wmImg");
        //水印

        if (wmImg != null) {
            if (!TextUtils.isEmpty(wmImg)) {
                Glide.with(this).load(wmImg).into(iv_right_price);
                iv_right_price.setVisibility(View.VISIBLE);
            }
        } else {
            iv_right_price.setVisibility(View.GONE);
        }

        String acImg = object.getString("acImg");

        if (acImg != null) {
            if (!TextUtils.isEmpty(acImg)) {
                Glide.with(this).load(acImg).into(iv_bot_price);
                iv_bot_price.setVisibility(View.VISIBLE);
            }
        } else {
            iv_bot_price.setVisibility(View.GONE);
        }


        if (object.containsKey("sumComment")) {
            if (object.getIntValue("sumComment") > 50) {
                tv_goods_num.setText("评价");
            } else {
                tv_goods_num.setText("评价");
            }
        } else {
            tv_goods_num.setText("评价");
        }


        // Drives both the "已销n%" text and the progress bar. For example, salePercentage 40 shows
        // "已销40%" with the bar at 40.
        if (object.containsKey("salePercentage")) {
            int salePercent = object.getIntValue("salePercentage");
            tv_yx.setText("已销" + salePercent + "%");
            progress_bar.setProgress(salePercent);
        }


        if (object.getBoolean("isPutway") != null) {
            isPutaway = object.getBoolean("isPutway");
        }


        // Gift goods replace the sales text with the gift name, hide the bar and use the gift
        // badge. This runs after the activity switch, so it overrides whatever badge that switch
        // chose.
        if (object.containsKey("presentFullName")) {
            tv_yx.setText("赠品：" + object.getString("presentFullName"));
            progress_bar.setVisibility(View.INVISIBLE);


            Glide.with(this).load("https://img.shop.example/img/activitygoods/mjz_goods.png").into(iv_bingdian_new);
            cv_time.setVisibility(View.INVISIBLE);
            v_right_bg.setBackgroundColor(Color.parseColor("#FE292D"));
            tv_over.setVisibility(View.INVISIBLE);
            cl_active.setVisibility(View.VISIBLE);


        }
        // The activity tag is shown only for a non-empty activityContent. A null or empty value
        // hides it.
        if (object.getString("activityContent") != null) {
            if (TextUtils.isEmpty(object.getString("activityContent"))) {
                tv_tag1.setVisibility(View.GONE);
            } else {
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag1.setText(object.getString("activityContent"));
            }
        } else {
            tv_tag1.setVisibility(View.GONE);
        }

        // Points goods store price "0.0" for the local cart and show the point cost instead of
        // money. Otherwise an activityPrice, when present, becomes the active price, with the
        // regular price struck through beside it.
        if (object.containsKey("spendPoints")) {
            goodsPrice = "0.0";
            tv_goods_price.setText(object.getIntValue("spendPoints") + "积分");
            tv_price_grey.setVisibility(View.GONE);
        } else {
            if (object.getString("activityPrice") != null) {
                goodsPrice = object.getString("activityPrice");
                tv_price_grey.setVisibility(View.VISIBLE);
                tv_price_grey.setText("¥ " + object.getString("price"));
                SpannableString ss = changTVsize("¥ " + object.getString("activityPrice"));
                tv_goods_price.setText(ss);
            } else {
                goodsPrice = object.getString("price");
                tv_price_grey.setVisibility(View.GONE);
                SpannableString ss = changTVsize("¥ " + object.getString("price"));
                tv_goods_price.setText(ss);
            }
        }
        //商品规格
        specList = object.getJSONArray("goodsstandards");
        // A null or empty spec array hides the spec row. Otherwise every spec's standard becomes a
        // tag label in specList order.
        if (specList != null) {
            if (specList.size() > 0) {
                tv_standard.setVisibility(View.GONE);
                ll_spec.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);

                int index = 0;

                viewtexts.clear();
                for (int i = 0; i < specList.size(); i++) {
                    // Finds the spec whose goodId equals the current goodsId, and keeps the last
                    // match. If none matches, index stays 0 and the first tag is selected.
                    if (specList.getJSONObject(i).getInteger("goodId").toString().equals(goodsId)) {
                        index = i;
                    }
                    viewtexts.add(specList.getJSONObject(i).getString("standard"));
                }


                // Preselects the current spec and redraws the tags. Without this the layout would
                // show no selection after a reload.
                mTagAdapter.setSelectedList(new int[]{index});
                mTagAdapter.notifyDataChanged();


                // The expand arrow appears only with more than 3 specs. Its click then lifts the
                // line limit to maxLine.
                if (mTagAdapter.getCount() > 3) {
                    maxLine = mTagAdapter.getCount();
                    iv_spec_info.setVisibility(View.VISIBLE);
                } else {
                    iv_spec_info.setVisibility(View.GONE);
                }


            } else {
                tv_standard.setVisibility(View.GONE);
                ll_spec.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
            }
        } else {
            tv_standard.setVisibility(View.GONE);
            ll_spec.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
        }

        // The coupon list is replaced only when the response has coupons. An empty or missing
        // array leaves the list from the previous load.
        JSONArray coupons = object.getJSONArray("coupons");
        if (coupons != null && coupons.size() > 0) {
            couponList.clear();
            for (int i = 0; i < coupons.size(); i++) {
                CouponCenter.DataBean bean = new CouponCenter.DataBean();
                bean.setId(coupons.getJSONObject(i).getLong("id"));
                bean.setCouponValue(coupons.getJSONObject(i).getDoubleValue("couponValue"));
                bean.setQuota(coupons.getJSONObject(i).getIntValue("quota"));

                couponList.add(bean);
            }
            mCouponAdapter.setNewData(couponList);
        }

        // A non-empty typeName is drawn as a tag in front of the name through
        // TagTextView.setContentAndTag. Otherwise the plain name is set.
        if (TextUtils.isEmpty(object.getString("typeName"))) {
            tv_name.setText(object.getString("name"));
        } else {
            List<String> tags = new ArrayList<>();
            tags.add(object.getString("typeName"));
            tv_name.setContentAndTag(object.getString("name"), tags);
        }

        tv_send_area.setText("配送范围: " + object.getString("delivery"));
        tv_score.setText("赠送积分: " + object.getString("points"));


        // Null and empty standards both display "无".
        if (object.getString("standard") != null) {
            if (!object.getString("standard").equals("")) {
                goods_standard.setText("重量/规格: " + object.getString("standard"));
            } else {
                goods_standard.setText("重量/规格: 无");
            }
        } else {
            goods_standard.setText("重量/规格: 无");
        }

        goods_name.setText("商品: " + object.getString("name"));
        sale_name.setText("商家: " + object.getString("supplierName"));
        package_type.setText("包装方式: " + object.getString("packMethod"));
        save_method.setText("存储方式: " + object.getString("storeageMethod"));

        // Drops a trailing ".0" before adding the percent sign. For example, "98.0" shows "98%"
        // while "97.5" shows "97.5%". An empty or missing value leaves the previous text.
        if (!TextUtils.isEmpty(object.getString("goodsComment"))) {
            if (object.getString("goodsComment").endsWith(".0")) {
                tv_comment_number.setText(object.getString("goodsComment").substring(0, object.getString("goodsComment").length() - 2) + "%");
            } else {
                tv_comment_number.setText(object.getString("goodsComment") + "%");
            }
        }

        // Sets the quantity bounds used by the plus and minus buttons. goodsNumber itself is not
        // changed here.
        maxNumber = object.getInteger("num");
        minNumber = object.getInteger("defaultBuynum");
        // The server flag sets isCollection and picks the bottom and top collect icons to match.
        isCollection = object.getBoolean("isCollect");
        if (!isCollection) {
            iv_collect.setImageResource(R.mipmap.iv_collection_bot_pre);
            iv_collection.setImageResource(R.mipmap.iv_collection_pre_new);
        } else {
            iv_collect.setImageResource(R.mipmap.iv_collection_bot_nor);
            iv_collection.setImageResource(R.mipmap.iv_collection_nor_new);
        }

        // The banner is rebuilt from the new image list. Its first URL becomes goodsImage for
        // anonymous cart entries and for the share image.
        imageList.clear();
        imageList = object.getJSONArray("images");
        setBanner(imageList);


        if (imageList.size() > 0) {
            goodsImage = imageList.get(0).toString();
        }

        //商品详情
        String categoryDescriptionImg = object.getString("categoryDescriptionImg");
        // The description HTML is assembled from topContent, phIntroduced and the category image.
        detail = object.getString("phIntroduced");
        String toHtml = object.getString("topContent");
        if (toHtml == null) {
            toHtml = "";
        }
        // The body is wrapped only when there is a category image or a non-empty introduction. It
        // is centred, with bottom padding so the last lines are not hidden behind the bottom bar.
        // Otherwise detail keeps the raw value, and the handler skips only null.
        if (!TextUtils.isEmpty(categoryDescriptionImg) || (detail != null && !detail.equals(""))) {
            detail = "<html>\n" + "<title></title>\n" + "<body>\n" +
                    "<div align=\"center\"style=\"padding-bottom:150px\" >" + toHtml + detail + "<img  src=\"" + categoryDescriptionImg + "\"/></div> " +
                    "</body>\n" + "\n" + "</html>";
        }


        // A background thread waits two seconds and then posts arg1 1 to handler. The WebView load
        // therefore happens on the main thread after the rest of the page has been filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Shrinks the first character and everything from the first "." onward to 60 % size. For
     * example, "¥ 25.8" keeps "¥" and ".8" small and "25" full size. Without a ".", only the first
     * character shrinks.
     */
    public static SpannableString changTVsize(String text) {
        //text 为要改变大小的价格字符串，如"¥25.8"
        SpannableString ss = new SpannableString(text);
        if (text.contains("¥")) {
            ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.6f), text.indexOf("."), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Runs on the thread that created the activity. Messages with arg1 1 load the current detail
     * HTML without a base URL. The null check on wv_detail covers the case after destroyWebView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (detail != null && wv_detail != null) {
                        wv_detail.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Banner page taps are registered in setBanner but trigger nothing.
     */
    @Override
    public void onItemClick(int position) {

    }


    /**
     * 图片轮播
     *
     * @param imageList
     */
    private void setBanner(JSONArray imageList) {
        // Converts the JSON array to strings and gives them to the banner. Each page is drawn by a
        // new DetailBannerAdapter holder, with centred dot indicators.
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            pictures.add(imageList.get(i).toString());
        }

        detail_banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new DetailBannerAdapter();
            }
        }, pictures)
                //设置指示器样式
                .setPageIndicator(new int[]{R.drawable.banner_unselected_radius, R.drawable.banner_selected_radius})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//设置指示器位置（左、中、右）
                .setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_spec_arrow, R.id.goods_name, R.id.iv_spec_info, R.id.ll_goto})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_name:
            case R.id.iv_spec_arrow:
                // isHide is true while the panel is shown. Each tap flips the panel, the arrow
                // image and the flag together.
                if (isHide) {
                    ll_spec_new.setVisibility(View.GONE);
                    iv_spec_arrow.setImageResource(R.mipmap.arrow_filter_down);
                    isHide = false;
                } else {
                    ll_spec_new.setVisibility(View.VISIBLE);
                    iv_spec_arrow.setImageResource(R.mipmap.arrow_filter_up);
                    isHide = true;
                }
                break;
            case R.id.ll_goto:
                sv_container.smoothOpen(true);
                break;
            case R.id.iv_spec_info:
                // isSpecHide is true while the tags are expanded. notifyDataChanged re-lays them
                // out under the new line limit.
                if (isSpecHide) {
                    isSpecHide = false;
                    iv_spec_info.setImageResource(R.mipmap.arrow_filter_down);
                    recycler_spec.setMaxLine(3);
                    mTagAdapter.notifyDataChanged();
                } else {
                    isSpecHide = true;
                    iv_spec_info.setImageResource(R.mipmap.arrow_filter_up);
                    recycler_spec.setMaxLine(maxLine);
                    mTagAdapter.notifyDataChanged();
                }

                break;
        }
    }

    private boolean isHide = false;
    private boolean isSpecHide = false;


    /**
     * 加入购物车
     */
    private void addShopCart(JSONArray cartList) {
        // The request body is the cart array itself. The wrapping object built here is not what
        // gets sent.
        JSONObject object = new JSONObject();
        object.put("shoppingCart", cartList);

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/addGoodsToCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(cartList.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        // Both outcomes clear the caller's batch, which is the cartList field. On
                        // success the badge is refreshed from the server cart.
                        if (object.getIntValue("resultCode") == 200) {
                            toast("成功加入购物车");
                            cartList.clear();

                            //加入购物车后获取购物车数量,显示在购物车图标右上角
                            getShopCartList();
                        } else {
                            cartList.clear();
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 获取商品上推荐商品
     */
    private void getRecommendData() {
        // Posts an empty JSON body, with the token only when a user is logged in. Code 200
        // replaces the grid data, code 100 clears the stored login and broadcasts logout, and
        // other codes show resultMsg.
        JSONObject jsonObject = new JSONObject();

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/user/getGuessLikeGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            if (object.getJSONArray("data") != null) {
                                // When data is null, the adapter gets the previous list back, so
                                // the grid keeps what it showed.
                                recommendList = object.getJSONArray("data");
                                adapter.setData(recommendList);
                            } else {
                                adapter.setData(recommendList);
                            }
                        } else if (object.getIntValue("resultCode") == 100) {
                            //token失效，清除登录信息
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            //发送登出广播
                            Intent intent1 = new Intent("com.app.xmy.logout");
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("isLogin", "0");
                            intent1.putExtras(bundle1);
                            sendBroadcast(intent1);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 获取精选商品
     */
    private void getLikeData() {
        // Same flow as getRecommendData, but it requests the featured list. Its items carry the id
        // under "goodsId", which matches type 0.
        JSONObject jsonObject = new JSONObject();

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/common/getAppSeriousGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            if (object.getJSONArray("data") != null) {
                                recommendList = object.getJSONArray("data");
                                adapter.setData(recommendList);
                            } else {
                                adapter.setData(recommendList);
                            }
                        } else if (object.getIntValue("resultCode") == 100) {
                            //token失效，清除登录信息
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            //发送登出广播
                            Intent intent1 = new Intent("com.app.xmy.logout");
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("isLogin", "0");
                            intent1.putExtras(bundle1);
                            sendBroadcast(intent1);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Reads the server cart only to count its lines for the badge. The token comes from
     * userInfoBean, so callers invoke it only while logged in, from onResume and after a
     * successful add.
     */
    private void getShopCartList() {
        JSONObject object = new JSONObject();

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/findGoodsCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONArray cartList = object.getJSONArray("data");
                            // The response can arrive after the views are unbound. Returning early
                            // then avoids touching a null badge.
                            if (tv_cart_number == null){
                                return;
                            }
                            if (cartList.size() > 0) {
                                tv_cart_number.setVisibility(View.VISIBLE);
                                tv_cart_number.setText("" + cartList.size());
                            } else {
                                tv_cart_number.setVisibility(View.GONE);
                            }
                        } else {
                            if (tv_cart_number != null) {
                                tv_cart_number.setVisibility(View.GONE);
                            }
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    ///收藏商品
    private void addCollection(String goodsId) {
        // Sends isCollect "0" to collect the goods. On success isCollection becomes false and the
        // collected icons are shown, so the next tap takes the cancel path.
        JSONObject object = new JSONObject();
        object.put("goodsId", goodsId);
        object.put("isCollect", "0");
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/goods/collectGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            toast("收藏成功");
                            isCollection = false;
                            iv_collect.setImageResource(R.mipmap.iv_collectopn_bot_pre);
                            iv_collection.setImageResource(R.mipmap.iv_collection_pre_new);

                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    ///取消收藏
    private void cancelCollection(String goodsId) {
        // Sends isCollect "1" to the same endpoint to remove the goods from the collection. On
        // success isCollection becomes true, so the next tap collects again.
        JSONObject object = new JSONObject();
        object.put("goodsId", goodsId);
        object.put("isCollect", "1");
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/goods/collectGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            toast("收藏取消成功");
                            isCollection = true;
                            iv_collect.setImageResource(R.mipmap.iv_collection_bot_nor);
                            iv_collection.setImageResource(R.mipmap.iv_collection_nor_new);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 规格列表点击事件
     *
     * @param position
     */
    @Override
    public void itemClickCallBack(int position) {
        // Marks only the chosen spec with isCheck true and redraws specAdapter. Then it reloads
        // the page for that spec's goods id.
        JSONObject jsonObject = specList.getJSONObject(position);

        for (int i = 0; i < specList.size(); i++) {
            if (i == position) {
                specList.getJSONObject(i).put("isCheck", true);
            } else {
                specList.getJSONObject(i).put("isCheck", false);
            }
        }
        specAdapter.notifyDataSetChanged();

        goodsId = jsonObject.getString("goodId");

        //切换规格后刷新商品信息
        getSpecGoods(goodsId, activityId, activityType);

    }

    /**
     * 选中规格,刷新商品信息
     *
     * @param goodsId
     * @param activityId
     * @param activityType
     */
    private void getSpecGoods(String goodsId, String activityId, String activityType) {
        // Uses the same endpoint and token rule as getGoodsDetail. The response goes to
        // setSpecData, so the activity badge, countdown, coupons and spec list keep their current
        // state.
        String token = "";
        if (XMYApplication.memberInfo != null) {
            token = XMYApplication.userInfoBean.getToken();
        }
        if (activityType == null) {
            activityType = "0";
        }
        if (activityId == null) {
            activityId = "0";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goodsId", goodsId);
        jsonObject.put("activityId", activityId);
        jsonObject.put("activityType", activityType);
        jsonObject.put("userToken", token);
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/goods/getGoods?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject objData = object.getJSONObject("data");
                            setSpecData(objData);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * 设置规格后,重新加载商品数据
     *
     * @param object
     */
    private void setSpecData(JSONObject object) {
        // Refreshes the price, name, details, quantity bounds, collect state, banner and
        // description for the chosen spec. Unlike setData it does not touch activity fields, the
        // timer, sales or coupons.
        goodsName = object.getString("name");
        goodsStandard = object.getString("standard");

        if (object.getString("activityPrice") != null) {
            goodsPrice = object.getString("activityPrice");
            SpannableString ss = changTVsize("¥ " + object.getString("activityPrice"));
            tv_goods_price.setText(ss);
            tv_price_grey.setText("¥ " + object.getString("price"));
            tv_price_grey.setVisibility(View.VISIBLE);
        } else {
            goodsPrice = object.getString("price");
            SpannableString ss = changTVsize("¥ " + object.getString("price"));
            tv_goods_price.setText(ss);
            tv_price_grey.setVisibility(View.GONE);

        }


        if (TextUtils.isEmpty(object.getString("typeName"))) {
            tv_name.setText(object.getString("name"));
        } else {
            List<String> tags = new ArrayList<>();
            tags.add(object.getString("typeName"));
            tv_name.setContentAndTag(object.getString("name"), tags);
        }
        tv_send_area.setText("配送范围: " + object.getString("delivery"));
        tv_score.setText("赠送积分: " + object.getString("points"));
        tv_standard.setText(object.getString("standard"));
        goods_name.setText("商品: " + object.getString("name"));
        sale_name.setText("商家: " + object.getString("supplierName"));
        package_type.setText("包装方式: " + object.getString("packMethod"));
        save_method.setText("存储方式: " + object.getString("storeageMethod"));
        goods_standard.setText("重量/规格: " + object.getString("standard"));
        // Shows goodsComment exactly as received, without the ".0" trimming and percent sign that
        // setData applies.
        tv_comment_number.setText(object.getString("goodsComment"));
        maxNumber = object.getInteger("num");
        minNumber = object.getInteger("defaultBuynum");
        isCollection = object.getBoolean("isCollect");
        if (!isCollection) {
            iv_collect.setImageResource(R.mipmap.iv_collectopn_bot_pre);
            iv_collection.setImageResource(R.mipmap.iv_collection_pre_new);
        } else {
            iv_collect.setImageResource(R.mipmap.iv_collection_bot_nor);
            iv_collection.setImageResource(R.mipmap.iv_collection_nor_new);
        }

        imageList.clear();
        imageList = object.getJSONArray("images");
        setBanner(imageList);
        if (imageList.size() > 0) {
            goodsImage = imageList.get(0).toString();
        }

        String categoryDescriptionImg = object.getString("categoryDescriptionImg");
        detail = object.getString("phIntroduced");
        String toHtml = object.getString("topContent");
        if (toHtml == null) {
            toHtml = "";
        }
        if (!TextUtils.isEmpty(categoryDescriptionImg) || (detail != null && !detail.equals(""))) {
            detail = "<html>\n" + "<title></title>\n" + "<body>\n" +
                    "<div align=\"center\"style=\"padding-bottom:150px\" >" + toHtml + detail + "<img  src=\"" + categoryDescriptionImg + "\"/></div> " +
                    "</body>\n" + "\n" + "</html>";
        }
        // Same two-second delayed WebView reload as in setData, for the new spec's description.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    // 获取好评率
    private void getGoodComments() {
        // Fetches good and bad comment counts and shows the good share as a whole percent. For
        // example, 3 good and 1 bad gives 0.75, formatted "#.00" as ".75", then 75 → "75%". With
        // no comments the text is left alone.
        JSONObject object = new JSONObject();
        object.put("goodsId", goodsId);

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/comment/findCommentScaleByGoodsId?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject objData = object.getJSONObject("data");

                            int goodCommentCount = objData.getInteger("goodComment");
                            int badCommentCount = objData.getInteger("badComment");
                            //计算百分比
                            DecimalFormat df = new DecimalFormat("#.00");
                            df.setRoundingMode(RoundingMode.HALF_UP);
                            int sumCommentCount = goodCommentCount + badCommentCount;
                            if (sumCommentCount > 0) {
                                String myDoubleStr = df.format((float) goodCommentCount / (sumCommentCount));
                                float percent = Float.parseFloat(myDoubleStr) * 100;
                                tv_comment_number.setText((int) percent + "%");
                            }
                        }
                    }
                });
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        // Setting the field to null afterwards makes the handler skip any pending description
        // load.
        if (wv_detail != null) {
            wv_detail.destroy();
            wv_detail.clearHistory();
            wv_detail.clearCache(true);
            wv_detail.loadUrl("about:blank");
            wv_detail.freeMemory();
            wv_detail.pauseTimers();
            wv_detail = null;
        }
    }

    /**
     * 分享商品
     */
    protected void shareGoods() {

        // Opens the one-key share sheet with the app name as title and the goods name as text.
        // goodsImage is the picture. shareLink is the link, or the site root when the server sent
        // none; an empty link is not replaced.
        String link = "";
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        if (shareLink != null) {
            link = shareLink;
        } else {
            link = "https://m.shop.example/";
        }

        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl(link);

        oks.setText(goodsName);
        oks.setImageUrl(goodsImage);
        oks.setUrl(link);
        oks.setComment("");
        oks.setSite(goodsName);
        oks.setSiteUrl(link);
        //启动分享GUI
        oks.show(this);

    }

    /**
     * Posts the order lines as a JSON array with the user token. Each returned line becomes an
     * entry for ConfirmOrderActivity, passed as a JSON string extra named "goodsList".
     */
    private void buyNowLogin(JSONArray array) {
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/order/buyNow?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(array.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject objData = object.getJSONObject("data");
                            JSONArray goodsarray = objData.getJSONArray("list");


                            JSONArray goodsList = new JSONArray();
                            for (int i = 0; i < goodsarray.size(); i++) {

                                JSONObject object1 = new JSONObject();
                                object1.put("id", goodsarray.getJSONObject(i).getString("goodsId"));
                                object1.put("num", goodsarray.getJSONObject(i).getString("num"));
                                object1.put("activityType", goodsarray.getJSONObject(i).getString("activityType"));
                                object1.put("presentGoodsId", goodsarray.getJSONObject(i).getString("presentGoodsId"));
                                // Lines that belong to a points activity carry pointsActId. All
                                // others carry activityId instead, never both.
                                if (goodsarray.getJSONObject(i).getInteger("pointsActId") != null) {
                                    //积分活动
                                    object1.put("pointsActId", goodsarray.getJSONObject(i).getString("pointsActId"));
                                } else {
                                    //其他活动
                                    object1.put("activityId", goodsarray.getJSONObject(i).getString("activityId"));
                                }
                                goodsList.add(object1);
                            }

                            Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsList", goodsList.toJSONString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Repeats the login rule for activity goods before the anonymous purchase. Then it posts
     * without a token and opens ConfirmOrderWithoutLoginActivity with the same line format.
     */
    private void buyNowWithoutLogin(JSONArray array) {
        if (XMYApplication.userInfoBean == null && !activityId.equals("0")) {
            LoginCheckUtils.start(this);
            return;
        }

        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/order/buyNowAnonymous?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(array.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSONObject.parseObject(response);
                        if (object.getIntValue("resultCode") == 200) {
                            JSONObject objData = object.getJSONObject("data");
                            JSONArray goodsarray = objData.getJSONArray("list");

                            JSONArray goodsList = new JSONArray();
                            for (int i = 0; i < goodsarray.size(); i++) {

                                JSONObject object1 = new JSONObject();
                                object1.put("id", goodsarray.getJSONObject(i).getString("goodsId"));
                                object1.put("num", goodsarray.getJSONObject(i).getString("num"));
                                object1.put("activityType", goodsarray.getJSONObject(i).getString("activityType"));
                                object1.put("presentGoodsId", goodsarray.getJSONObject(i).getString("presentGoodsId"));
                                if (goodsarray.getJSONObject(i).getInteger("pointsActId") != null) {
                                    //积分活动
                                    object1.put("pointsActId", goodsarray.getJSONObject(i).getString("pointsActId"));
                                } else {
                                    //其他活动
                                    object1.put("activityId", goodsarray.getJSONObject(i).getString("activityId"));
                                }
                                goodsList.add(object1);
                            }
                            Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderWithoutLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsList", goodsList.toJSONString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            showDialog(object.get("resultMsg").toString());
                        }
                    }
                });
    }

    /**
     * Spec picks from GoodsViewGroup use the position as an index into specList, just as tag taps
     * do.
     */
    @Override
    public void onGroupItemClick(int position) {
        goodsId = specList.getJSONObject(position).getString("goodId");

        //切换规格后刷新商品信息
        getSpecGoods(goodsId, activityId, activityType);
    }

    /**
     * Fades the title bar in over the banner height. For example, with height 1080 and y 540,
     * scale is 0.5 and alpha is 127. The bar background and grey icons then sit at half opacity,
     * and past the banner the bar stays opaque white.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) { // 顶部图处于最顶部，标题栏透明
            rl_top.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            iv_back_bg.setImageAlpha(255);
            iv_share_bg.setImageAlpha(255);
            iv_more_bg.setImageAlpha(255);
        } else if (y > 0 && y <= height) { // 滑动过程中，渐变
            float scale = (float) y / height;
            float alpha = (255 * scale);
            // 设置文字渐变动画
            tv_top_title.setTextColor(Color.argb((int) alpha, 1, 24, 28));
            // 只改变layout背景透明度，不改变其他内容
            rl_top.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            iv_back_bg.setImageAlpha((int) (-alpha));
            iv_more_bg.setImageAlpha((int) (-alpha));
            iv_share_bg.setImageAlpha((int) (-alpha));
            iv_back_gray.setImageAlpha((int) (alpha));
            iv_share_gray.setImageAlpha((int) (alpha));
            iv_more_gray.setImageAlpha((int) (alpha));

        } else {
            // 滑动到下方后，保持标题栏背景
            rl_top.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    private CustomGridView grid_guess;
    /**
     * Two-part container. Its lower part is opened by the ll_goto click.
     */
    @BindView(R.id.sv_container)
    SlideDetailsLayout sv_container;

    /**
     * WebView客户端
     */
    private class GoodsDetailWebViewClient extends WebViewClient {
        /**
         * Works with initView, which blocks network images: each description load ends in
         * onPageFinished, which allows images again. After the first page they stay allowed for
         * later reloads.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 不在页面内打开链接
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webSettings.setBlockNetworkImage(false);// 页面加载完成后再加载图片
        }
    }

}
