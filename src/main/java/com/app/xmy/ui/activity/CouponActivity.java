/*
 * Shows the user's coupons in three swipeable tabs. Each tab is a CouponFragment for page key "0",
 * "1" or "2", and the tab titles carry per-status counts fetched from the server. Every resume
 * posts a request for those counts, writes them into the titles and only then attaches a fresh
 * pager adapter, so the page fragments exist only after that reply. A dropdown of coupon kinds and
 * two sort labels (time and price) set the shared type and order strings, which go with the
 * current page key to the visible fragment's refreshData. A header button asks for a coupon code
 * and posts it for binding; on success it reloads the counts and the current page.
 */
package com.app.xmy.ui.activity;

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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.CouponBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.fragment.CouponFragment;
import com.app.xmy.ui.view.DropdownButtonCoupon;
import com.app.xmy.ui.view.DropdownListViewCoupon;
import com.app.xmy.ui.view.PagerSlidingTabStrip;
import com.app.xmy.ui.view.fitler.DropdownItemObject;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Acts as the Container for its single dropdown list, which calls back into show, hide and
 * onSelectionChanged.
 */
public class CouponActivity extends BaseActivity implements DropdownListViewCoupon.Container
{
    /**
     * Sort labels: the chosen one turns green and the other black, and selecting a page or a
     * filter turns both black again.
     */
    private TextView tv_time, tv_price;
    private LinearLayout ll_time;
    /**
     * order is "" for no sort, "1" after a tap on the time label and "2" after a tap on the price
     * label. type is "" or the selected dropdown item's id as text.
     */
    private String order = "", type = "";
    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    /**
     * Fragments for pages 0, 1 and 2, filled by the adapter's getItem or instantiateItem and null
     * until an adapter is attached.
     */
    private CouponFragment fruit, life, home;
    private JSONArray dataList;
    /**
     * The three tab entries. Each entry's name is matched against the server's "name" field to
     * rewrite its title with a count, and the same list is reused on every reload.
     */
    private List<CouponBean> titleList;
    private MyPagerAdapter myPagerAdapter;
    private ViewPager pager;
    private DropdownButtonCoupon chooseType;
    private View mask;
    private DropdownListViewCoupon dropdownType;
    private Animation dropdown_in;
    private Animation dropdown_out;
    private Animation dropdown_mask_out;
    private List<DropdownItemObject> chooseTypeData = new ArrayList<>();
    /**
     * The dropdown list now open, or null when none is. The mask-out listener reads this null to
     * decide whether to collapse everything.
     */
    private DropdownListViewCoupon currentDropdownList;
    /**
     * Index of the selected tab (0 to 2), changed only in onPageSelected. Every sort or filter
     * handler uses it to pick which fragment to refresh.
     */
    private int curPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        AppManager.getAppManager().addActivity(CouponActivity.this);
        // Both lists must exist before initView, which adds the three tab entries to titleList.
        dataList = new JSONArray();
        titleList = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back to this screen refetches the counts, builds a new
        // adapter and returns to page 0.
        getCouponNumber();
    }

    public void initView()
    {
        setBack();
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        // The tabs are seeded with count 0, so titles read "(0)" until the server answers, or keep
        // it if the request fails. The order of adding fixes the tab order 0, 1, 2, which must
        // match the fragment keys used in getItem.
        CouponBean couponBean = new CouponBean();
        couponBean.setTitle("未使用(0)");
        couponBean.setNumber("0");
        couponBean.setName("未使用");
        titleList.add(couponBean);
        couponBean = new CouponBean();
        couponBean.setTitle("使用记录(0)");
        couponBean.setNumber("0");
        couponBean.setName("使用记录");
        titleList.add(couponBean);
        couponBean = new CouponBean();
        couponBean.setTitle("已过期(0)");
        couponBean.setName("已过期");
        couponBean.setNumber("0");
        titleList.add(couponBean);
        setOverflowShowingAlways();
        dm = getResources().getDisplayMetrics();

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Fills chooseTypeData, which init() below binds to the dropdown, so it has to run first.
        setFilterData();
        //筛选
        chooseType = (DropdownButtonCoupon) findViewById(R.id.db_all);
        mask = findViewById(R.id.mask);
        dropdownType = (DropdownListViewCoupon) findViewById(R.id.dropdownType);
        dropdown_in = AnimationUtils.loadAnimation(CouponActivity.this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(CouponActivity.this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(CouponActivity.this, R.anim.dropdown_mask_out);
        init();
        // The mask covers the content while a list is open, so a tap outside the list closes it.
        mask.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hide();
            }
        });
        // tv_right opens a dialog for a coupon code, and the code entered is passed to bindCoupon.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DialogUtil.bindCoupon(CouponActivity.this, new DialogUtil.SelectClickListener()
                {
                    @Override
                    public void selectCallBack(String data)
                    {
                        bindCoupon(data);
                    }
                });
            }
        });
        ll_time.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Example: on page 1 with type "2", a tap here calls life.refreshData("1", "2",
                // "1").
                order = "1";
                tv_time.setTextColor(getResources().getColor(R.color.color_font_green));
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                switch (curPosition)
                {
                    case 0:
                        if (fruit != null) fruit.refreshData("0", type, order);
                        break;
                    case 1:
                        if (life != null) life.refreshData("1", type, order);
                        break;
                    case 2:
                        if (home != null) home.refreshData("2", type, order);
                        break;
                }
            }
        });
        tv_price.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same as the time handler, with order "2".
                order = "2";
                tv_price.setTextColor(getResources().getColor(R.color.color_font_green));
                tv_time.setTextColor(getResources().getColor(R.color.color_font_black));
                switch (curPosition)
                {
                    case 0:
                        if (fruit != null) fruit.refreshData("0", type, order);
                        break;
                    case 1:
                        if (life != null) life.refreshData("1", type, order);
                        break;
                    case 2:
                        if (home != null) home.refreshData("2", type, order);
                        break;
                }
            }
        });

    }

    private void init()
    {
        // onPageSelected repeats this same bind call to put the dropdown back at index 0 after a
        // page change.
        dropdownType.bind(chooseTypeData, chooseType, this, 0);

        // Starts with the list, mask and button all closed.
        reset();

        dropdown_mask_out.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // A list opened by show while the mask was fading makes currentDropdownList
                // non-null again, so reset is skipped and the new list stays visible.
                if (currentDropdownList == null)
                {
                    reset();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
    }

    /**
     * Closes the dropdown at once and without animation: unchecks the button, hides list and mask,
     * and cancels any running animation. Used at startup, on page change and at the end of the
     * mask fade.
     */
    private void reset()
    {
        chooseType.setChecked(false);
        dropdownType.setVisibility(View.GONE);
        mask.setVisibility(View.GONE);
        dropdownType.clearAnimation();
        mask.clearAnimation();
    }

    @Override
    public void show(DropdownListViewCoupon dropdownListView)
    {
        // A list that was already open is hidden at once. Its out animation starts, but its
        // visibility goes to GONE right away rather than after the animation.
        if (currentDropdownList != null)
        {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.setVisibility(View.GONE);
            currentDropdownList.button.setChecked(false);
        }
        currentDropdownList = dropdownListView;
        mask.clearAnimation();
        // The mask appears at once, without animation, so taps outside the new list reach the mask
        // listener.
        mask.setVisibility(View.VISIBLE);
        currentDropdownList.clearAnimation();
        currentDropdownList.startAnimation(dropdown_in);
        currentDropdownList.setVisibility(View.VISIBLE);
        currentDropdownList.button.setChecked(true);
    }

    @Override
    public void hide()
    {
        // Only the animations start here. Visibility stays as it is until the mask-out listener
        // calls reset at the end of the fade.
        if (currentDropdownList != null)
        {
            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_out);
            currentDropdownList.button.setChecked(false);
            mask.clearAnimation();
            mask.startAnimation(dropdown_mask_out);
        }
        // Cleared even when nothing was open, so that the mask-out listener sees null and
        // collapses the views.
        currentDropdownList = null;
    }

    @Override
    public void onSelectionChanged(DropdownListViewCoupon dropDownListView)
    {
        // Example: choosing the item with id 2 sets type to "2". Both labels go black, and the
        // current order is still passed on.
        if (dropDownListView == dropdownType)
        {
            type = "" + dropdownType.current.getId();
            tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
            tv_time.setTextColor(getResources().getColor(R.color.color_font_black));
            switch (curPosition)
            {
                case 0:
                    if (fruit != null) fruit.refreshData("0", type, order);
                    break;
                case 1:
                    if (life != null) life.refreshData("1", type, order);
                    break;
                case 2:
                    if (home != null) home.refreshData("2", type, order);
                    break;
            }
        }
    }

    /**
     * Serves one page per entry in titleList (three here). Titles come from each entry's title,
     * and pages come from the activity's shared fragment fields.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter
    {

        private List<CouponBean> titleList;

        MyPagerAdapter(FragmentManager fm, List<CouponBean> titleList)
        {
            super(fm);
            this.titleList = titleList;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titleList.get(position).getTitle();
        }

        @Override
        public int getCount()
        {
            return titleList.size();
        }

        public void setData(List<CouponBean> mlist)
        {
            this.titleList = mlist;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position)
        {
            // A position outside 0 to 2 returns null. getCount of 3 keeps the pager within range.
            Fragment fragment = null;
            switch (position)
            {
                case 0:
                    if (fruit == null)
                    {
                        fruit = new CouponFragment();
                        Bundle bundle = new Bundle();
                        // The "type" argument equals the page index as text, the same key later
                        // passed as the first argument of refreshData.
                        bundle.putString("type", "0");
                        fruit.setArguments(bundle);
                    }
                    fragment = fruit;
                    break;
                case 1:
                    if (life == null)
                    {
                        life = new CouponFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        life.setArguments(bundle);
                    }
                    fragment = life;
                    break;
                case 2:
                    if (home == null)
                    {
                        home = new CouponFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        home.setArguments(bundle);
                    }
                    fragment = home;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Fragments restored by the manager skip getItem, so the fields are set here as well.
            Object item = super.instantiateItem(container, position);
            if (position == 0) fruit = (CouponFragment) item;
            else if (position == 1) life = (CouponFragment) item;
            else if (position == 2) home = (CouponFragment) item;
            return item;
        }

    }

    /**
     * Styles the strip and installs the page listener, and runs after every adapter attach. The dp
     * and sp values are scaled by dm. At density 2, for example, the underline is 2 px and the
     * indicator 4 px.
     */
    private void setTabsValue()
    {
        // 设置Tab不自动填充满屏幕
        tabs.setShouldExpand(false);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(getResources().getColor(R.color.color_green));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(getResources().getColor(R.color.color_green));
        // 设置Tab标题文字的颜色
        tabs.setTextColor(getResources().getColor(R.color.color_font_black));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);

        // 设置ViewPager滑动监听
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            // Switching pages clears both the sort order and the filter. The labels go back to
            // black, the dropdown is rebound at index 0, and the new page reloads with empty type
            // and order. The fields type and order are cleared too, so a later sort tap sends no
            // old filter.
            @Override
            public void onPageSelected(int position)
            {
                curPosition = position;
                type = "";
                order = "";
                tv_price.setTextColor(getResources().getColor(R.color.color_font_black));
                tv_time.setTextColor(getResources().getColor(R.color.color_font_black));
                dropdownType.bind(chooseTypeData, chooseType, CouponActivity.this, 0);
                reset();
                switch (curPosition)
                {
                    case 0:
                        // fruit, life and home are set once the adapter has instantiated pages,
                        // and the refresh goes with empty type and order.
                        fruit.refreshData("0", "", "");
                        break;
                    case 1:
                        life.refreshData("1", "", "");
                        break;
                    case 2:
                        home.refreshData("2", "", "");
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    /**
     * Uses reflection to set ViewConfiguration's private static sHasPermanentMenuKey to false, so
     * the device reports no hardware menu key. Any failure is caught and printed, and setup goes
     * on.
     */
    private void setOverflowShowingAlways()
    {
        try
        {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON object "{}" with the user's token header. Success, server error and
     * network error each end by attaching a new adapter built from titleList.
     */
    private void getCouponNumber()
    {
        // Each callback below hides this again with dialog.hide() before doing anything else.
        showProgress(true);
        JSONObject json = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/getCouponsHead?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8")).content(json.toString()).build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        dialog.hide();
                        // After a network error the titles keep whatever counts they had, which
                        // are "(0)" on the first load.
                        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleList);
                        pager.setAdapter(myPagerAdapter);
                        pager.setCurrentItem(0);
                        tabs.setViewPager(pager);
                        setTabsValue();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        dialog.hide();
                        JSONObject json = JSONObject.parseObject(response);
                        if (json.getIntValue("resultCode") == 200)
                        {
                            dataList = json.getJSONArray("data");
                            // Example: a data entry with name "已过期" and count 4 turns the third
                            // title into "已过期(4)". An entry that no title matches is ignored, and
                            // a title with no match keeps its previous text.
                            for (int i = 0; i < titleList.size(); i++)
                            {
                                for (int j = 0; j < dataList.size(); j++)
                                {
                                    if (titleList.get(i).getName().equals(dataList.getJSONObject(j).getString("name")))
                                    {
                                        titleList.get(i).setTitle(titleList.get(i).getName() + '(' + dataList.getJSONObject(j).getInteger("count") + ')');
                                    }
                                }
                            }
                            // The adapter is created only after the server answers, on success,
                            // server error or network error alike. Until one of the callbacks
                            // runs, pager has no adapter and fruit, life and home stay null, so
                            // the sort and filter handlers ignore a tap made before then.
                            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleList);
                            pager.setAdapter(myPagerAdapter);
                            pager.setCurrentItem(0);
                            tabs.setViewPager(pager);
                            setTabsValue();
                        }
                        else
                        {
                            // The server's resultMsg is shown, and the pager is still built so the
                            // tabs are usable.
                            showDialog(json.get("resultMsg").toString());
                            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleList);
                            pager.setAdapter(myPagerAdapter);
                            pager.setCurrentItem(0);
                            tabs.setViewPager(pager);
                            setTabsValue();
                        }
                    }
                });
    }
    /**
     * Posts {"couponCode": data} with the user's token.
     */
    private void bindCoupon(String data)
    {
        showProgress(true);
        JSONObject json = new JSONObject();
        json.put("couponCode",data);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/EntityCouponBinding?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8")).content(json.toString()).build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // A network error only hides the progress, and nothing is reloaded.
                        dialog.hide();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        dialog.hide();
                        JSONObject json = JSONObject.parseObject(response);
                        if (json.getIntValue("resultCode") == 200)
                        {
                            toast("绑定成功");
                            if (pager != null)
                            {
                                // getCouponNumber is asynchronous and rebuilds the adapter later.
                                // Meanwhile the visible page is reloaded at once with empty
                                // filters, and its index doubles as the key, so page 1 sends "1".
                                getCouponNumber();
                                // getItem returns the fragment already cached in fruit, life or
                                // home for that position rather than creating a new one.
                                Fragment childFragment = (Fragment) myPagerAdapter.getItem(pager.getCurrentItem());
                                if (childFragment instanceof CouponFragment)
                                {
                                    CouponFragment couponFragment = (CouponFragment) childFragment;
                                    couponFragment.refreshData(pager.getCurrentItem() + "", "", "");
                                }
                            }
                        }
                        else
                        {
                            showDialog(json.get("resultMsg").toString());
                        }
                    }
                });
    }
    /**
     * Builds the dropdown entries in display order. The number given with each item is the id that
     * onSelectionChanged turns into the type string.
     */
    private void setFilterData()
    {
        DropdownItemObject item=new DropdownItemObject("全部类型",1,"全部类型");
        chooseTypeData.add(item);
        item=new DropdownItemObject("全场通用",1,"全场通用");
        chooseTypeData.add(item);
        item=new DropdownItemObject("分类使用",2,"分类使用");
        chooseTypeData.add(item);
        item=new DropdownItemObject("限定商品",3,"限定商品");
        chooseTypeData.add(item);
        item=new DropdownItemObject("排队商品",4,"排队商品");
        chooseTypeData.add(item);
    }
}
