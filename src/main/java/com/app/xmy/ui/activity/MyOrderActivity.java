/*
 * Shows the user's orders in five tabs over a ViewPager. onCreate reads the starting tab from the
 * "position" extra, which defaults to 0, and initView links the pager to the TabLayout and wires
 * the "more" icon to fxPopWindow. MyPagerAdapter creates each page's fragment the first time it is
 * asked for and keeps it in a field of the activity. Each fragment gets its tab index as a "type"
 * string argument: "0" to "3" go to MyOrderFragment and "4" goes to MyOrderPJFragment. Its empty
 * destroyItem leaves fragments in place when pages scroll away.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.fragment.MyOrderFragment;
import com.app.xmy.ui.fragment.MyOrderPJFragment;
import com.app.xmy.ui.fragment.WebFragment;
import com.app.xmy.util.AppManager;

import java.lang.reflect.Field;

public class MyOrderActivity extends BaseActivity {

    /**
     * Cached page fragments, one per tab; each is created once by MyPagerAdapter.getItem and
     * reused afterwards.
     */
    private MyOrderFragment all;
    private MyOrderFragment pay;
    private MyOrderFragment send;
    private MyOrderFragment receive;

    private MyOrderPJFragment comment;

    private WebFragment recordOrder;
    ImageView ivMore;
    private ViewPager pager;
    private TabLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        AppManager.getAppManager().addActivity(this);
        // Must fall within 0 to 4, the tab indices defined by MyPagerAdapter.
        position = getIntent().getIntExtra("position", 0);
        initView();

    }

    private int position;

    public void initView() {
        setTitle("我的订单");
        setBack();

        // The share button in the shared layout is hidden on this screen.
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup menu anchored to the icon.
                fxPopWindow.showPopupWindow(ivMore);
            }
        });
        pager = (ViewPager) findViewById(R.id.pager);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Selected before and again after the tabs are linked, so the requested tab ends up
        // selected once tab setup is done.
        pager.setCurrentItem(position);
        tab_layout.setupWithViewPager(pager);
        pager.setCurrentItem(position);
    }

    private void setTabsValue() {
    }

    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Its length sets getCount, and each index matches a case in getItem and that fragment's
         * "type" argument.
         */
        private final String[] titles = {"全部", "待支付", "待发货", "待收货", "评价"};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount keeps position between 0 and 4, so the array lookup stays in range.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The null checks make each tab's fragment a single instance, which the empty
            // destroyItem keeps attached.
            switch (position) {
                case 0:
                    if (all == null) {
                        all = new MyOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "0");
                        all.setArguments(bundle);
                    }
                    return all;
                case 1:
                    if (pay == null) {
                        pay = new MyOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        pay.setArguments(bundle);
                    }
                    return pay;
                case 2:
                    if (send == null) {
                        send = new MyOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        send.setArguments(bundle);
                    }
                    return send;
                case 3:
                    if (receive == null) {
                        receive = new MyOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "3");
                        receive.setArguments(bundle);
                    }
                    return receive;
                case 4:
                    if (comment == null) {
                        comment = new MyOrderPJFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "4");
                        comment.setArguments(bundle);
                    }
                    return comment;
                default:
                    // Not reached while getCount returns 5.
                    return null;
            }
        }

        // Pages are kept alive; fragments are never destroyed
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }
}
