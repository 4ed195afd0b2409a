/*
 * A fragment base that gives the same toast, message dialog and progress helpers as BaseActivity.
 * The host activity is captured in onCreate for showDialog, while toast and showProgress call
 * getActivity() each time.
 */
package com.app.xmy.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.ProgressDialog;
import com.app.xmy.ui.view.ToastView;
import com.app.xmy.util.StringUtil;

public class BaseFragment extends Fragment {
    private boolean isDialog = true;// 是否显示弹出框
    private boolean isMessage = true;
    private boolean cancelable = true;//能否取消
    private String message = "正在加载...";//默认内容
    /**
     * Set in onCreate and used only by showDialog.
     */
    private Activity activity;
    /**
     * The progress dialog shown by showProgress; each call dismisses and clears it, then creates a
     * new one when show is true.
     */
    public ProgressDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A null or blank message returns at once without building a dialog.
     */
    public void showDialog(Object msg) {
        if (msg == null || (!StringUtil.hasText(msg.toString()))) {
            return;
        }
        // true hides the cancel button, so confirm is the only way out besides back and touching
        // outside.
        CommonDialog dialog = new CommonDialog(activity, msg.toString(), true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.dismissWithAnimation();
            }
        });
        dialog.show();
    }

    /**
     * Warns when there is no network but still goes on; the old dialog is always dismissed first,
     * so two calls with true leave exactly one showing.
     */
    public void showProgress(boolean show) {
        if (!XMYApplication.getInstance().isNetworkAvailable(getActivity())) {
            toast("网络不可用");
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (show) {
            dialog = new ProgressDialog(getActivity(), "");
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * A null or blank message shows a fixed data-error message instead.
     */
    public void toast(Object msg) {
        if (msg == null || (!StringUtil.hasText(msg.toString()))) {
            ToastView.show(getActivity(), "数据异常");
        } else {
            ToastView.show(getActivity(), msg.toString());
        }
    }
}
