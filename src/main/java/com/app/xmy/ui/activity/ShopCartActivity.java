/*
 * Shows the shopping cart, filled from the server through getShopCartList when the user is logged
 * in, or from the JSON cart kept in PreferenceManager when not. filterData turns the raw JSON
 * entries (dataList) into ShoppingCartBean rows, and the adapter callbacks checkGroup, doIncrease
 * and doDecrease change those rows and then call statistics to recompute the total. Selected rows
 * are tracked as ids in deleteList in both modes. The edit toggle decides what the bottom button
 * does. In edit mode it deletes the selected items on the server and in the stored copy. Otherwise
 * it builds order items from dataList and posts them before opening an order-confirmation screen.
 * chooseList is a shared scratch array: the button handler fills it from deleteList, and it is
 * emptied once the request it fed has finished.
 */
package com.app.xmy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.ShoppingCartAdapter;
import com.app.xmy.adapter.SwipeMenuAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.ShoppingCartBean;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.util.AppManager;
import com.app.xmy.util.AppUtils;
import com.app.xmy.util.PreferenceManager;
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
 * 购物车界面
 */
public class ShopCartActivity extends BaseActivity implements View.OnClickListener, ShoppingCartAdapter.CheckInterface,
        ShoppingCartAdapter.ModifyCountInterface, SwipeMenuAdapter.ItemClickListener {
    /**
     * Rows backing the adapter, rebuilt by filterData and reordered by sortList; positions passed
     * in by adapter callbacks index straight into this list, so it must stay the same list the
     * adapter holds.
     */
    private List<ShoppingCartBean> shoppingCartList;//购物车数据源

    private LinearLayout ll_total;//全选，合计，结算，删除等布局
    private LinearLayout ll_cb;//全选，立即购买左边的按钮
    private TextView tv_total_price;//总价
    private CheckBox selectAll;//全选框
    /**
     * One button with two roles: when isEditing is false it shows the checkout label with the
     * selected count, and when true it shows the delete label; onClick branches on isEditing to
     * decide which action runs.
     */
    private Button balance;//结算/删除按钮
    private ListView shopCartList;//购物车列表
    private TextView tv_edit;//编辑文字
    private LinearLayout ll_empty_cart;//空购物车
    private RelativeLayout rl_have_order;//有数据
    ImageView iv_more;
    private TextView tv_toast;
    private TextView tv_select;
    private TextView tv_text;

    private ShoppingCartAdapter shoppingCartAdapter;

    /**
     * When true, selecting a row marks it for deletion and rows flagged isPutAway may be selected;
     * when false, selection is for checkout and checkGroup refuses those rows.
     */
    private boolean isEditing;//是否在编辑状态

    /**
     * Raw cart entries as last read from the server or from preferences; the checkout payload is
     * built by matching goodsId against these objects, and quantity changes write the new num back
     * into them.
     */
    private JSONArray dataList;
    /**
     * Holds the cart id of every selected row in either mode; because filterData copies goodsId
     * into cartId, each entry is also the goods id sent to the server.
     */
    private List<String> deleteList;
    /**
     * Filled from deleteList as objects of the form {"goodsId": id} just before a delete or
     * checkout, and cleared after the resulting request or local delete finishes.
     */
    private JSONArray chooseList;
    private MainActivity activity;
    /**
     * Recomputed from zero on each statistics call; it is never adjusted incrementally.
     */
    private double totalPrice = 0.00;//商品总价
    private int totalCount = 0;//商品数量

    /**
     * Set by doIncrease or doDecrease before calling manageGoodsNumber, so the response callback
     * can tell which button started the request.
     */
    private int type = -1;  //0代表加，1代表减
    View status;
    /**
     * False until the first onResume ends, so the resume that follows onCreate does not load the
     * cart a second time; later resumes reload it and reset the bottom bar.
     */
    boolean isFirst =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        AppManager.getAppManager().addActivity(this);
        shoppingCartList = new ArrayList<>();
        deleteList = new ArrayList<>();
        chooseList = new JSONArray();
        // The lists must exist before initView, because initView hands shoppingCartList to the
        // adapter.
        dataList = new JSONArray();

        initView();
        deleteList.clear();
        chooseList.clear();
        // Login state picks the source: the server for a logged-in user, otherwise the cart stored
        // in preferences.
        if (AppUtils.getIsLogin()) {
            getShopCartList();
        }else {
                dataList = PreferenceManager.getInstance().getChoppingCart();
                filterData(dataList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        deleteList.clear();
        chooseList.clear();
        // Skipped on the first resume because onCreate has just loaded the data; on later returns
        // the cart may have changed elsewhere, so it is reloaded.
        if (isFirst) {
            if (AppUtils.getIsLogin()) {
                getShopCartList();
                // Returns the screen to checkout mode with nothing selected, matching the
                // deleteList and chooseList that were just cleared.
                ll_total.setVisibility(View.VISIBLE);
                balance.setText("结算");
                tv_edit.setText("编辑");
                tv_select.setText("合计：");
                isEditing = false;
                selectAll.setChecked(false);
                tv_total_price.setText("¥ 0.0");
                tv_toast.setVisibility(View.VISIBLE);
            } else {
                dataList = PreferenceManager.getInstance().getChoppingCart();
                filterData(dataList);
                ll_total.setVisibility(View.VISIBLE);
                balance.setText("结算");
                tv_edit.setText("编辑");
                tv_select.setText("合计：");
                tv_total_price.setText("¥ 0.0");
                isEditing = false;
                selectAll.setChecked(false);
                tv_toast.setVisibility(View.VISIBLE);
            }
        }
        isFirst = true;
    }

    /**
     * 初始化
     */
    private void initView() {

        // The back icon closes this screen.
        findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_have_order = findViewById(R.id.rl_have_order);
        ll_empty_cart = findViewById(R.id.ll_empty_cart);
        shopCartList = findViewById(R.id.cart_goods_list);
        tv_total_price = findViewById(R.id.cart_total_price);
        selectAll = findViewById(R.id.cb_select_all);
        balance = findViewById(R.id.btn_balance);
        balance.setOnClickListener(this);
        tv_toast = findViewById(R.id.tv_toast);
        tv_select = findViewById(R.id.tv_select);
        tv_text = findViewById(R.id.tv_text);
        ll_cb = findViewById(R.id.ll_cb);
        ll_cb.setOnClickListener(this);
        ll_total = findViewById(R.id.ll_total);

        shoppingCartAdapter = new ShoppingCartAdapter(this);
        shoppingCartAdapter.setCheckInterface(this);
        shoppingCartAdapter.setModifyCountInterface(this);
        shopCartList.setAdapter(shoppingCartAdapter);
        // Opens goods detail for the tapped row; pos indexes shoppingCartList, which is the list
        // the adapter was given.
        shoppingCartAdapter.setOnclick(new ShoppingCartAdapter.ItemOnClick() {
            @Override
            public void onClick(int pos) {
                ShoppingCartBean bean = shoppingCartList.get(pos);
                Intent intent = new Intent(ShopCartActivity.this,GoodsDetailActivity.class);
                intent.putExtra("goodsId",bean.getGoodsId());
                startActivity(intent);
            }
        });
        // Gives the adapter the same list object, so later changes to shoppingCartList show up
        // after notifyDataSetChanged.
        shoppingCartAdapter.setShoppingCartList(shoppingCartList);

        shopCartList.setEmptyView(findViewById(android.R.id.empty));

        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setVisibility(View.VISIBLE);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode hides ll_total, switches the labels to delete and finish, and
                // clears every choice, so a checkout selection never carries over into deletion.
                if (!isEditing) {
                    ll_total.setVisibility(View.GONE);
                    balance.setText("删除");
                    tv_edit.setText("完成");
                    tv_select.setText("全选");
                    deleteList.clear();
                    tv_toast.setVisibility(View.GONE);
                    isEditing = true;
                    tv_total_price.setText("¥ 0.0");
                    selectAll.setChecked(false);
                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        shoppingCartList.get(i).setEdit(true);
                        shoppingCartList.get(i).setChoose(false);
                    }
                    shoppingCartAdapter.notifyDataSetChanged();
                } else {
                    // Leaving edit mode restores the checkout labels and again clears all choices,
                    // so nothing chosen for deletion is checked out by mistake.
                    ll_total.setVisibility(View.VISIBLE);
                    balance.setText("结算");
                    tv_edit.setText("编辑");
                    tv_select.setText("合计：");
                    tv_total_price.setText("¥ 0.0");
                    isEditing = false;
                    selectAll.setChecked(false);
                    deleteList.clear();
                    tv_toast.setVisibility(View.VISIBLE);
                    // With an empty cart the button also shows how many entries chooseList holds.
                    if (shoppingCartList.size() == 0) {
                        tv_total_price.setText("¥ 0.0");
                        selectAll.setChecked(false);
                        balance.setText("结算(" + chooseList.size() + ")");
                    }
                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        shoppingCartList.get(i).setEdit(false);
                        shoppingCartList.get(i).setChoose(false);
                    }
                    shoppingCartAdapter.notifyDataSetChanged();
                }
            }
        });

        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(iv_more);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //全选/反选
            case R.id.ll_cb:
                // The whole row flips the checkbox itself; the code below then acts on the new
                // checked state.
                if (selectAll.isChecked()) {
                    selectAll.setChecked(false);
                } else {
                    selectAll.setChecked(true);
                }
                if (selectAll.isChecked()) {
                    // In edit mode every row is selected, including rows flagged isPutAway, and
                    // the contains check keeps duplicates out of deleteList.
                    if (isEditing) {
                        for (int i = 0; i < shoppingCartList.size(); i++) {
                            if (!deleteList.contains(shoppingCartList.get(i).getCartId()))
                                deleteList.add(shoppingCartList.get(i).getCartId());
                            shoppingCartList.get(i).setChoose(true);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < shoppingCartList.size(); i++) {
                            // In checkout mode rows flagged isPutAway are skipped, so select-all
                            // only chooses items that can be bought.
                            if (!deleteList.contains(shoppingCartList.get(i).getCartId()) &&!shoppingCartList.get(i).isPutAway()) {
                                deleteList.add(shoppingCartList.get(i).getCartId());
                                shoppingCartList.get(i).setChoose(true);
                            }
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Unchecking clears every row's choice and empties deleteList.
                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        shoppingCartList.get(i).setChoose(false);
                        deleteList.clear();
                    }
                    shoppingCartAdapter.notifyDataSetChanged();
                }
                // Recomputes the total and the button count after any select-all change.
                statistics();
                break;
            //结算/删除
            case R.id.btn_balance:
                // Checks run in order: empty cart, then nothing selected, then whether member info
                // exists, which decides between acting at once and asking first through a dialog.
                if (shoppingCartList.size() <= 0) {
                    toast("购物车没有商品");
                } else if (deleteList.size() <= 0) {
                    toast("请选择商品");
                } else {
                    if (XMYApplication.memberInfo != null) {
                         // Wraps each selected id as {"goodsId": id} in chooseList, which serves
                         // both as the delete request body and as the list matched against
                         // dataList for checkout.
                         for (int i = 0; i < deleteList.size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("goodsId", deleteList.get(i));
                        chooseList.add(object);
                    }

                    if (isEditing) {
                        if (XMYApplication.memberInfo != null){
                            // Deletes on the server and removes the same ids from the stored
                            // preferences cart, so both copies agree; the server callback clears
                            // chooseList and reloads the list.
                            deleteGoods(chooseList);
                            PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                        }else {
                        PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                        dataList = PreferenceManager.getInstance().getChoppingCart();
                        filterData(dataList);
                        chooseList.clear();
                        }
                    } else {
                        // Builds one order item for each dataList entry whose goodsId matches a
                        // chosen id. For example, chosen "12" and an entry with goodsId 12, num 3
                        // and no actId gives {id:"12", num:"3", activityType, presentGoodsId,
                        // activityId}; if the same goodsId appears twice in dataList, two items
                        // are produced.
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < chooseList.size(); i++) {
                            for (int j = 0; j < dataList.size(); j++) {
                                JSONObject jsonObject = dataList.getJSONObject(j);
                                if (chooseList.getJSONObject(i).getString("goodsId").
                                        equals(jsonObject.getString("goodsId"))) {
                                    JSONObject object = new JSONObject();
                                    object.put("id", jsonObject.getString("goodsId"));
                                    object.put("num", jsonObject.getString("num"));
                                    object.put("activityType", jsonObject.getString("activityType"));
                                    object.put("presentGoodsId", jsonObject.getString("presentGoodsId"));
                                    // A present actId marks a points activity and is sent as
                                    // pointsActId; otherwise the entry's activityId is sent.
                                    if (jsonObject.getInteger("actId") != null) {
                                        object.put("pointsActId", jsonObject.getString("actId"));
                                    } else {
                                        object.put("activityId", jsonObject.getString("activityId"));
                                    }
                                    array.add(object);
                                }
                            }
                        }
                        confirmOrder(array);
                    }
                    }else {
                        // Without member info a confirmation dialog is shown first; its text
                        // depends on whether the user is deleting or buying.
                        BaseDialog dialog = new BaseDialog.Builder(this).setContentView(R.layout.dialog_common1).show();
                        TextView tv = (TextView) dialog.getView(R.id.content);
                        Button cancle_btn = (Button) dialog.getView(R.id.btn_cancel);
                        if (isEditing) {
                            tv.setText("是否删除商品");
                            cancle_btn.setText("取消");
                        } else {
                            tv.setText("是否确定匿名购买商品");
                        }
                        dialog.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // In edit mode cancel only closes the dialog. In checkout mode it
                                // clears stored login data, broadcasts the logout action with
                                // isLogin "0", resets the QQ login tap and opens the login screen,
                                // which is the same clearing sequence used when the server answers
                                // 100.
                                if (isEditing) {
                                    dialog.dismiss();
                                } else {
                                    PreferenceManager.getInstance().deleteUserInfo();
                                    PreferenceManager.getInstance().deleteMemberInfo();
                                    PreferenceManager.getInstance().deleteALInfo();
                                    Intent intent = new Intent("com.app.xmy.logout");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("isLogin", "0");
                                    intent.putExtras(bundle);
                                    sendBroadcast(intent);
                                    PreferenceManager.getInstance().setQQLoginTap(0);
                                    Intent intent1 = new Intent(ShopCartActivity.this, LoginActivity.class);
                                    startActivity(intent1);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.getView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming repeats the button's own flow, but a checkout here
                                // goes to the anonymous order endpoint through
                                // confirmOrderWithoutLogin.
                                for (int i = 0; i < deleteList.size(); i++) {
                                    JSONObject object = new JSONObject();
                                    object.put("goodsId", deleteList.get(i));
                                    chooseList.add(object);
                                }

                                if (isEditing) {
                                    if (XMYApplication.memberInfo != null){
                                        deleteGoods(chooseList);
                                        PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                                    }else {
                                        PreferenceManager.getInstance().deleteChoppingCart(chooseList);
                                        dataList = PreferenceManager.getInstance().getChoppingCart();
                                        filterData(dataList);
                                        chooseList.clear();
                                    }
                                } else {
                                    JSONArray array = new JSONArray();
                                    for (int i = 0; i < chooseList.size(); i++) {
                                        for (int j = 0; j < dataList.size(); j++) {
                                            JSONObject jsonObject = dataList.getJSONObject(j);
                                            if (chooseList.getJSONObject(i).getString("goodsId").
                                                    equals(jsonObject.getString("goodsId"))) {
                                                JSONObject object = new JSONObject();
                                                object.put("id", jsonObject.getString("goodsId"));
                                                object.put("num", jsonObject.getString("num"));
                                                object.put("activityType", jsonObject.getString("activityType"));
                                                object.put("presentGoodsId", jsonObject.getString("presentGoodsId"));
                                                if (jsonObject.getInteger("actId") != null) {
                                                    object.put("pointsActId", jsonObject.getString("actId"));
                                                } else {
                                                    object.put("activityId", jsonObject.getString("activityId"));
                                                }
                                                array.add(object);
                                            }
                                        }
                                    }
                                    confirmOrderWithoutLogin(array);
                                }
                                // The dialog closes after either action has been started, without
                                // waiting for the network reply.
                                dialog.dismiss();
                            }
                        });

                    }

                }
                break;
            case R.id.rl_no_login:
                Intent intent1 = new Intent(this, LoginActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 统计操作
     * <p>
     * 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作
     * 3.给总价和结算按钮赋值
     */

    public void statistics() {
        // Sums price × count over chosen rows not flagged isPutAway. For example, 19.9 × 3 plus
        // 5.05 × 1 gives about 64.75.
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < shoppingCartList.size(); i++) {
            ShoppingCartBean shoppingCartBean = shoppingCartList.get(i);
           if ( !shoppingCartList.get(i).isPutAway()) {
               if (shoppingCartBean.isChoose()) {
                   totalCount++;
                   totalPrice += shoppingCartBean.getPrice() * shoppingCartBean.getCount();
               }
           }
        }
        // new BigDecimal(double) takes the double's exact binary value before rounding half-up to
        // 2 places, so a sum printed with a trailing 5 may round either way. Converting back to
        // double drops trailing zeros, so 64.70 shows as "¥ 64.7".
        BigDecimal bigDecimal = new BigDecimal(totalPrice).
                setScale(2, BigDecimal.ROUND_HALF_UP);
        double value = bigDecimal.doubleValue();

        tv_total_price.setText("¥ " + value);
        // Only checkout mode updates the button, and it counts deleteList entries rather than
        // totalCount; in edit mode the delete label stays.
        if (!isEditing) {
            balance.setText("结算(" + deleteList.size() + ")");
        }
    }

    /**
     * 商品选中状态改变回调
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // In checkout mode a row flagged isPutAway cannot be chosen: its choice is forced back to
        // false and a dialog explains why. In edit mode it is handled like any other row.
        if (shoppingCartList.get(position).isPutAway() && !isEditing) {
            shoppingCartList.get(position).setChoose(false);
            shoppingCartAdapter.notifyDataSetChanged();
            showDialog("商品已下架,不能结算");
        } else {
            shoppingCartList.get(position).setChoose(isChecked);

            // Keeps deleteList in step with the row's checkbox, adding the id once on check and
            // removing it on uncheck.
            if (isChecked) {
                if (!deleteList.contains(shoppingCartList.get(position).getCartId())) {
                    deleteList.add(shoppingCartList.get(position).getCartId());
                }
            } else {
                if (deleteList.contains(shoppingCartList.get(position).getCartId())) {
                    deleteList.remove(shoppingCartList.get(position).getCartId());
                }
            }
            // Select-all mirrors whether every row is now chosen.
            if (isAllCheck())
                selectAll.setChecked(true);
            else
                selectAll.setChecked(false);
            shoppingCartAdapter.notifyDataSetChanged();
            statistics();
        }
    }

    /**
     * 遍历list集合，判断是否全部选中
     */
    private boolean isAllCheck() {

        // Returns true for an empty list, because no row is found unchosen.
        for (ShoppingCartBean shop : shoppingCartList) {
            if (!shop.isChoose())
                return false;
        }
        return true;
    }

    /**
     * 商品数量增加回调
     */
    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        // type must be set before the request, since the server callback reads it to tell increase
        // from decrease.
        type = 0;
        ShoppingCartBean shoppingCartBean = shoppingCartList.get(position);
        // With user info the change goes to the server and the row is updated only in the
        // callback. Otherwise the stored cart is edited, dataList is reloaded so checkout uses the
        // new num, and the row, the count view and the totals are updated at once.
        if (XMYApplication.userInfoBean != null) {
            manageGoodsNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() + 1, showCountView, position);
        } else {
            PreferenceManager.getInstance().editChoppingCartNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() + 1);
            dataList = PreferenceManager.getInstance().getChoppingCart();
            shoppingCartList.get(position).setCount(shoppingCartBean.getCount() + 1);
            shoppingCartAdapter.notifyDataSetChanged();
            ((TextView) showCountView).setText(shoppingCartBean.getCount() + "");
            statistics();
        }
    }

    /**
     * 商品数量减少回调
     */
    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        type = 1;
        ShoppingCartBean shoppingCartBean = shoppingCartList.get(position);
        if (XMYApplication.userInfoBean != null) {
            // A count of 1 is the floor: decreasing at 1 does nothing in either branch, so
            // quantity never reaches 0 this way.
            if (shoppingCartBean.getCount() > 1) {
                manageGoodsNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() - 1, showCountView, position);
            }
        } else {
            if (shoppingCartBean.getCount() > 1) {
                PreferenceManager.getInstance().editChoppingCartNumber(shoppingCartBean.getGoodsId(), shoppingCartBean.getCount() - 1);
                dataList = PreferenceManager.getInstance().getChoppingCart();
                shoppingCartList.get(position).setCount(shoppingCartBean.getCount() - 1);
                shoppingCartAdapter.notifyDataSetChanged();
                ((TextView) showCountView).setText(shoppingCartBean.getCount() + "");
                statistics();
            }
        }
    }

    /**
     * Required by SwipeMenuAdapter.ItemClickListener; swipe delete does nothing here.
     */
    @Override
    public void onItemDeleteBack(int adapterPosition) {

    }

    /**
     * 初始化数据
     */
    private void filterData(JSONArray objectArray) {
        // Switches to the list layout only when there are entries; an empty array leaves the
        // visibility as it was.
        if (objectArray.size() > 0) {
            ll_empty_cart.setVisibility(View.GONE);
            rl_have_order.setVisibility(View.VISIBLE);
        }
        // Resets the total, select-all and deleteList, because rebuilding the rows drops every old
        // selection and position.
        tv_total_price.setText("¥ 0.0");
        shoppingCartList.clear();
        selectAll.setChecked(false);
        deleteList.clear();
        if (!isEditing) {
            balance.setText("结算(" + chooseList.size() + ")");
        }
        for (int i = 0; i < objectArray.size(); i++) {
            ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
            JSONObject jsonObject = objectArray.getJSONObject(i);
            shoppingCartBean.setImageUrl(jsonObject.getString("imgPath"));
            shoppingCartBean.setShoppingName(jsonObject.getString("name"));
            // Both cartId and goodsId come from the entry's goodsId, so selection ids and server
            // ids are the same value.
            shoppingCartBean.setCartId(jsonObject.getString("goodsId"));
            shoppingCartBean.setGoodsId(jsonObject.getString("goodsId"));
            shoppingCartBean.setCount(jsonObject.getInteger("num"));
            shoppingCartBean.setEdit(false);
            // A missing isPutway field counts as false, so the row is treated as purchasable.
            if (jsonObject.getBoolean("isPutway") != null) {
                shoppingCartBean.setPutAway(jsonObject.getBoolean("isPutway"));
            }else {
                shoppingCartBean.setPutAway(false);
            }
            if (jsonObject.getString("presentName") != null) {
                shoppingCartBean.setPresentGoodsName(jsonObject.getString("presentName"));
            } else {
                shoppingCartBean.setPresentGoodsName(null);
            }
            if (jsonObject.getString("actPoints") != null) {
                shoppingCartBean.setScore(jsonObject.getIntValue("actPoints"));
            }else {
                shoppingCartBean.setScore(0);
            }
            // Price falls back in order: activityPrice if above 0, else price, else 0. For
            // example, activityPrice 0 and price 25 gives 25.
            if (jsonObject.getDouble("activityPrice") != null && jsonObject.getDouble("activityPrice") > 0.0) {
                shoppingCartBean.setPrice(jsonObject.getDouble("activityPrice"));
            } else if (jsonObject.getDouble("price") != null) {
                shoppingCartBean.setPrice(jsonObject.getDouble("price"));
            } else {
                shoppingCartBean.setPrice(0.0);
            }
            // Any actPoints above 0 then overrides the price with 0, so those rows add nothing to
            // the money total.
            if (jsonObject.getString("actPoints") != null && jsonObject.getDouble("actPoints") > 0.0) {
                shoppingCartBean.setPrice(0.0);
            }
            // The label shown as the row's fabric prefers standard, then unitName, and falls back
            // to an empty string.
            if(jsonObject.getString("standard") != null) {
                shoppingCartBean.setFabric(jsonObject.getString("standard"));
            }else if (jsonObject.getString("unitName") != null){
                shoppingCartBean.setFabric(jsonObject.getString("unitName"));
            }else {
                shoppingCartBean.setFabric("");
            }
            shoppingCartList.add(shoppingCartBean);
        }
        // Moves rows flagged isPutAway to the end; the list is sorted in place and the same object
        // is returned.
        shoppingCartList = sortList(shoppingCartList);
        // Passes the list to the adapter again, so its rows match the new order.
        shoppingCartAdapter.setShoppingCartList(shoppingCartList);
    }

    /**
     * 从服务器获取购物车里面的数据
     */
    private void getShopCartList() {
        // Sends an empty JSON body, with the login token in a header, to fetch the cart. A network
        // error is ignored and leaves the current list unchanged.
        JSONObject parameter = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").
                addHeader("deviceid", "").
                addHeader("token", XMYApplication.userInfoBean.getToken()).
                url("https://api.shop.example/shoppingCart/findGoodsCart?v=1.0").
                mediaType(MediaType.parse("application/json; charset=UTF-8")).
                content(parameter.toString()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("购物车列表:",response);
                JSONObject jsonObject1 = JSONObject.parseObject(response);
                // Result code 200 replaces dataList and rebuilds the rows; 100 clears the stored
                // login and broadcasts logout; any other code shows the server's resultMsg.
                if (jsonObject1.getIntValue("resultCode") == 200) {
                    dataList.clear();
                    dataList = jsonObject1.getJSONArray("data");
                    filterData(dataList);
                } else if (jsonObject1.getIntValue("resultCode") == 100) {
                    PreferenceManager.getInstance().deleteUserInfo();
                    PreferenceManager.getInstance().deleteMemberInfo();
                    PreferenceManager.getInstance().deleteALInfo();
                    Intent intent = new Intent("com.app.xmy.logout");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("isLogin", "0");
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                    PreferenceManager.getInstance().setQQLoginTap(0);
                } else {
                    showDialog(jsonObject1.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * 修改购物车商品数量
     */
    private void manageGoodsNumber(String goodsId, int count, View showCountView, int adapterPosition) {
        // Sends {num, goodsId} for one row. position and showCountView are captured so that a
        // successful reply can update that exact row and its count view.
        JSONObject parameter = new JSONObject();
        parameter.put("num", count);
        parameter.put("goodsId", goodsId);
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").
                addHeader("deviceid", "").
                addHeader("token", XMYApplication.userInfoBean.getToken()).
                url("https://api.shop.example/shoppingCart/updateGoodsNum?v=1.0").
                mediaType(MediaType.parse("application/json; charset=UTF-8")).
                content(parameter.toString()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject1 = JSONObject.parseObject(response);
                if (jsonObject1.getIntValue("resultCode") == 200) {
                    ShoppingCartBean shoppingCartBean = shoppingCartList.get(adapterPosition);
                    if (type == 0) {
                        shoppingCartList.get(adapterPosition).setCount(count);
                        // Writes the confirmed num into the matching dataList entry, matched by
                        // the bean's goodsId parsed as an int, so a later checkout payload sends
                        // the new quantity.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.getJSONObject(i).getInteger("goodsId") ==
                                    Integer.parseInt(shoppingCartList.get(adapterPosition).getGoodsId())) {
                                dataList.getJSONObject(i).put("num", count);

                            }
                        }
                        ((TextView) showCountView).setText(count + "");
                        shoppingCartAdapter.notifyDataSetChanged();
                        statistics();
                    } else {
                        shoppingCartList.get(adapterPosition).setCount(count);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.getJSONObject(i).getInteger("goodsId") ==
                                    Integer.parseInt(shoppingCartList.get(adapterPosition).getGoodsId())) {
                                dataList.getJSONObject(i).put("num", count);
                            }
                        }
                        ((TextView) showCountView).setText(count + "");
                        shoppingCartAdapter.notifyDataSetChanged();
                        statistics();
                    }
                } else if (jsonObject1.getIntValue("resultCode") == 100) {
                    PreferenceManager.getInstance().deleteUserInfo();
                    PreferenceManager.getInstance().deleteMemberInfo();
                    PreferenceManager.getInstance().deleteALInfo();
                    Intent intent = new Intent("com.app.xmy.logout");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("isLogin", "0");
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                    PreferenceManager.getInstance().setQQLoginTap(0);
                } else {
                    showDialog(jsonObject1.get("resultMsg").toString());
                }
            }
        });
    }

    //删除商品
    private void deleteGoods(JSONArray chooseList) {
        // The request body is chooseList serialized at call time, an array of {"goodsId": id}, so
        // clearing the field afterwards does not change what was sent.
        JSONObject parameter = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").
                addHeader("deviceid", "").
                addHeader("token", XMYApplication.userInfoBean.getToken()).
                url("https://api.shop.example/shoppingCart/deleteGoodFromCart?v=1.0").
                mediaType(MediaType.parse("application/json; charset=UTF-8")).
                content(chooseList.toString()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject1 = JSONObject.parseObject(response);
                if (jsonObject1.getIntValue("resultCode") == 200) {
                    // The parameter shadows the field, so ShopCartActivity.this is needed to clear
                    // the shared chooseList before reloading the cart from the server.
                    ShopCartActivity.this.chooseList.clear();
                    getShopCartList();
                    toast("删除成功");
                } else {
                    showDialog(jsonObject1.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * 商品排序，已下架的商品放在后面
     */
    public List<ShoppingCartBean> sortList(final List<ShoppingCartBean> carts1) {
        // Available rows map to 0 and rows flagged isPutAway to 1, so an ascending sort puts the
        // latter last; for example, [put-away A, B] becomes [B, A]. Collections.sort is stable, so
        // the order inside each group is kept.
        Collections.sort(carts1, new Comparator<ShoppingCartBean>() {
            @Override
            public int compare(ShoppingCartBean lhs, ShoppingCartBean rhs) {
                int obj1baseGoods = 0, obj2baseGoods = 0;
                try {
                    obj1baseGoods = lhs.isPutAway() ? 1 : 0;
                    obj2baseGoods = rhs.isPutAway() ? 1 : 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return obj1baseGoods - obj2baseGoods;
            }
        });
        return carts1;
    }

    public interface DeleteClickListener {
        void clickCallBack();
    }

    /**
     * Posts the order items built in onClick, with the token when user info exists or an empty
     * token otherwise. On 200 it opens ConfirmOrderActivity with that same array as the goodsList
     * extra; the response data itself is not forwarded.
     */
    private void confirmOrder(JSONArray jsonArray) {
        JSONObject parameter = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").
                addHeader("deviceid", "").
                addHeader("token", XMYApplication.userInfoBean != null ?
                        XMYApplication.userInfoBean.getToken() : "").
                url("https://api.shop.example/order/saveOrder?v=1.0").
                mediaType(MediaType.parse("application/json; charset=UTF-8")).
                content(jsonArray.toString()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // chooseList is cleared on every outcome, including network errors, so the next
                // button press rebuilds it from deleteList.
                chooseList.clear();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("确认订单:", response);
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode") == 200) {
                    Intent intent = new Intent(ShopCartActivity.this, ConfirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    Log.e("goodsList", jsonArray.toJSONString());
                    bundle.putString("goodsList", jsonArray.toJSONString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    chooseList.clear();
                } else {
                    toast(jsonObject.get("resultMsg").toString());
                    chooseList.clear();
                }
            }
        });
    }

    /**
     * Same flow as confirmOrder but with an empty token and the anonymous order endpoint; on 200
     * it opens ConfirmOrderWithoutLoginActivity with the item array as goodsList.
     */
    private void confirmOrderWithoutLogin(JSONArray jsonArray) {
        JSONObject parameter = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type", "application/json;charset=UTF-8").
                addHeader("deviceid", "").
                addHeader("token", "").
                url("https://api.shop.example/order/saveOrderAnonymous?v=1.0").
                mediaType(MediaType.parse("application/json; charset=UTF-8")).
                content(jsonArray.toString()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("确认订单:", response);
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode") == 200) {
                    Intent intent = new Intent(ShopCartActivity.this, ConfirmOrderWithoutLoginActivity.class);
                    Bundle bundle = new Bundle();
                    Log.e("goodsList", jsonArray.toJSONString());
                    bundle.putString("goodsList", jsonArray.toJSONString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    chooseList.clear();
                } else {
                    toast(jsonObject.get("resultMsg").toString());
                    chooseList.clear();
                }
            }
        });
    }

    /**
     * Required by SwipeMenuAdapter.ItemClickListener; taps are handled through the
     * ShoppingCartAdapter.ItemOnClick set in initView.
     */
    @Override
    public void onItemClickBack(int adapterPosition) {

    }

    /**
     * Required by SwipeMenuAdapter.ItemClickListener; swipe edit does nothing here.
     */
    @Override
    public void onItemEditBack(int adapterPosition) {

    }
}
