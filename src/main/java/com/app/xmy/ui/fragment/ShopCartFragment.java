/*
 * Shows the shopping cart inside MainActivity. When AppUtils.getIsLogin() is true the rows come
 * from the server; otherwise they are read from the cart kept by PreferenceManager. In both cases
 * filterData turns the raw JSON rows in dataList into ShoppingCartBean entries, held in
 * shoppingCartList and rendered by ShoppingCartAdapter. Selection is tracked twice, as each bean's
 * choose flag and as the ids in deleteList; only when the bottom button is confirmed are those ids
 * copied into chooseList and sent to a delete or order request. The isEditing flag switches the
 * bottom bar between checkout mode, with a running total from statistics(), and delete mode.
 */
package com.app.xmy.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ShoppingCartAdapter;
import com.app.xmy.adapter.SwipeMenuAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.ShoppingCartBean;
import com.app.xmy.ui.activity.CollectionActivity;
import com.app.xmy.ui.activity.ConfirmOrderActivity;
import com.app.xmy.ui.activity.ConfirmOrderWithoutLoginActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.MessageActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.ui.view.HSHPopWindow;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.util.AppUtils;
import com.app.xmy.util.DialogUtil;
import com.app.xmy.util.ImageUtil;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @describe 购物车
 */
public class ShopCartFragment extends BaseFragment implements View.OnClickListener,
        ShoppingCartAdapter.CheckInterface, ShoppingCartAdapter.ModifyCountInterface,
        SwipeMenuAdapter.ItemClickListener {
    /**
     * Spacer at the top whose height onCreateView sets to the status bar height, so the header
     * content starts below the system bar.
     */
    View status;
    private ListView shopCartList;
    private LinearLayout ll_cb;
    private LinearLayout ll_total;
    private LinearLayout ll_empty_cart;
    private RelativeLayout rl_have_order;
    private CheckBox selectAll;
    private Button balance;
    // 合计总额
    private TextView tv_total_price;
    /**
     * Host activity reference, assigned in onAttach; clickCallBack is called after cart rows are
     * deleted so the host can react to the change.
     */
    private DeleteClickListener deleteClickListener;
    /**
     * Created in initView and given shoppingCartList by reference, so edits to the list appear
     * after notifyDataSetChanged.
     */
    private ShoppingCartAdapter shoppingCartAdapter;
    // 购物车商品列表
    private List<ShoppingCartBean> shoppingCartList;
    // 编辑 全选
    private TextView tv_edit, tv_select, tv_text;
    /**
     * Hint text shown in checkout mode and hidden while editing.
     */
    private TextView tv_toast;
    // 商品是否可以编辑
    private boolean isEditing;
    // 商品选择和删除商品集合
    private List<String> deleteList;
    // 合计商品数量和总额
    private double totalPrice = 0.00;
    /**
     * Reset to zero by statistics() and recounted there, together with totalPrice, from chosen
     * beans whose isPutAway is false.
     */
    private int totalCount = 0;
    /**
     * Cast in onAttach, so attaching this fragment to any host other than MainActivity throws
     * ClassCastException.
     */
    private MainActivity activity;
    /**
     * dataList holds the raw cart rows, either the server "data" array or the locally stored cart,
     * and order lines are built from it. chooseList holds {"goodsId": id} objects copied from
     * deleteList when the bottom button runs; request callbacks and the local delete path clear
     * it.
     */
    private JSONArray dataList, chooseList;
    /**
     * Direction of the last quantity step: 0 for increase and 1 for decrease. It is set before
     * manageGoodsNumber runs and read in that method's response callback, and stays -1 until the
     * first step.
     */
    private int type = -1;

    /**
     * Inflates the layout and creates the four collections before initView, so the adapter is
     * handed a real list instance and the click handlers find non-null collections.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        status = (View) view.findViewById(R.id.v_status);
        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        status.setLayoutParams(layoutParams);
        shoppingCartList = new ArrayList<>();
        deleteList = new ArrayList<>();
        chooseList = new JSONArray();
        dataList = new JSONArray();
        initView(view);
        return view;
    }

    /**
     * Stores the host as MainActivity; assigning it to deleteClickListener compiles only because
     * MainActivity implements DeleteClickListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        deleteClickListener = activity;
    }

    /**
     * Every resume drops the previous selection, leaves edit mode and reloads the cart. On the
     * server path the list is refilled later by getShopCartList's callback, so the old rows stay
     * on screen until the response arrives. On the local path filterData runs synchronously.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so ids chosen before the pause cannot leak into the reloaded list or into
        // a later order.
        deleteList.clear();
        chooseList.clear();
        if (AppUtils.getIsLogin()) {
            getShopCartList();
            ll_total.setVisibility(View.VISIBLE);
            balance.setText("结算");
            tv_edit.setText("编辑");
            tv_select.setText("合计：");
            isEditing = false;
            selectAll.setChecked(false);
            tv_total_price.setText("¥ 0.0");
            tv_toast.setVisibility(View.VISIBLE);
        } else {
            // Local cart from PreferenceManager. filterData also resets the total, the select-all
            // box and deleteList, and the lines below then set the labels and box again.
            dataList = PreferenceManager.getInstance().getChoppingCart();
            filterData(dataList);
            ll_total.setVisibility(View.VISIBLE);
            balance.setText("结算");
            tv_edit.setText("编辑");
            tv_select.setText("合计：");
            isEditing = false;
            selectAll.setChecked(false);
            tv_total_price.setText("¥ 0.0");
            tv_toast.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the fragment is shown or hidden without being recreated; on becoming visible it
     * repeats the onResume reset. The local branch also calls MainActivity.setNum(), which the
     * server branch reaches only through getShopCartList's success callback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            deleteList.clear();
            chooseList.clear();
            // 在最前端显示 相当于调用了onResume();
            if (AppUtils.getIsLogin()) {
                getShopCartList();
                ll_total.setVisibility(View.VISIBLE);
                balance.setText("结算");
                tv_edit.setText("编辑");
                tv_select.setText("合计：");
                isEditing = false;
                selectAll.setChecked(false);
                tv_total_price.setText("¥ 0.0");
                tv_toast.setVisibility(View.VISIBLE);
            } else {
                // 重新获取数据刷新数据
                dataList = PreferenceManager.getInstance().getChoppingCart();
                filterData(dataList);
                MainActivity.setNum();
                ll_total.setVisibility(View.VISIBLE);
                balance.setText("结算");
                tv_edit.setText("编辑");
                tv_select.setText("合计：");
                isEditing = false;
                tv_total_price.setText("¥ 0.0");
                selectAll.setChecked(false);
                tv_toast.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Binds the views and wires every listener. It runs from onCreateView, ahead of onResume,
     * which writes to these views.
     */
    private void initView(View view) {
        rl_have_order = (RelativeLayout) view.findViewById(R.id.rl_have_order);
        ll_empty_cart = (LinearLayout) view.findViewById(R.id.ll_empty_cart);
        shopCartList = (ListView) view.findViewById(R.id.cart_goods_list);
        tv_total_price = (TextView) view.findViewById(R.id.cart_total_price);
        selectAll = (CheckBox) view.findViewById(R.id.cb_select_all);
        balance = (Button) view.findViewById(R.id.btn_balance);
        balance.setOnClickListener(this);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        ll_cb = (LinearLayout) view.findViewById(R.id.ll_cb);
        ll_cb.setOnClickListener(this);
        tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        ll_total = (LinearLayout) view.findViewById(R.id.ll_total);


        // Tapping a row opens GoodsDetailActivity with that bean's goodsId. The position indexes
        // the current shoppingCartList, the same sorted instance the adapter displays.
        shoppingCartAdapter = new ShoppingCartAdapter(getActivity());
        shoppingCartAdapter.setOnclick(new ShoppingCartAdapter.ItemOnClick() {
            @Override
            public void onClick(int position) {
                ShoppingCartBean shoppingCartBean = shoppingCartList.get(position);
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("goodsId", shoppingCartBean.getGoodsId());
                startActivity(intent);
            }
        });
        // The adapter's row-check and quantity callbacks are answered here by checkGroup,
        // doIncrease and doDecrease.
        shoppingCartAdapter.setCheckInterface(this);
        shoppingCartAdapter.setModifyCountInterface(this);
        shopCartList.setAdapter(shoppingCartAdapter);
        // ListView shows the platform's android.R.id.empty child whenever the adapter reports no
        // rows.
        shopCartList.setEmptyView(view.findViewById(android.R.id.empty));
        // First hand-off, of a list that is still empty; filterData passes the list again after
        // sorting.
        shoppingCartAdapter.setShoppingCartList(shoppingCartList);
        tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        /*
         * 全选和反选 默认是反选
         * 点击编辑开启可编辑模式，并且切换成删除
         * 设置点击状态 点击进行删除操作
         * 显示和隐藏合计栏
         */
        tv_edit.setVisibility(View.VISIBLE);
        tv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entering delete mode: the total bar hides and the bottom button becomes "删除".
                // Every bean is marked editable and unchosen while deleteList is emptied, so a
                // deletion always starts with nothing selected.
                if (!isEditing) {
                    // 编辑
                    // 隐藏合计栏，变换结算为删除
                    ll_total.setVisibility(View.GONE);
                    balance.setText("删除");
                    tv_edit.setText("完成");
                    // 合计改为全选
                    tv_select.setText("全选");
                    // 清空原保存的将要删除的信息集合
                    deleteList.clear();
                    tv_total_price.setText("¥ 0.0");
                    tv_toast.setVisibility(View.GONE);
                    // 更改标识
                    isEditing = true;
                    deleteList.clear();
                    // 取消全选
                    selectAll.setChecked(false);
                    // 循环更改对象实体类中的编辑状态
                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        shoppingCartList.get(i).setEdit(true);
                        shoppingCartList.get(i).setChoose(false);
                    }
                    // 刷新适配器
                    shoppingCartAdapter.notifyDataSetChanged();
                } else {
                    // 恢复
                    ll_total.setVisibility(View.VISIBLE);
                    // Leaving delete mode restores the checkout labels and clears every choice, so
                    // items picked for deletion are never carried into checkout.
                    balance.setText("结算");
                    tv_edit.setText("编辑");
                    // 全选改为合计
                    tv_select.setText("合计：");
                    isEditing = false;
                    selectAll.setChecked(false);
                    deleteList.clear();
                    tv_total_price.setText("¥ 0.0");
                    tv_toast.setVisibility(View.VISIBLE);
                    // With an empty list the label shows the chooseList count, replacing the plain
                    // "结算" set above.
                    if (shoppingCartList.size() == 0) {
                        tv_total_price.setText("¥ 0.0");
                        selectAll.setChecked(false);
                        balance.setText("结算(" + chooseList.size() + ")");
                    }
                    // 循环更改对象实体类中的编辑状态
                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        shoppingCartList.get(i).setEdit(false);
                        shoppingCartList.get(i).setChoose(false);
                    }
                    shoppingCartAdapter.notifyDataSetChanged();
                }
            }
        });
        ImageView iv_message = (ImageView) view.findViewById(R.id.iv_message);
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Popup items arrive as positions 0 to 5 and are dispatched as labelled below; any other
        // position falls through the switch with no effect.
        final HSHPopWindow fxPopWindow = new HSHPopWindow(getActivity(), R.layout.popupwindow_more, new HSHPopWindow.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                switch (position) {
                    // Camera permission is requested through RxPermissions. Only a grant starts
                    // CaptureActivity with request code 111, which onActivityResult handles; a
                    // denial does nothing.
                    case 0:
                        //扫一扫
                        //申请相机权限
                        new RxPermissions(getActivity())
                                .request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        Intent intent2 = new Intent(getActivity(), CaptureActivity.class);
                                        startActivityForResult(intent2, 111);
                                    }
                                });
                        break;
                    // Switches MainActivity to tab 0; the instanceof check skips this for any
                    // other host.
                    case 1:
                        //首页
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setTab(0);
                        }
                        break;
                    case 2:
                        //分享
                        showShare();
                        break;
                    case 3:
                        //消息
                    {
                        // This entry and the collection entry both require
                        // XMYApplication.memberInfo. After the toast, the return leaves the whole
                        // click handler.
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MessageActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case 4:
                        //收藏
                    {
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        Intent intent3 = new Intent(getActivity(), CollectionActivity.class);
                        startActivity(intent3);
                    }
                    break;
                    case 5:
                        //推广
                        showSharePush();
                        break;
                }
            }
        }, false);
        final ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxPopWindow.showPopupWindow(iv_more);
            }
        });
    }

    /**
     * Opens the share sheet that promotes the app. Title, text and site name come from the app
     * name string, and the title, share and site links all point to the download page.
     */
    private void showSharePush() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(getString(R.string.app_name));
        // 标题链接
        oks.setTitleUrl("https://m.shop.example/home/download");
        // 分享文本
        oks.setText(getString(R.string.app_name));
        oks.setImageUrl("https://apps.shop.example/img/app_logo.png");
        // 分享链接
        oks.setUrl("https://m.shop.example/home/download");
        // 评论
        oks.setComment("");
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        // 网站地址
        oks.setSiteUrl("https://m.shop.example/home/download");
        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Dispatches on request code: 111 is the scanner started from the popup, 112 decodes a QR code
     * from an image Uri, and 101 only shows a toast. Other codes are ignored, and so is a null
     * Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) { // 二维码扫码
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A result_type of 1 is handled as a decoded code and 2 as a failed decode; any
                // other value falls through without feedback.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // An empty result is skipped, but a null one passes this check. memberInfo
                    // must be set, and the scanned text goes to codeLogin only when the confirm
                    // dialog reports which == 1.
                    if (!"".equals(result)) {
                        if (XMYApplication.memberInfo == null) {
                            toast("请先登录");
                            return;
                        }
                        DialogUtil.customDialog(getActivity(), "是否确定登录绿野农产品电商平台", new DialogUtil.ItemClickListener() {
                            @Override
                            public void selectCallBack(int which) {
                                if (which == 1) {
                                    codeLogin(result);
                                }
                            }
                        });
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    toast("解析二维码失败");
                }
            }
        } else if (requestCode == 112) { // 照片解析Result
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // The Uri is resolved to a file path before decoding. Any exception from that
                    // step or from the decoder is caught and printed; a decode failure reported by
                    // the callback shows a toast.
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(getActivity(), uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            Toast.makeText(getActivity(), "解析结果:" + result, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            toast("解析二维码失败");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 101) {
            toast("从设置页面返回...");
        }
    }

    //扫码登录
    private void codeLogin(String code) {
        // Posts the scanned code with the stored token, so XMYApplication.userInfoBean must be
        // non-null when the request is built. resultCode 200 shows success. 100 ends the local
        // session by calling the three PreferenceManager delete methods, broadcasting the logout
        // action with isLogin "0" and showing the server message. Any other code shows resultMsg.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/user/bindscancode?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject josnObject = JSONObject.parseObject(response);
                        if (josnObject.getIntValue("resultCode") == 200) {
                            toast("登录成功");
                        } else if (josnObject.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            // Lets receivers registered for this action react to the logout; the
                            // null check skips the broadcast if the fragment is already detached
                            // when the response arrives.
                            Intent close1 = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            close1.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(close1);
                            }
                            showDialog(josnObject.get("resultMsg").toString());
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(josnObject.get("resultMsg").toString());
                        }
                    }
                });

    }

    /**
     * Opens the general share sheet pointing at the site home page, with an extra custom entry
     * showing the QR icon labelled "扫码下载App". The other settings mirror showSharePush.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setCustomerLogo(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_qr), "扫码下载App", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(getString(R.string.app_name));
        // 标题链接
        oks.setTitleUrl("https://www.shop.example/");
        // 分享文本
        oks.setText(getString(R.string.app_name));
        // 分享链接
        oks.setUrl("https://www.shop.example/");
        // 评论
        oks.setComment("");
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        // 网站地址
        oks.setSiteUrl("https://www.shop.example/");
        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Handles the bottom button, the no-login row and the select-all row; other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击结算按钮
            case R.id.btn_balance:
                // Two guards run first: an empty cart and an empty selection each stop with a
                // toast before any dialog or request.
                if(shoppingCartList.size() <= 0) {
                    toast("购物车没有商品");
                    return;
                }
                if (deleteList.size() <= 0) {
                    toast("请选择商品");
                    return;
                }
                // Without member info a confirmation dialog comes first. In delete mode it asks
                // whether to delete, and cancel just closes it. In checkout mode it offers an
                // anonymous purchase; cancel then clears stored login data, broadcasts the logout
                // action and opens LoginActivity.
                if(XMYApplication.memberInfo == null) {
                    BaseDialog dialog = new BaseDialog.Builder(getActivity())
                            .setContentView(R.layout.dialog_common1)
                            .show();
                    TextView tv = (TextView)dialog.getView(R.id.content);
                    Button btn = (Button) dialog.getView(R.id.btn_cancel);
                    if(isEditing) {
                        tv.setText("是否删除商品");
                        btn.setText("取消");
                    } else {
                        tv.setText("是否确定匿名购买商品");
                    }
                    dialog.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isEditing) {
                                dialog.dismiss();
                            } else {
                                PreferenceManager.getInstance().deleteUserInfo();
                                PreferenceManager.getInstance().deleteMemberInfo();
                                PreferenceManager.getInstance().deleteALInfo();
                                Intent close1 = new Intent("com.app.xmy.logout");
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("isLogin", "0");
                                close1.putExtras(bundle);
                                getActivity().sendBroadcast(close1);
                                PreferenceManager.getInstance().setQQLoginTap(0);
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                    // Confirm copies the selection into chooseList, then either deletes or places
                    // an anonymous order, and closes the dialog last.
                    dialog.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // deleteList holds cart ids, but filterData copies goodsId into both
                            // the cart id and the goods id of each bean, so these values are
                            // correct under the "goodsId" key.
                            for (int i = 0; i < deleteList.size(); i++) {
                                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();// 实例化json对象
                                jsonObject.put("goodsId", deleteList.get(i));
                                chooseList.add(jsonObject);
                            }

                            // memberInfo is checked again at click time. If it is set, the server
                            // delete runs and the same ids are removed from local storage at once,
                            // before its response. If not, only local storage changes, the list is
                            // rebuilt from it, chooseList is cleared here because no callback will
                            // do it, and the host is notified.
                            if (isEditing) {
                                if (XMYApplication.memberInfo != null) {
                                    deleteGoods(chooseList);
                                    PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                                } else {
                                    PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                                    dataList = PreferenceManager.getInstance().getChoppingCart();
                                    filterData(dataList);
                                    chooseList.clear();
                                    deleteClickListener.clickCallBack();
                                }

                            } else {
                                // Builds one order line for each dataList row whose goodsId
                                // matches a chosen id. Example: chosen {"goodsId":"7"} and row
                                // {goodsId 7, num 2, no actId, activityId 3} give
                                // {"id":"7","num":"2",...,"activityId":"3"}. A row with actId
                                // sends it as pointsActId instead of activityId. Chosen ids with
                                // no matching row add nothing.
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < chooseList.size(); i++) {
                                    for (int j = 0; j < dataList.size(); j++) {
                                        JSONObject cartObj = dataList.getJSONObject(j);
                                        if (chooseList.getJSONObject(i).getString("goodsId").equals(cartObj.getString("goodsId"))) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("id", cartObj.getString("goodsId"));
                                            jsonObject.put("num", cartObj.getString("num"));
                                            jsonObject.put("activityType", cartObj.getString("activityType"));
                                            jsonObject.put("presentGoodsId", cartObj.getString("presentGoodsId"));    //赠品商品ID
                                            if (cartObj.getInteger("actId") != null) {
                                                jsonObject.put("pointsActId", cartObj.getString("actId"));
                                            } else {
                                                jsonObject.put("activityId", cartObj.getString("activityId"));
                                            }
                                            jsonArray.add(jsonObject);
                                        }
                                    }
                                }
                                // Anonymous orders go to confirmOrderWithoutLogin, which sends an
                                // empty token.
                                confirmOrderWithoutLogin(jsonArray);
                            }
                            dialog.dismiss();
                        }
                    });

                } else {
                    // With member info present there is no dialog: chooseList is filled the same
                    // way and the delete or order path runs directly.
                    for (int i = 0; i < deleteList.size(); i++) {
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();// 实例化json对象
                        jsonObject.put("goodsId", deleteList.get(i));
                        chooseList.add(jsonObject);
                    }

                    if (isEditing) {
                        if (XMYApplication.memberInfo != null) {
                            deleteGoods(chooseList);
                            PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                        } else {
                            PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                            dataList = PreferenceManager.getInstance().getChoppingCart();
                            filterData(dataList);
                            chooseList.clear();
                            deleteClickListener.clickCallBack();
                        }

                    } else {
                        // Same order-line construction as in the dialog's confirm handler; here
                        // the lines go to confirmOrder, which sends the stored token.
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < chooseList.size(); i++) {
                            for (int j = 0; j < dataList.size(); j++) {
                                JSONObject cartObj = dataList.getJSONObject(j);
                                if (chooseList.getJSONObject(i).getString("goodsId").equals(cartObj.getString("goodsId"))) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("id", cartObj.getString("goodsId"));
                                    jsonObject.put("num", cartObj.getString("num"));
                                    jsonObject.put("activityType", cartObj.getString("activityType"));
                                    jsonObject.put("presentGoodsId", cartObj.getString("presentGoodsId"));    //赠品商品ID
                                    if (cartObj.getInteger("actId") != null) {
                                        jsonObject.put("pointsActId", cartObj.getString("actId"));
                                    } else {
                                        jsonObject.put("activityId", cartObj.getString("activityId"));
                                    }
                                    jsonArray.add(jsonObject);
                                }
                            }
                        }
                        confirmOrder(jsonArray);
                    }
                }
                break;
            // Opens the login screen for the no-login row.
            case R.id.rl_no_login:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            //全选
            case R.id.ll_cb:
                // Clicks arrive on the ll_cb row, so the box is toggled here by hand, and its new
                // state decides the branch below.
                if (selectAll.isChecked()) {
                    selectAll.setChecked(false);
                } else {
                    selectAll.setChecked(true);
                }
                if (selectAll.isChecked()) {
                    // In delete mode every row is chosen and its id appended. In checkout mode a
                    // row is added only if it is not already in deleteList and its isPutAway is
                    // false, matching the refusal in checkGroup.
                    if (isEditing) {
                        for (int i = 0; i < shoppingCartList.size(); i++) {
                            deleteList.add(shoppingCartList.get(i).getCartId());
                            shoppingCartList.get(i).setChoose(true);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < shoppingCartList.size(); i++) {
                            if (!deleteList.contains(shoppingCartList.get(i).getCartId())) {
                                if (!shoppingCartList.get(i).isPutAway()) {
                                    deleteList.add(shoppingCartList.get(i).getCartId());
                                    shoppingCartList.get(i).setChoose(true);
                                }
                            }
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Unchecking clears every choose flag and deleteList; with an empty list the
                    // loop body never runs and deleteList is left as it was.
                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        shoppingCartList.get(i).setChoose(false);
                        deleteList.clear();
                    }
                    shoppingCartAdapter.notifyDataSetChanged();
                }
                // Recomputes the total and the button count for the new selection.
                statistics();
                break;
        }
    }


    @Override
    public void onItemClickBack(int position) {

    }

    @Override
    public void onItemDeleteBack(int position) {

    }

    @Override
    public void onItemEditBack(int position) {

    }

    /*
     * 统计选中且未下架商品的数量和总额，非编辑状态下在结算按钮上显示选中数量
     */
    public void statistics() {
        // 先清空全局计数器
        totalCount = 0;
        totalPrice = 0.00;
        // Only chosen beans with isPutAway false count, and their price times count is summed as a
        // double. For example, chosen rows at 12.5 × 3 and 0.1 × 1 give 37.6 before rounding.
        for (int i = 0; i < shoppingCartList.size(); i++) {
            ShoppingCartBean tb = shoppingCartList.get(i);
            if (!shoppingCartList.get(i).isPutAway()) {
                if (tb.isChoose()) {
                    totalCount++;
                    totalPrice += tb.getPrice() * tb.getCount();
                }
            }
        }
        // 保留两位小数位
        BigDecimal b = new BigDecimal(totalPrice);
        // BigDecimal(double) keeps the exact binary value, and HALF_UP to two places turns a sum
        // such as 37.599999... back into 37.6. The result is printed in double's own text form, so
        // 37.60 appears as "37.6" and 5 as "5.0".
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_total_price.setText("¥ " + f1);
        // The count is the size of deleteList, which in checkout mode holds no isPutAway rows
        // because checkGroup and select-all refuse them. In delete mode the label stays "删除".
        if (!isEditing) {
            balance.setText("结算" + "(" + deleteList.size() + ")");
        }
    }

    /**
     * Called by the adapter when a row's box changes. In checkout mode a row with isPutAway true
     * is forced back to unchosen and a dialog explains why, returning before deleteList or the
     * total change. In delete mode any row may be chosen.
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        if (shoppingCartList.get(position).isPutAway() && !isEditing) {
            shoppingCartList.get(position).setChoose(false);
            shoppingCartAdapter.notifyDataSetChanged();
            showDialog("商品已下架,不能结算");
            return;
        } else {
            shoppingCartList.get(position).setChoose(isChecked);
        }
        // Adds or removes the row's cart id without creating duplicates, keeping deleteList in
        // step with the choose flags.
        if (isChecked) {
            if (!deleteList.contains(shoppingCartList.get(position).getCartId())) {
                deleteList.add(shoppingCartList.get(position).getCartId());
            }
        } else {
            if (deleteList.contains(shoppingCartList.get(position).getCartId())) {
                deleteList.remove(shoppingCartList.get(position).getCartId());
            }
        }
        // The select-all box mirrors whether every row is chosen.
        if (isAllCheck()) {
            selectAll.setChecked(true);
        } else {
            selectAll.setChecked(false);

        }
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 遍历list集合 1.如果有一个子元素为未选中状态，则返回false 如果子元素全部选中，则返回true
     */
    private boolean isAllCheck() {
        // Returns true for an empty list, because the loop never runs. In checkout mode a row with
        // isPutAway true can never be chosen, so having one keeps this false.
        for (ShoppingCartBean gourp : shoppingCartList) {
            if (!gourp.isChoose()) {
                return false;
            }
        }
        return true;
    }

    /**
     * When userInfoBean is set, the count changes only after the server accepts the new number, in
     * manageGoodsNumber's callback. Otherwise the new count is stored locally first, dataList is
     * reloaded so later order lines carry it, and the bean is updated at once before statistics
     * refreshes the total.
     */
    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        type = 0;
        ShoppingCartBean shoppingCartBean = shoppingCartList.get(position);// 获取当前商品
        if (XMYApplication.userInfoBean != null) {
            manageGoodsNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() + 1, showCountView, position);
        } else {
            PreferenceManager.getInstance().editChoppingCartNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() + 1);
            dataList = PreferenceManager.getInstance().getChoppingCart();
            shoppingCartList.get(position).setCount(shoppingCartBean.getCount() + 1);
            shoppingCartAdapter.notifyDataSetChanged();// 刷新列表
            ((TextView) showCountView).setText("" + (shoppingCartBean.getCount() + 1));
            statistics();
        }
    }

    /**
     * Works like doIncrease but stops at 1: on both paths a row at count 1 ignores the decrease,
     * so a quantity never drops to 0 here.
     */
    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        type = 1;
        ShoppingCartBean shoppingCartBean = shoppingCartList.get(position);// 获取当前商品
        if (XMYApplication.userInfoBean != null) {
            if (shoppingCartBean.getCount() > 1) {
                manageGoodsNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() - 1, showCountView, position);
            }
        } else {
            if (shoppingCartBean.getCount() > 1) {
                PreferenceManager.getInstance().editChoppingCartNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() - 1);
                dataList = PreferenceManager.getInstance().getChoppingCart();
                shoppingCartList.get(position).setCount(shoppingCartBean.getCount() - 1);
                shoppingCartAdapter.notifyDataSetChanged();
                ((TextView) showCountView).setText("" + (shoppingCartBean.getCount() - 1));
                statistics();
            }
        }
    }


    /**
     * Rebuilds shoppingCartList from raw rows and resets the total, the select-all box and
     * deleteList. Only a non-empty array switches to the list layout; with zero rows the
     * visibility is left as it was.
     */
    private void filterData(JSONArray datas) {
        if (datas.size() > 0) {
            ll_empty_cart.setVisibility(View.GONE);
            rl_have_order.setVisibility(View.VISIBLE);
        }
        tv_total_price.setText("¥ 0.0");// 总价恢复
        shoppingCartList.clear();
        selectAll.setChecked(false); // 全选check设为false
        deleteList.clear();// 将所有选中商品id集合清空
        // The checkout label count comes from chooseList, which onResume and onHiddenChanged empty
        // just before reloading.
        if (!isEditing) {
            balance.setText("结算" + "(" + chooseList.size() + ")");
        }

        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
            JSONObject entity = datas.getJSONObject(i);
            shoppingCartBean.setImageUrl(entity.getString("imgPath"));
            shoppingCartBean.setShoppingName(entity.getString("name"));
            // Both ids come from goodsId; the bottom-button handler relies on this when it sends
            // deleteList entries as goods ids.
            shoppingCartBean.setCartId(entity.getString("goodsId"));
            shoppingCartBean.setGoodsId(entity.getString("goodsId"));
            shoppingCartBean.setCount(entity.getInteger("num"));
            shoppingCartBean.setEdit(false);
            // A missing isPutway flag counts as false, so the row can be chosen in checkout mode.
            if (entity.getBoolean("isPutway") != null) {
                shoppingCartBean.setPutAway(entity.getBoolean("isPutway"));
            } else {
                shoppingCartBean.setPutAway(false);
            }
            if (entity.getString("presentName") != null) {
                shoppingCartBean.setPresentGoodsName(entity.getString("presentName"));
            } else {
                shoppingCartBean.setPresentGoodsName(null);
            }
            // Points value for points goods; rows without actPoints get a score of 0.
            if (entity.getString("actPoints") != null) {
                shoppingCartBean.setScore(entity.getIntValue("actPoints"));//积分商品
            } else {
                shoppingCartBean.setScore(0);
            }
            // The price is activityPrice when present and positive, else price, else 0. For
            // example, activityPrice 8.8 with price 10 gives 8.8, and activityPrice 0 with price
            // 10 gives 10.
            if (entity.getDouble("activityPrice") != null && entity.getDouble("activityPrice") > 0) {
                shoppingCartBean.setPrice(entity.getDouble("activityPrice"));//活动商品
            } else if (entity.getDouble("price") != null) {
                shoppingCartBean.setPrice(entity.getDouble("price"));//普通商品
            } else {
                shoppingCartBean.setPrice(0.00);
            }
            // A positive actPoints overrides that choice with 0, so points goods add nothing to
            // the money total; actPoints 100 with price 10 gives 0.
            if (entity.getString("actPoints") != null && entity.getDouble("actPoints") > 0) {
                shoppingCartBean.setPrice(0.00);
            }
            // The spec text falls back from standard to unitName, then to an empty string.
            if (entity.getString("standard") != null) {
                shoppingCartBean.setFabric(entity.getString("standard"));
            } else if (entity.getString("unitName") != null) {
                shoppingCartBean.setFabric(entity.getString("unitName"));
            } else {
                shoppingCartBean.setFabric("");
            }
            shoppingCartList.add(shoppingCartBean);
        }

        // Sorted in place, then handed to the adapter; the field and the adapter keep the same
        // list instance.
        shoppingCartList = sortList(shoppingCartList);
        shoppingCartAdapter.setShoppingCartList(shoppingCartList);
    }

    //获取购物车列表
    private void getShopCartList() {
        // Posts an empty JSON body with the stored token, so userInfoBean must be non-null. On 200
        // the "data" array becomes dataList and is rendered through filterData before
        // MainActivity.setNum() runs. On 100 the session is ended as in codeLogin, but no dialog
        // is shown. Any other code shows resultMsg.
        JSONObject jsonObject = new JSONObject();// 实例化json对象
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/findGoodsCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject josnObject = JSONObject.parseObject(response);
                        if (josnObject.getIntValue("resultCode") == 200) {
                            // Empties the previous array object before the field is pointed at the
                            // new one.
                            dataList.clear();
                            dataList = josnObject.getJSONArray("data");
                            filterData(dataList);
                            MainActivity.setNum();
                        } else if (josnObject.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent close1 = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            close1.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(close1);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(josnObject.get("resultMsg").toString());
                        }

                    }
                });
    }

    //修改商品数量
    private void manageGoodsNumber(String goodsId, int number, final View showCountView, final int position) {
        // Sends the new absolute quantity, not a step. On 200 it updates the bean's count, every
        // dataList row with the same goods id, the count text and the total. 100 ends the session
        // as in getShopCartList, and other codes show resultMsg. The position captured when the
        // request is sent is used again when the response arrives.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("num", number);
        jsonObject.put("goodsId", goodsId);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/updateGoodsNum?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject josnObject = JSONObject.parseObject(response);
                        if (josnObject.getIntValue("resultCode") == 200) {
                            ShoppingCartBean shoppingCartBean = shoppingCartList.get(position);
                            if (type == 0) {
                                shoppingCartList.get(position).setCount(number);
                                for (int j = 0; j < dataList.size(); j++) {
                                    // Goods ids are compared as integers, so the bean's goodsId
                                    // must parse as an int or parseInt throws. For example, bean
                                    // "7" matches a row whose goodsId is 7 or "7".
                                    if (dataList.getJSONObject(j).getInteger("goodsId") == Integer.parseInt(shoppingCartList.get(position).getGoodsId())) {
                                        dataList.getJSONObject(j).put("num", number);
                                    }
                                }
                                ((TextView) showCountView).setText("" + number);
                                shoppingCartAdapter.notifyDataSetChanged();// 刷新列表
                                statistics();
                            } else {
                                shoppingCartList.get(position).setCount(number);
                                for (int j = 0; j < dataList.size(); j++) {
                                    if (dataList.getJSONObject(j).getInteger("goodsId") == Integer.parseInt(shoppingCartList.get(position).getGoodsId())) {
                                        dataList.getJSONObject(j).put("num", number);
                                    }
                                }
                                ((TextView) showCountView).setText("" + number);
                                shoppingCartAdapter.notifyDataSetChanged();// 刷新列表
                                statistics();
                            }
                        } else if (josnObject.getIntValue("resultCode") == 100) {
                            PreferenceManager.getInstance().deleteUserInfo();
                            PreferenceManager.getInstance().deleteMemberInfo();
                            PreferenceManager.getInstance().deleteALInfo();
                            Intent close1 = new Intent("com.app.xmy.logout");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isLogin", "0");
                            close1.putExtras(bundle);
                            if (getActivity() != null) {
                                getActivity().sendBroadcast(close1);
                            }
                            PreferenceManager.getInstance().setQQLoginTap(0);
                        } else {
                            showDialog(josnObject.get("resultMsg").toString());
                        }

                    }
                });
    }

    //删除商品
    private void deleteGoods(JSONArray datas) {
        // Sends chooseList itself as the body, an array of {"goodsId": id}. On 200 it clears
        // chooseList, reloads the cart from the server, shows a toast and notifies the host. Other
        // codes only show resultMsg and leave chooseList filled.
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/shoppingCart/deleteGoodFromCart?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(datas.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject josnObject = JSONObject.parseObject(response);
                        if (josnObject.getIntValue("resultCode") == 200) {
                            chooseList.clear();
                            getShopCartList();
                            toast("删除成功");
                            deleteClickListener.clickCallBack();
                        } else {
                            showDialog(josnObject.get("resultMsg").toString());
                        }

                    }
                });
    }

    /**
     * Orders items not put away (isPutAway false) before ones that are; items with the same
     * put-away state keep their relative order.
     */
    public List<ShoppingCartBean> sortList(List<ShoppingCartBean> list) {
        // Collections.sort works in place and the same reference is returned, so filterData's
        // reassignment keeps one list shared with the adapter.
        Collections.sort(list, new Comparator<ShoppingCartBean>() {
            @Override
            public int compare(ShoppingCartBean o1, ShoppingCartBean o2) {
                boolean result = false;
                try {
                    int a = o1.isPutAway() ? 1 : 0;
                    int b = o2.isPutAway() ? 1 : 0;
                    if (a > b) {
                        result = false;
                    } else {
                        result = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // false sorts before true, so items not put away come first.
                return Boolean.compare(o1.isPutAway(), o2.isPutAway());
            }
        });
        return list;
    }

    /**
     * Posts the order lines with the stored token, or an empty token when userInfoBean is null. On
     * 200 it opens ConfirmOrderActivity with the same lines as a JSON string under "goodsList".
     * Every callback branch clears chooseList, so the next press builds it afresh.
     */
    private void confirmOrder(JSONArray datas) {
        JSONObject jsonObject = new JSONObject();

        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean != null ? XMYApplication.userInfoBean.getToken() : "")
                .url("https://apps.shop.example/order/saveOrder?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(datas.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络错误，请重试");
                        chooseList.clear();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject josnObject = JSONObject.parseObject(response);
                        if (josnObject.getIntValue("resultCode") == 200) {
                            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsList", datas.toJSONString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            chooseList.clear();
                        } else {
                            toast(josnObject.get("resultMsg").toString());
                            chooseList.clear();
                        }
                    }
                });
    }

    /**
     * Same flow against the anonymous order endpoint with an empty token; on success it opens
     * ConfirmOrderWithoutLoginActivity with the lines under "goodsList".
     */
    private void confirmOrderWithoutLogin(JSONArray datas) {
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", "")
                .url("https://apps.shop.example/order/saveOrderAnonymous?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(datas.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("网络错误，请重试");
                        chooseList.clear();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        com.alibaba.fastjson.JSONObject josnObject = JSONObject.parseObject(response);
                        if (josnObject.getIntValue("resultCode") == 200) {
                            Intent intent = new Intent(getActivity(), ConfirmOrderWithoutLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsList", datas.toJSONString());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            chooseList.clear();
                        } else {
                            toast(josnObject.get("resultMsg").toString());
                            chooseList.clear();
                        }
                    }
                });
    }


    /**
     * Implemented by the host activity. clickCallBack fires after a server delete succeeds, or
     * after a local-only delete has rebuilt the list.
     */
    public interface DeleteClickListener {
        void clickCallBack();
    }
}
