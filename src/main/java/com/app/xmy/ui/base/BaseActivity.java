/*
 * A shared base for the app's screens. onCreate tints the status bar, and the overridden
 * setContentView binds ButterKnife, looks up the common title-bar views and builds the "more"
 * popup menu. The menu items lead to QR scanning, a broadcast after returning toward MainActivity,
 * two share sheets, and the messages and collection screens. A scan comes back through
 * onActivityResult and, once the user confirms, goes to codeLogin, which posts the code and turns
 * the server's resultCode into a toast, a logout broadcast or a message dialog. Subclasses must
 * call setContentView before using the title-bar helpers or reaching onDestroy, because that is
 * where the views and the unbinder are set.
 */
package com.app.xmy.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.CollectionActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.MessageActivity;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.ui.view.ProgressDialog;
import com.app.xmy.ui.view.ToastView;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.StatusBarUtil;
import com.app.xmy.util.StringUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Subclasses get the title-bar fields, the popup menu and the toast, dialog and progress helpers,
 * all set up by setContentView(int).
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created in setContentView, so showPopupWindow only works after a layout has been set.
     */
    public HSHPopWindow fxPopWindow;
    private Unbinder unbinder;
    /**
     * The one progress dialog managed by showProgress; each call replaces or clears it.
     */
    public ProgressDialog dialog;
    /**
     * Looked up by id in setContentView; findViewById gives null when the layout has no view with
     * that id.
     */
    public TextView tv_title, tv_right;
    public LinearLayout ll_back;
    public ImageView iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before any subclass sets its layout; subclasses may
        // override setStatusBar to use another color.
        setStatusBar();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding comes after super.setContentView so the views exist; the returned Unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // The item index passed to onClick picks the action, 0 through 5; any other index does
        // nothing.
        fxPopWindow = new HSHPopWindow(this, R.layout.popupwindow_more, new HSHPopWindow.OnItemClickListener() {
            @Override
            public void onClick(int item) {
                switch (item) {
                    case 0:
                        // The scanner starts only when the camera permission is granted; a denial
                        // emits false and nothing happens.
                        new RxPermissions(BaseActivity.this).request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                            if (aBoolean) {
                                Intent intent = new Intent(BaseActivity.this, CaptureActivity.class);
                                // Request code 111 marks the scan result for onActivityResult.
                                startActivityForResult(intent, 111);
                            }
                        });
                        break;
                    case 1:
                        // Item 1 passes MainActivity to AppManager, then sends a broadcast with
                        // action "1" and extra type "2" to receivers registered for that action.
                        AppManager.getAppManager().finishAllActivity(MainActivity.class);
                        Intent intent = new Intent();
                        intent.putExtra("type", "2");
                        intent.setAction("1");
                        sendBroadcast(intent);
                        break;
                    case 2://分享
                        showShare();
                        break;
                    case 3://消息
                        // Items 3 and 4 need a logged-in member (non-null memberInfo); otherwise
                        // they show a log-in prompt and return before any screen is opened.
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent messageIntent = new Intent(BaseActivity.this, MessageActivity.class);
                        startActivity(messageIntent);
                        break;
                    case 4:
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent collection = new Intent(BaseActivity.this, CollectionActivity.class);
                        startActivity(collection);
                        break;
                    case 5://app宣传二维码
                        showSharePush();
                        break;
                }
            }
        }, false);
    }

    /**
     * Shows the popup menu built in setContentView, attached to the given anchor view.
     */
    protected void showPopupWindow(View anchor) {
        fxPopWindow.showPopupWindow(anchor);
    }

    protected void showShare() {
        // Builds a new share sheet on each call, with the icon_qr image decoded fresh as a custom
        // logo; the logo's click listener is empty, so tapping it does nothing.
        OnekeyShare oks = new OnekeyShare();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr);
        oks.setCustomerLogo(bitmap, "扫码下载App", new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(getString(R.string.app_name));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("https://m.shopapp.example/");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getString(R.string.app_name));
        // imageUrl网络图片rul
        oks.setImageUrl("https://apps.shopapp.example/img/app_logo.png");
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("https://m.shopapp.example/");
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("https://m.shopapp.example/");
        // 启动分享GUI
        oks.show(this);

    }

    private void showSharePush() {
        // The same share sheet as showShare, but aimed at the download page and without the custom
        // logo.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(getString(R.string.app_name));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("https://m.shopapp.example/home/download");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getString(R.string.app_name));
        // imageUrl网络图片rul
        oks.setImageUrl("https://apps.shopapp.example/img/app_logo.png");
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("https://m.shopapp.example/home/download");
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("https://m.shopapp.example/home/download");
        // 启动分享GUI
        oks.show(this);

    }

    protected void setStatusBar() {
        // The color is read from resources and passed to StatusBarUtil with 0 as its last
        // argument.
        int color = getResources().getColor(R.color.color_green_deep);
        StatusBarUtil.setColor(this, color, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned only in setContentView, so this needs a layout to have been set
        // through that override.
        unbinder.unbind();
    }

    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence), so it writes
     * into tv_title and not the window title.
     */
    public void setTitle(String tv_title_) {
        this.tv_title.setText(tv_title_);
    }

    /**
     * Has to be called explicitly; a tap then ends the screen with finish() and does not go
     * through AppManager.
     */
    public void setBack() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only makes the image visible; passing false leaves its current visibility as it is.
     */
    public void isShowRightImage(boolean show) {
        if (show) {
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As with the image, false never hides the text.
     */
    public void isShowRightText(boolean show) {
        if (show) {
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null message, or one whose text is empty, shows a fixed data-error message instead.
     */
    public void toast(Object msg) {
        if (msg == null || (!StringUtil.hasText(msg.toString()))) {
            ToastView.show(this, "数据异常");
        } else {
            ToastView.show(this, msg.toString());
        }
    }

    /**
     * Ignores a null or blank message. Otherwise it opens a CommonDialog with the cancel button
     * hidden, and confirm closes it with the out animation.
     */
    public void showDialog(Object msg) {
        if (msg != null && StringUtil.hasText(msg.toString())) {
            CommonDialog dialog = new CommonDialog(this, msg.toString(), true);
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
    }

    /**
     * Starts the target screen first, then, when isfinish is true, closes this one through
     * AppManager.
     */
    public void startActivity(Class<?> cls, boolean isfinish) {
        startActivity(new Intent(this, cls));
        if (isfinish) {
            finishActivity();
        }
    }

    /**
     * Closes this screen through AppManager instead of calling finish() directly.
     */
    public void finishActivity() {
        AppManager.getAppManager().finishActivity(this);
    }

    public void back(Activity ctx) {
        ctx.finish();
    }

    /**
     * The network check only warns and does not stop the dialog. The dialog shown before is
     * dismissed, and each call with show=true creates a new one.
     */
    public void showProgress(boolean show) {
        if (!XMYApplication.getInstance().isNetworkAvailable(this)) {
            toast("网络不可用");
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (show) {
            // The message is empty, and the dialog can be dismissed with back.
            dialog = new ProgressDialog(this, "");
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result, handled as the home tab handles its own: result_type 1 is a decoded
        // code, bound after a logged-in member confirms; 2 is a decode failure.
        if (requestCode == 111 && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // getInt returns 0 when result_type is missing, so such results match neither branch
            // and are ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // Only an exactly empty string is skipped here.
                if (!"".equals(result)) {
                    if (XMYApplication.memberInfo == null) {
                        toast("请先登录");
                    } else {
                        // The login goes ahead only when the confirm callback reports position 1;
                        // any other position drops the scanned code.
                        DialogUtil.customDialog(this, "是否确定登录示例商城", position -> {
                            if (position == 1) {
                                codeLogin(result);
                            }
                        });
                    }
                }
            } else if (bundle.getInt("result_type") == 2) {
                toast("解析二维码失败");
            }
        }
    }


    /**
     * Posts {"code": code} as JSON with the stored user token in a header. The reply arrives in
     * the StringCallback and is mapped by its resultCode.
     */
    private void codeLogin(String code) {
        //登陆
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        // The token header reads XMYApplication.userInfoBean, so a user must be stored when this
        // runs.
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shopapp.example/user/bindscancode?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj = JSONObject.parseObject(response);
                        // getIntValue gives 0 when resultCode is absent, so such a reply falls to
                        // the final branch and shows resultMsg.
                        if (obj.getIntValue("resultCode") == 200) {
                            toast("登录成功");
                        } else if (obj.getIntValue("resultCode") == 100) {
                            // Code 100 clears the stored user, member and AL records, broadcasts
                            // com.app.xmy.logout with isLogin "0", shows the server message and
                            // resets the QQ login tap to 0.
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent intent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            intent.putExtras(bundle);
                            sendBroadcast(intent);
                            showDialog(obj.get("resultMsg").toString());
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(obj.get("resultMsg").toString());
                        }
                    }
                });
    }
}
