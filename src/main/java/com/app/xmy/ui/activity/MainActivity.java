/*
 * Hosts the app's main screen: four tab fragments share one container, and a row of radio buttons
 * switches between them by hiding the visible one and showing the chosen one. A cart-count badge
 * is kept in sync, either from the server when logged in or from the locally stored cart. On
 * creation the screen also checks for a newer app version and may fetch a coupon popup image. Tab
 * state lives in index (the requested tab) and currentTabIndex (the visible tab). Clicks, setTab,
 * the back key and a broadcast receiver all change these two fields in the same way. The badge
 * view is static so that static helpers and the network callbacks can update it.
 */
package com.app.xmy.ui.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.receiver.ExampleUtil;
import com.app.xmy.ui.activity.chat.ChatAty;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.fragment.ClassifyFragment;
import com.app.xmy.ui.fragment.HomeFragment;
import com.app.xmy.ui.fragment.MeFragment;
import com.app.xmy.ui.fragment.ShopCartFragment;
import com.app.xmy.ui.view.ToastView;
import com.app.xmy.ui.view.TransparentDialog;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.util.AppUtils;
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.StatusbarUtils;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 首页
 */

public class MainActivity extends BaseActivity implements View.OnClickListener, ShopCartFragment.DeleteClickListener {
    /**
     * Kept as a field as well as in fragments; it is the fragment at tab index 1.
     */
    ClassifyFragment classifyFragment;
    private RadioButton rb_home;
    private RadioButton rb_classify;
    private RadioButton rb_shop_cart;
    private RadioButton rb_me;
    private RadioButton rb_kf;
    /**
     * Order fixes the tab numbering used everywhere: 0 home, 1 classify, 2 cart, 3 me. The
     * customer-service button has no fragment here.
     */
    private Fragment[] fragments;
    /**
     * index is the tab a click or broadcast asks for, and currentTabIndex is the tab now shown.
     * Both start at 0, which matches initView showing the home fragment first.
     */
    private int index;
    private int currentTabIndex;
    private BackHomeReceiver backReceiver;
    /**
     * Static so that setNum, getShopCartList and their callbacks can reach the badge without an
     * instance. It stays null until initView assigns it.
     */
    private static TextView message_number;
    private ClassifyReceiver classifyReceiver;
    private final static int phone = 1;
    /**
     * Storage Permissions
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    final int REQUEST_WRITE = 1;
    /**
     * Filled in by the version-check response and handed to the update dialog as the download
     * address.
     */
    String androidUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up the buttons and the
        // fragment container in it.
        setContentView(R.layout.activity_main);
        StatusbarUtils.setTranslucentStatusBar(MainActivity.this);
        initView();
        // Reports the privacy-policy grant to the SDK with no callback, before any network request
        // is made.
        MobSDK.submitPolicyGrantResult(true, null);
        // Runs asynchronously; the update dialog, if any, appears once the response arrives.
        getVerison();

    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the badge is refreshed from the server, which is asynchronous. Otherwise
        // it is set at once from the locally stored cart array, with its size as the count.
        if (AppUtils.getIsLogin()) {
            getShopCartList();
        } else {
            JSONArray choppingCart = PreferenceManager.getInstance().getChoppingCart();
            if (choppingCart.size() > 0) {
                message_number.setVisibility(View.VISIBLE);
                message_number.setText(choppingCart.size() + "");
            } else {
                message_number.setVisibility(View.GONE);
            }
        }
        // The coupon-success flag lives in the "login" preferences file and is written through
        // setIsShow. If the message is missing, the default text is used.
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        boolean isShow = sharedPreferences.getBoolean("isShow", false);
        String msg = sharedPreferences.getString("msg", "领券成功");
        if (isShow) {
            // The listener body is empty, so closing the dialog does nothing more.
            DialogUtil.customDialog(this, msg + "领取成功，您可以到个人中心-优惠券栏目查看此抵用券", new DialogUtil.ItemClickListener() {
                @Override
                public void selectCallBack(int type) {
                }
            });
            // Clears the flag so the dialog shows only once. It also overwrites isOneLogin and
            // showType with 1 and resets msg to the default text.
            setIsShow(false, 1, 1,"领券成功");
        }

    }

    /**
     * Sets the badge from an array the caller supplies. For example, 3 items make the badge
     * visible with "3", and 0 items hide it. When the badge is null the call does nothing.
     */
    public static void setNum(JSONArray jsonArray) {
        if (jsonArray.size() > 0) {
            if (message_number != null) {
                message_number.setVisibility(View.VISIBLE);
                message_number.setText(jsonArray.size() + "");
            }
        } else {
            if (message_number != null) {
                message_number.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same choice as in onResume: a server count when logged in, or else the local cart size.
     */
    public static void setNum() {
        if (AppUtils.getIsLogin()) {
            getShopCartList();
        } else {
            JSONArray choppingCart = PreferenceManager.getInstance().getChoppingCart();
            if (choppingCart.size() > 0) {
                message_number.setVisibility(View.VISIBLE);
                message_number.setText(choppingCart.size() + "");
            } else {
                message_number.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All four fragments are added in a single transaction and three are hidden at once. Later
     * switches therefore only hide and show, and the isAdded checks normally find the fragment
     * already present.
     */
    private void initView() {
        HomeFragment homeFragment = new HomeFragment();
        classifyFragment = new ClassifyFragment();
        ShopCartFragment shopCartFragment = new ShopCartFragment();
        MeFragment meFragment = new MeFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, homeFragment)
                .add(R.id.fragment_container, classifyFragment)
                .add(R.id.fragment_container, shopCartFragment)
                .add(R.id.fragment_container, meFragment)
                .hide(classifyFragment)
                .hide(shopCartFragment)
                .hide(meFragment)
                .show(homeFragment)
                .commit();
        fragments = new Fragment[]{homeFragment, classifyFragment, shopCartFragment, meFragment};
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_home.setChecked(true);
        rb_home.setOnClickListener(this);
        rb_classify = (RadioButton) findViewById(R.id.rb_classify);
        rb_classify.setOnClickListener(this);
        rb_shop_cart = (RadioButton) findViewById(R.id.rb_shop_cart);
        rb_shop_cart.setOnClickListener(this);
        rb_me = (RadioButton) findViewById(R.id.rb_me);
        rb_me.setOnClickListener(this);
        rb_kf = (RadioButton) findViewById(R.id.rb_kf);
        rb_kf.setOnClickListener(this);
        message_number = (TextView) findViewById(R.id.message_number);
        // Runtime permissions apply from API level 23, so the request is made only on those
        // devices.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPhonePermission();
        }
        // No member info means no one is logged in, and only then is the coupon popup image
        // requested.
        if (XMYApplication.memberInfo == null) {
            isOnlineStart();
        }
    }

    /**
     * Writes all four keys together, so every caller replaces the whole record. commit writes
     * synchronously, so onResume sees the new value the next time it runs.
     */
    private void setIsShow(boolean isShow, int is_one_login, int type, String msg) {
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        //创建编辑器对象
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("isShow", isShow);
        edit.putInt("isOneLogin", is_one_login);
        edit.putInt("showType", type);
        edit.putString("msg", msg);
        edit.commit();//提交
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each tab button sets index and unchecks the other buttons. The shared block after the switch
     * then changes fragments only if index differs from the visible tab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_home:
                index = 0;
                rb_classify.setChecked(false);
                rb_shop_cart.setChecked(false);
                rb_me.setChecked(false);
                rb_kf.setChecked(false);
                break;
            case R.id.rb_classify:
                index = 1;
                rb_home.setChecked(false);
                rb_shop_cart.setChecked(false);
                rb_me.setChecked(false);
                rb_kf.setChecked(false);
                break;
            case R.id.rb_shop_cart:
                index = 2;
                rb_home.setChecked(false);
                rb_classify.setChecked(false);
                rb_me.setChecked(false);
                rb_kf.setChecked(false);
                break;
            case R.id.rb_me:
                index = 3;
                rb_home.setChecked(false);
                rb_classify.setChecked(false);
                rb_shop_cart.setChecked(false);
                rb_kf.setChecked(false);
                break;
            case R.id.rb_kf:
                // This button opens another screen instead of a tab, so it never stays checked. It
                // also leaves index unchanged, so the tab block below makes no switch.
                rb_kf.setChecked(false);
                // Not logged in: a login prompt is shown, and the return skips the tab logic.
                if (XMYApplication.memberInfo == null) {
                    final CommonDialog dialog = new CommonDialog(this, "您还未登录,是否立即登录", false);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            // Confirming clears stored user, member and other account data and
                            // broadcasts a logout action with isLogin "0". It then sets the QQ
                            // login tap to 0, closes the dialog and opens the login screen.
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent broadcastIntent = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            broadcastIntent.putExtras(bundle);
                            sendBroadcast(broadcastIntent);
                            PreferenceManager.getInstance().setQQLoginTap(0);
                            sweetAlertDialog.dismissWithAnimation();
                            Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent1);
                        }
                    });
                    dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                    dialog.show();
                    return;
                }
                Intent intent = new Intent(MainActivity.this, ChatAty.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Hides the visible fragment, adds the target only if it was never added, and shows it.
        // Skipping the transaction when both indexes match avoids hiding and re-showing the same
        // fragment.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // Updated even when no switch happened, so it always mirrors the last requested tab.
        currentTabIndex = index;
    }

    /**
     * The home button is checked whatever i is. This only matches the shown fragment when i is 0,
     * which is the value onKeyUp passes.
     */
    public void setTab(int i) {
        rb_home.setChecked(true);
        rb_classify.setChecked(false);
        rb_shop_cart.setChecked(false);
        rb_me.setChecked(false);
        rb_kf.setChecked(false);
        if (currentTabIndex != i) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[i].isAdded()) {
                trx.add(R.id.fragment_container, fragments[i]);
            }
            trx.show(fragments[i]).commit();
        }
        currentTabIndex = i;

    }

    //获取购物车数量
    public static void getShopCartList() {
        // Posts an empty JSON body with the stored token in a header. The badge count is the size
        // of the returned data array.
        JSONObject jsonParam = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.storefront.example/shoppingCart/findGoodsCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonParam.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a resultCode of 200 changes the badge. Other codes and network
                        // errors leave the badge as it was.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.size() > 0) {
                                message_number.setVisibility(View.VISIBLE);
                                message_number.setText(jsonArray.size() + "");
                            } else {
                                message_number.setVisibility(View.GONE);
                            }
                        }

                    }

                });
    }

    /**
     * Requests the latest version, the lowest supported version, a description and download
     * addresses. It sends an empty body and no token.
     */
    private void getVerison() {
        JSONObject jsonParam = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.storefront.example/version/get?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonParam.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            //最新版本号
                            String lastVerCode = object.getString("lastVerCode");
                            //最新版本名称
                            String lastVerName = object.getString("lastVerName");
                            //最低版本号
                            String lowestVerCode = object.getString("lowestVerCode");
                            //描述
                            String description = object.getString("description");
                            // When the package returned by getTopActivity equals this particular
                            // name, the alternate download field is used. All other packages use
                            // androidUrl.
                            if("com.app.oppo".equals(getTopActivity(MainActivity.this))){
                                androidUrl = "" + object.getString("android_url_third");
                            }else{
                                androidUrl = "" + object.getString("androidUrl");
                            }
                            //当前版本号
                            int app = Integer.valueOf(getAppVersionName(MainActivity.this).replace(".", ""));
                            String replace = lastVerCode.replace(".", "");
                            //最新版本号
                            int ver = Integer.valueOf(replace);
                            String lowest = lowestVerCode.replace(".", "");
                            //最低版本号
                            int lowest2 = Integer.valueOf(lowest);
                            // The prompt needs storage write permission first. If the user denies
                            // it, no dialog appears and nothing else happens.
                            if (app < ver) {
                                RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                                rxPermissions
                                        .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                showNotifyDialog(description + "", androidUrl, lowest2, app);
                                            }
                                        });
                            }
                        } else {
                            // Any non-200 result shows the server's resultMsg in a dialog.
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
    }

    private BaseDialog notifyDialog;

    /**
     * The dialog cannot be cancelled with back or an outside touch. Its close icon is the only way
     * to dismiss it without updating.
     */
    private void showNotifyDialog(String content, String url, int lowest, int current) {
        notifyDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_notify)
                .setCancelable(false)
                .show();
        ImageView iv_close = notifyDialog.getView(R.id.iv_close);
        // Below the lowest supported version the close icon is hidden, which forces an update. For
        // example, current 120 against lowest 125 shows no close icon, while current 126 shows it.
        if (current < lowest) {
            iv_close.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
        notifyDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDialog.dismiss();
            }
        });
        TextView tv_content = notifyDialog.getView(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_text = notifyDialog.getView(R.id.tv_text);
        // The update button starts the download and then dismisses this dialog; download progress
        // then shows in its own dialog.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadNewApp(url);
                notifyDialog.dismiss();
            }
        });
        tv_text.setText("立即更新");
    }

    /**
     * Called by the cart fragment after a delete so the badge follows the new cart. Login is
     * judged here by member info rather than AppUtils.getIsLogin.
     */
    @Override
    public void clickCallBack() {
        if (XMYApplication.memberInfo != null) {
            getShopCartList();
        } else {
            JSONArray choppingCart = PreferenceManager.getInstance().getChoppingCart();
            if (choppingCart.size() > 0) {
                message_number.setVisibility(View.VISIBLE);
                message_number.setText(choppingCart.size() + "");
            } else {
                message_number.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds text such as "message : hi\n" from a received message broadcast, adds an extras line
     * only when extras is non-empty and passes the result to setCostomMsg. Any exception is
     * swallowed, so a malformed intent is ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Action and extra keys that MessageReceiver matches against incoming intents.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    private void setCostomMsg(String msg) {

    }

    public static boolean isForeground = false;

    /**
     * Each receiver is created once and kept in a field, so onDestroy can unregister the same
     * instance. The back-home action finishes this screen. The action "1" drives tab changes from
     * elsewhere in the app.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (backReceiver == null) {
            backReceiver = new BackHomeReceiver();
        }
        if (classifyReceiver == null) {
            classifyReceiver = new ClassifyReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.app.xmy.back.home");
        registerReceiver(backReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("1");
        registerReceiver(classifyReceiver, intentFilter2);
    }

    @Override
    public void onDestroy() {
        // Unregisters only receivers that were created, since both fields are null if onStart
        // never ran.
        super.onDestroy();
        if (backReceiver != null) {
            unregisterReceiver(backReceiver);
        }
        if (classifyReceiver != null) {
            unregisterReceiver(classifyReceiver);
        }
    }

    /**
     * Shows the coupon image at the given address in a transparent dialog.
     */
    private void alert(String url) {
        new TransparentDialog(MainActivity.this, url).show();
    }

    /**
     * Asks the server whether a coupon activity is running. A status of 1 with a non-empty imgUrl
     * shows that image.
     */
    private void isOnlineStart() {
        JSONObject jsonParam = new JSONObject();
        OkHttpUtils.postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.storefront.example/user/getPresentCouponActivityImg?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonParam.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode") == 200) {
                            // If reading data throws, for instance because status is missing, a
                            // fixed fallback image is shown instead of nothing.
                            try {
                                JSONObject object = jsonObject.getJSONObject("data");
                                int status = object.getInteger("status");
                                if (status == 1) {
                                    String url = object.getString("imgUrl");
                                    if (url != null && !"".equals(url)) {
                                        alert(url);
                                    }
                                }
                            } catch (Exception e) {
                                alert("https://img.storefront.example/lingquan.png");
                            }
                        }
                    }
                });
    }

    /**
     * 获取版本号名称
     *
     * @param context 上下文
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns the installed versionName. It returns an empty string when the name is null or
        // empty, or when the package lookup throws.
        String versionName = "";
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 下载新版本APP
     *
     * @param url 新版本APP下载连接
     */
    private void downLoadNewApp(String url) {
        // The progress dialog cannot be cancelled, so the user waits until the download ends or
        // fails.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle("正在下载");
        pd.setCancelable(false); // 必须一直下载完,不能取消
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();

        // The file is saved as "newApk" in the root of external storage, which is why the update
        // flow first asks for write permission.
        OkHttpUtils
                .get().url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),
                        "newApk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println("SplashActivity.onError=" + "哈哈哈");
                        ToastView.show(MainActivity.this, "下载更新包失败,请检查网络");
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Progress arrives as a fraction from 0 to 1 and is scaled to the dialog's
                        // 0–100 range. For example, 0.42 becomes 42.
                        pd.setProgress((int) (progress * 100));
                    }

                    // Hands the downloaded file to the installer and then closes this screen.
                    @Override
                    public void onResponse(File response, int id) {
                        // 安装下载好的apk文件
                        com.blankj.utilcode.util.AppUtils.installApp(response);
                        finish();
                    }
                });

    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
     * always show the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing any key on a tab other than home returns to home and consumes nothing further.
        // The exit logic runs only on the home tab.
        if (currentTabIndex != 0) {
            setTab(0);
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // Two back presses within 2000 ms exit the app. For example, a first press at 10000 ms
            // shows the hint, and a second at 11500 ms (difference 1500) exits. A second press at
            // 12500 ms (difference 2500) shows the hint again and resets the timer.
            if (secondTime - firstTime > 2000) {
                toast("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /*** 获取运行的app的包名*/
    public static String getTopActivity(Context context) {
        String runningActivity = "";
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (null != runningTaskInfo && runningTaskInfo.size() != 0) {
                runningActivity = runningTaskInfo.get(0).baseActivity.getPackageName();
            } else {
                return runningActivity;
            }
        } catch (Exception e) {
            Log.d("GsonUtils", "Exception=" + e.toString());
        }
        return runningActivity;
    }


    public void requestPhonePermission() {

    }

    /**
     * Finishes this screen when the back-home action arrives, so other screens can close the main
     * screen with a broadcast.
     */
    private class BackHomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.app.xmy.back.home".equals(intent.getAction())) {
                finish();
            }
        }
    }

    private class ClassifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Types "1" to "4" select the classify, home, cart and me tabs, in that order. Type
            // "5" unchecks every button but keeps index, so no fragment switch follows.
            String type = intent.getStringExtra("type");
            switch (type) {
                case "1":
                    index = 1;
                    rb_home.setChecked(false);
                    rb_shop_cart.setChecked(false);
                    rb_me.setChecked(false);
                    rb_kf.setChecked(false);
                    rb_classify.setChecked(true);
                    break;
                case "2":
                    index = 0;
                    rb_classify.setChecked(false);
                    rb_shop_cart.setChecked(false);
                    rb_me.setChecked(false);
                    rb_kf.setChecked(false);
                    rb_home.setChecked(true);
                    break;
                case "3":
                    index = 2;
                    rb_classify.setChecked(false);
                    rb_shop_cart.setChecked(true);
                    rb_me.setChecked(false);
                    rb_kf.setChecked(false);
                    rb_home.setChecked(false);
                    break;
                case "4":
                    index = 3;
                    rb_classify.setChecked(false);
                    rb_shop_cart.setChecked(false);
                    rb_me.setChecked(true);
                    rb_kf.setChecked(false);
                    rb_home.setChecked(false);
                    break;
                case "5":
                    rb_classify.setChecked(false);
                    rb_shop_cart.setChecked(false);
                    rb_me.setChecked(false);
                    rb_kf.setChecked(false);
                    rb_home.setChecked(false);
                    break;
                default:
                    break;
            }
            if (currentTabIndex != index) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {
                    trx.add(R.id.fragment_container, fragments[index]);
                }
                // commitAllowingStateLoss lets the switch go through even if the broadcast arrives
                // after the activity saved its state, where a plain commit would throw.
                trx.show(fragments[index]).commitAllowingStateLoss();
            }
            currentTabIndex = index;

        }
    }
}
