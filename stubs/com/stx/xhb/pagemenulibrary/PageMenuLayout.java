// Replaces the paged menu of the library com.stx.xhb.pagemenulibrary (not served): a working grid of menu
// items split over the pages of a support ViewPager, with only the members the app calls (HomeFragment,
// SecKillActivity, ClassifyDetailFragment). Layouts name it as com.stx.xhb.pagemenulibrary.PageMenuLayout.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page is a grid of menuRows x menuColumns items (1 x 3 unless the layout sets the integer attributes
 * app:menuRows / app:menuColumns, which values/attrs.xml must then declare); the last page holds the rest.
 * Unless the layout gives it a fixed height, the view is as high as its highest page.
 */
public class PageMenuLayout<T> extends FrameLayout {

    private final ViewPager viewPager;
    private int rows = 1;
    private int columns = 3;
    private List<T> datas = new ArrayList<>();
    private PageMenuViewHolderCreator holderCreator;
    private ViewPager.OnPageChangeListener onPageListener;

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            name = name.substring(name.indexOf(':') + 1);
            if (name.equals("menuRows")) {
                rows = attrs.getAttributeIntValue(i, rows);
            } else if (name.equals("menuColumns")) {
                columns = attrs.getAttributeIntValue(i, columns);
            }
        }
        viewPager = new WrapContentPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageListener != null) {
                    onPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageListener != null) {
                    onPageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageListener != null) {
                    onPageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Replaces the items and shows the first page; item views come from holderCreator. */
    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator holderCreator) {
        this.datas = datas;
        this.holderCreator = holderCreator;
        viewPager.setAdapter(new MenuPagerAdapter());
    }

    /** Pages of the items now shown: 0 for none. */
    public int getPageCount() {
        int perPage = rows * columns;
        return (datas.size() + perPage - 1) / perPage;
    }

    /** Replaces the listener of page changes; it is told page indexes. */
    public void setOnPageListener(ViewPager.OnPageChangeListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    private class MenuPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            RecyclerView grid = new RecyclerView(getContext());
            grid.setLayoutManager(new GridLayoutManager(getContext(), columns));
            grid.setNestedScrollingEnabled(false);
            grid.setOverScrollMode(OVER_SCROLL_NEVER);
            int start = page * rows * columns;
            grid.setAdapter(new MenuItemAdapter(start, Math.min(start + rows * columns, datas.size())));
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }

    /** The items start (inclusive) to end (exclusive) of the list, on one page. */
    private class MenuItemAdapter extends RecyclerView.Adapter<AbstractHolder> {
        private final int start;
        private final int end;

        MenuItemAdapter(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public AbstractHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(holderCreator.getLayoutId(), parent, false);
            return holderCreator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(AbstractHolder holder, int position) {
            holder.bindView(holder, datas.get(start + position), start + position);
        }

        @Override
        public int getItemCount() {
            return end - start;
        }
    }

    /** A ViewPager that, unless its height is fixed, takes the height of its highest page. */
    private static class WrapContentPager extends ViewPager {

        WrapContentPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.EXACTLY) {
                // The first pass makes the pages; then each is measured at the pager's width.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                height += getPaddingTop() + getPaddingBottom();
                if (heightMode == MeasureSpec.AT_MOST) {
                    height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
