/*
 * Shows a two-page recharge screen whose pages are a shopping-card fragment and an
 * activation-details fragment. It also has a share button, an overflow menu and a banner image
 * loaded from the server. initView wires everything in order: it styles the tab strip, hooks the
 * pager, builds the popup menu and then calls getBanner. The fragment fields are filled lazily by
 * the inner pager adapter and read back by the page-change listener. The banner request runs
 * asynchronously, and its callback writes into iv_banner only while the activity is still alive.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.fragment.ActiveDetailFragment;
import com.app.xmy.ui.fragment.ShoppingCardFragment;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.ui.view.PagerSlidingTabStrip;
import com.app.xmy.util.AppManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;

import okhttp3.Call;
import okhttp3.MediaType;

public class ShoppingCardActivity extends BaseActivity {

    ImageView iv_more;

    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    /**
     * Cached instance for page 0, created on first request by MyPagerAdapter.getItem.
     */
    private ShoppingCardFragment fruit;
    /**
     * Cached instance for page 1. It stays null until the adapter first creates it, which is why
     * the page listener null-checks it before refreshing.
     */
    public ActiveDetailFragment life;
    /**
     * Popup menu anchored to iv_more. It is assigned after iv_more's click listener is set, but a
     * click can only arrive after initView returns, so the field is filled by then.
     */
    public HSHPopWindow fxPopWindow;
    private ImageView iv_banner;
    private LinearLayout iv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_card);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("充值中心");
        setBack();
        setOverflowShowingAlways();
        // dm must be read before setTabsValue, which uses it for every dp and sp conversion.
        dm = getResources().getDisplayMetrics();
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every selection of the second tab, not just the first one, so the
                // activation details reload each time the user switches to them.
                if (position == 1) {
                    if (life != null) {
                        life.refresh();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTabsValue();
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        iv_share=(LinearLayout)findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        iv_more=(ImageView)findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
        fxPopWindow = new HSHPopWindow(this, R.layout.popupwindow_more_search, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // Positions follow the item order of popupwindow_more_search. Items 0, 3 and 4
                // need a logged-in member, while items 1 and 2 do not.
                switch (position) {
                    case 0://消息
                        // When memberInfo is null, the method returns after the toast, so no
                        // screen is opened.
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intentMessage = new Intent(ShoppingCardActivity.this, MessageActivity.class);
                        startActivity(intentMessage);
                        break;
                    case 1://首页
                        // The broadcast carrying isLogin "1" goes out first, then MainActivity is
                        // started and this screen finishes, so back does not return here.
                        Intent intent1 = new Intent("com.app.xmy.back.home");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isLogin", "1");
                        intent1.putExtras(bundle);
                        sendBroadcast(intent1);
                        Intent intent11 = new Intent(ShoppingCardActivity.this, MainActivity.class);
                        startActivity(intent11);
                        finish();
                        break;
                    case 2://搜索
                        Intent intent2 = new Intent(ShoppingCardActivity.this, SearchActivity.class);
                        startActivity(intent2);
                        break;
                    case 3://收藏
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent3 = new Intent(ShoppingCardActivity.this, CollectionActivity.class);
                        startActivity(intent3);
                        break;
                    case 4://足迹
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent4 = new Intent(ShoppingCardActivity.this, FootPrintActivity.class);
                        startActivity(intent4);
                        break;
                }
            }
        }, false);

        // Called last so that iv_banner is already bound when the response arrives.
        getBanner();

    }

    /**
     * Dimensions are converted to pixels with the screen metrics. For example, at density 3 the
     * 1dp underline becomes 3px and the 2dp indicator becomes 6px, and at a scaled density of 3
     * the 14sp text becomes 42px. The float results are truncated to int.
     */
    private void setTabsValue() {
        // 设置Tab不自动填充满屏幕
        tabs.setShouldExpand(false);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(getResources().getColor(
                R.color.color_font_green));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(getResources().getColor(
                R.color.color_font_green));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }
    /**
     * Uses reflection to clear ViewConfiguration's private sHasPermanentMenuKey flag, so the
     * system treats the device as having no hardware menu key and shows the action-bar overflow
     * button. If the field is absent or inaccessible, the exception is only printed and the screen
     * carries on.
     */
    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Produces the two pages in order, reusing the activity's cached fragment fields rather than
     * building new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"购物卡", "激活明细"};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles double as the page count, so a new page needs both a title here and a case in
            // getItem.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when the fragment for that position is not
            // already held by the FragmentManager. The null checks additionally keep the activity
            // fields pointing at the instance returned.
            switch (position) {
                case 0:
                    if (fruit == null) {
                        fruit = new ShoppingCardFragment();
                    }
                    return fruit;
                case 1:
                    if (life == null) {
                        life = new ActiveDetailFragment();
                    }
                    return life;

                // getCount returns 2, so only positions 0 and 1 are normally requested.
                default:
                    return null;
            }
        }

    }
    /**
     * 获取banner
     */
    private void getBanner() {
        // The request body is an empty JSON object, and the token header alone identifies the
        // user.
        JSONObject jsonObject = new JSONObject();

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://api.shopapp.example/common/shoppingCardBindingImg?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An answer that comes after the screen was closed is dropped.
                        if (isDestroyed()) {
                            return;
                        }
                        // fastjson's getIntValue yields 0 when resultCode is missing, so such a
                        // response takes the error branch.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        int resultCode = jsonObject.getIntValue("resultCode");
                        if (resultCode == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String imgPath = data.getString("imgPath");
                            // Loads data.imgPath center-cropped. It falls back to default_header
                            // if the image fails, and caches the transformed result on disk.
                            Glide.with(ShoppingCardActivity.this)
                                    .load(imgPath)
                                    .centerCrop()
                                    .error(R.mipmap.default_header)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(iv_banner);
                        } else {
                            // Any non-200 code shows the server's resultMsg in a dialog, while a
                            // network failure in onError is ignored silently.
                            String resultMsg = jsonObject.get("resultMsg").toString();
                            showDialog(resultMsg);
                        }
                    }
                });
    }
}
