// Replaces the banner view of the library com.zhouwei.mzbanner (not served): a working looping banner over
// the support ViewPager, with only the members the app calls (HomeFragment, ClassifyDetailFragment).
// The shown page leaves a strip of its neighbours visible on both sides. Layouts name it as
// com.zhouwei.mzbanner.MZBannerView.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per item of the list given to setPages, each made by its own holder. With more than one item
 * the pages loop; start advances one page every delayed time (3000 ms unless setDelayedTime) until pause.
 */
public class MZBannerView<T> extends RelativeLayout {

    /** A looping banner has this many rounds of its items as pages, and starts in the middle one. */
    private static final int LOOP_ROUNDS = 200;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;

    private List<T> datas = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private int delayedTime = 3000;
    private boolean turning;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            if (datas.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        // The layout's attributes reach only the RelativeLayout, unlike the library's banner,
        // which reads settings such as looping and its page mode from its own attributes.
        super(context, attrs);
        viewPager = new ViewPager(context);
        int side = dp(30);
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(dp(10));
        viewPager.setOffscreenPageLimit(2);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndicator();
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Milliseconds between two pages while started. */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** Replaces the pages: one per item of datas, each made by a new holder from holderCreator. */
    public void setPages(List<T> datas, MZHolderCreator holderCreator) {
        this.datas = datas;
        this.holderCreator = holderCreator;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(datas.size() > 1 ? datas.size() * (LOOP_ROUNDS / 2) : 0, false);
        indicatorLayout.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < datas.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            indicatorLayout.addView(point, params);
        }
        showIndicator();
    }

    /** Starts advancing the pages; a second start restarts the wait. */
    public void start() {
        removeCallbacks(turnTask);
        turning = true;
        postDelayed(turnTask, delayedTime);
    }

    public void pause() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private void showIndicator() {
        if (datas.isEmpty()) {
            return;
        }
        int shown = viewPager.getCurrentItem() % datas.size();
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable point = new GradientDrawable();
            point.setShape(GradientDrawable.OVAL);
            point.setColor(i == shown ? 0xFFFFFFFF : 0x88FFFFFF);
            indicatorLayout.getChildAt(i).setBackgroundDrawable(point);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size() > 1 ? datas.size() * LOOP_ROUNDS : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            int position = page % datas.size();
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View view = holder.createView(getContext());
            holder.onBind(getContext(), position, datas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
