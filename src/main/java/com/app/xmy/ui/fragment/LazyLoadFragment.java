/*
 * Three hooks, onViewCreated, setUserVisibleHint and onHiddenChanged, all end in lazyLoad.
 * lazyLoad calls loadData only when the view exists, the page is the visible one and the fragment
 * is not hidden. Every event that passes this check triggers it, so loadData runs again on each
 * reshow, not just once.
 */
package com.app.xmy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.xmy.ui.base.BaseFragment;

/**
 * A fragment that builds its view from getLayoutId (initData, then initView, at once, so the views
 * exist from onResume/onStart on) and calls loadData each time it becomes visible while its view
 * exists: when the view is created while visible, when a ViewPager makes it the shown page
 * (setUserVisibleHint(true)), and when a show/hide transaction shows it again.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /** True from onCreateView until onDestroyView. */
    private boolean isViewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initData();
        initView(view);
        // The flag is set after initView; the first check is made in onViewCreated, which follows.
        isViewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may call this before the view exists; the flag check skips that call, and
        // onViewCreated loads instead. A false hint fails the check, so leaving a page never loads
        // it.
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs in both directions; on hide, isHidden is already true, so nothing loads.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change while there is no view does not call loadData on
        // views that no longer exist.
        isViewCreated = false;
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isHidden()) {
            loadData();
        }
    }

    /** The layout inflated as this fragment's view. */
    protected abstract int getLayoutId();

    /** Reads the arguments; runs before initView. */
    protected abstract void initData();

    /** Looks up and sets up the views of the inflated layout. */
    protected abstract void initView(View view);

    /** Loads the content; runs each time the fragment is shown with its view created. */
    protected abstract void loadData();
}
