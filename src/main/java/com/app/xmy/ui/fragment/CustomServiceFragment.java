/*
 * Customer-service screen that inflates a layout holding a frame container and sets up a child
 * fragment manager with an open transaction. A receiver for the app's login and logout broadcasts
 * is registered in onStart and unregistered in onDestroy.
 */
package com.app.xmy.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.xmy.R;
import com.app.xmy.ui.base.BaseFragment;

/**
 * 客服
 */
public class CustomServiceFragment extends BaseFragment {

    private LoginReceiver loginReceiver;

    private FrameLayout fl_container;
    private FragmentManager manager;
    private Fragment fragment;
    private FragmentTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_service, container, false);
        fl_container = (FrameLayout) view.findViewById(R.id.fl_container);

        // The child fragment manager scopes any transaction begun on it to this fragment's own
        // children rather than to the activity's.
        manager = getChildFragmentManager();
        transaction = manager.beginTransaction();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is created once, and the same instance is registered on each start.
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.app.xmy.login");
        filter.addAction("com.app.xmy.logout");
        getActivity().registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are matched by exact string against the two actions added to the filter in
            // onStart; neither branch runs any statements.
            if ("com.app.xmy.login".equals(intent.getAction())) {

            } else if ("com.app.xmy.logout".equals(intent.getAction())) {

            }
        }
    }

}
