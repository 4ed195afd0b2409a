/*
 * Shows one tab of the user's order list, filtered by the "type" argument, with a product grid
 * that can switch between two feeds. Orders come from the order/all endpoint page by page into an
 * OrderNewAdapter. getData resets to page one once the fragment is both visible and past
 * onActivityCreated, and load-more requests fetch page+1, advancing the shared page counter only
 * when rows arrive. Row buttons map each order status to an action: the cancel, confirm-receipt
 * and default-comment actions each open a confirmation dialog, post the order id, and reload page
 * one on resultCode 200. The type field records which feed the grid last requested and decides
 * which JSON key holds the goods id on tap.
 */
package com.app.xmy.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.GuessLikeNewAdapter;
import com.app.xmy.adapter.OrderAdapter;
import com.app.xmy.adapter.OrderNewAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.OrderNewBean;
import com.app.xmy.ui.activity.CommentActivity;
import com.app.xmy.ui.activity.DispatchActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.OrderDetailActivity;
import com.app.xmy.ui.activity.PayMethodOrderActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.ui.view.CustomGridView;
import com.app.xmy.ui.view.CustomLoadMoreView;
import com.app.xmy.ui.view.dialog.BaseDialog;
import com.app.xmy.util.MyLinearLayoutManager;
import com.app.xmy.util.PreferenceManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The OrderAdapter.OnItemClickListener methods below repeat, with string status codes, the
 * status-to-action mapping that initView wires on the OrderNewAdapter with int codes.
 */
public class MyOrderFragment extends BaseFragment implements OrderAdapter.OnItemClickListener {

    private RecyclerView recycleOrder;
    private CustomGridView grid_guess;
    private GuessLikeNewAdapter adapter;
    private TextView tv_no_order;
    private List<Object> orderList = new ArrayList<>();
    /**
     * Set in onActivityCreated; getData does nothing until it is true, so order requests never
     * start before initView has created the views their callbacks update.
     */
    private boolean isLoadFinish = false;
    /**
     * Selects the grid's feed: 0 is the getLikeData list, whose items carry "goodsId", and 1 is
     * the getRecommendData list, whose items carry "id"; the grid's tap handler reads the key
     * matching the current value.
     */
    private int type = 0;
    private boolean isFirst = false;
    /**
     * Last order page shown; every full reload resets it to 1, and only a load-more page that
     * returns rows advances it.
     */
    private int page=1;
    private OrderNewAdapter mAdapter;
    /**
     * List handed to the adapter by getOrderList; getOrderListMore reassigns this field to the
     * page it fetched, so it does not always refer to the adapter's full data.
     */
    private List<OrderNewBean.DataBean> mList;
    /**
     * Shared by both grid feeds; kept as it is when a response has no data array, so the grid
     * keeps showing the items it already had.
     */
    private JSONArray recommendList;
    /**
     * Status filter from the "type" argument; "0" is sent as an empty status, and any other value,
     * e.g. "3", is sent unchanged.
     */
    private String orderType;
    private NestedScrollView sv;
    private View mEmptyView;

    /**
     * Reads the "type" argument, so the fragment must be created with an arguments bundle holding
     * a non-null "type" string, because the order requests call equals on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        // Starts empty so the grid adapter has a list before either feed responds.
        recommendList = new JSONArray();
        orderType = getArguments().getString("type");
        initView(view);
        return view;
    }

    private void initView(final View view) {
        sv=(NestedScrollView)view.findViewById(R.id.sv);
        // Selecting this tab sets type 1 before requesting, so taps on items from getRecommendData
        // read the "id" key; the two labels swap text color and icon to mark the selection.
        view.findViewById(R.id.rl_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                getRecommendData();
                TextView tv_guess_u = (TextView) view.findViewById(R.id.tv_guess_u);
                tv_guess_u.setTextColor(getResources().getColor(R.color.color_font_gray));
                TextView tv_guess = (TextView) view.findViewById(R.id.tv_guess);
                tv_guess.setTextColor(getResources().getColor(R.color.color_font_black));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_choiceness_g);
                // setCompoundDrawables draws nothing unless bounds are set, so each icon is sized
                // to its own minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_guess_u.setCompoundDrawables(drawable,null,null,null);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_my_guess_c);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_guess.setCompoundDrawables(drawable1,null,null,null);
            }
        });
        // Mirror of the handler above: type 0, the getLikeData feed, and the opposite colors and
        // icons.
        view.findViewById(R.id.rl_inner_u).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                getLikeData();
                TextView tv_guess_u = (TextView) view.findViewById(R.id.tv_guess_u);
                tv_guess_u.setTextColor(getResources().getColor(R.color.color_font_black));
                TextView tv_guess = (TextView) view.findViewById(R.id.tv_guess);
                tv_guess.setTextColor(getResources().getColor(R.color.color_font_gray));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_my_choiceness_c);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_guess_u.setCompoundDrawables(drawable,null,null,null);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.me_guess);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_guess.setCompoundDrawables(drawable1,null,null,null);
            }
        });
        tv_no_order = (TextView) view.findViewById(R.id.tv_no_order);
        grid_guess = (CustomGridView) view.findViewById(R.id.grid_guess);
        adapter = new GuessLikeNewAdapter(getActivity(), recommendList);
        grid_guess.setAdapter(adapter);

        grid_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped goods from the adapter's current list; with type 0 a goodsId of
                // 57 becomes the extra "57", and with type 1 the "id" field is used instead.
                JSONObject goods = (JSONObject) adapter.getList().get(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                if (type==0){
                    intent.putExtra("goodsId", String.valueOf(goods.getInteger("goodsId")));
                } else if (type==1){
                    intent.putExtra("goodsId", String.valueOf(goods.getInteger("id")));
                }
                startActivity(intent);
            }
        });

        mEmptyView = view.findViewById(R.id.bottom_layout);
        recycleOrder = (RecyclerView) view.findViewById(R.id.rlv_order);
        recycleOrder.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mList=new ArrayList<>();
        // The adapter shows this view in place of rows whenever its data is empty; it is inflated
        // without a parent.
        View noData = LayoutInflater.from(getContext()).inflate(R.layout.order_empty, null, false);
        mAdapter = new OrderNewAdapter(R.layout.item_new_order,mList);
        mAdapter.setEmptyView(noData);
        recycleOrder.setAdapter(mAdapter);

        // Each row's two buttons act by the order's int status: the cancel button cancels status 1
        // through order/cancel and status 2 through order/cancelPaySuccess, opens DispatchActivity
        // for 3 and offers a default comment for 4; the pay button pays 1, confirms receipt for 3
        // and opens CommentActivity for 4. Other statuses do nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderNewBean.DataBean dataBean = (OrderNewBean.DataBean) adapter.getItem(position);
                String orderId = String.valueOf(dataBean.getOrderId());
                switch (view.getId()){
                    case R.id.btn_order_cancel:
                        switch (dataBean.getStatus()) {
                            case 1:
                                // 待支付
                                cancelOrder(orderId);
                                break;
                            case 2:
                                // 待发货
                                cancleOrder(orderId);
                                break;
                            case 3:
                                // 待收货
                                Intent intent = new Intent(getActivity(), DispatchActivity.class);
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                                break;
                            case 4:
                                defaultComment(orderId);
                                break;
                        }
                        break;
                    case R.id.btn_order_pay:
                        switch (dataBean.getStatus()) {
                            case 1:
                                // 待支付
                                JSONObject orderPay = new JSONObject();
                                orderPay.put("id", orderId);
                                // Non-positive totals are sent as 0.0, so a total of -5 reaches
                                // the payment screen as 0.0, while 12.5 passes through unchanged.
                                if (dataBean.getTotal()>0){
                                    orderPay.put("totalMoney", dataBean.getTotal());
                                } else {
                                    orderPay.put("totalMoney", 0.000);
                                }
                                orderPay.put("number", dataBean.getNo());
                                orderPay.put("isOuter", dataBean.getIsAcrossBorders());

                                // PayMethodOrderActivity receives id, totalMoney, number and
                                // isOuter together as one JSON string under "result".
                                Intent intent = new Intent(getActivity(), PayMethodOrderActivity.class);
                                intent.putExtra("result", orderPay.toJSONString());
                                startActivity(intent);
                                break;
                            case 3:
                                // 待收货
                                confirmOrder(orderId);
                                break;
                            case 4:
                                Intent commentIntent = new Intent(getActivity(), CommentActivity.class);
                                commentIntent.putExtra("url", "");
                                commentIntent.putExtra("orderId", orderId);
                                startActivity(commentIntent);
                                break;
                        }
                        break;
                }
            }
        });

        //条目点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderNewBean.DataBean dataBean = (OrderNewBean.DataBean) adapter.getItem(position);
                Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId",""+dataBean.getOrderId());

                // isDel is passed as true only when the bean's isDel equals 1; any other value
                // gives false.
                if(dataBean.getIsDel()==1){
                    intent.putExtra("isDel",true);
                }else{
                    intent.putExtra("isDel",false);
                }
                startActivity(intent);
            }
        });
        // When the list nears its end the adapter asks for more; the fetch is posted through the
        // RecyclerView with a 500 ms delay.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recycleOrder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderListMore();
                    }
                }, 500);
            }
        }, recycleOrder);
        // Replaces the adapter's default load-more footer with the app's own view.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    /**
     * Reloads page one each time the fragment resumes, e.g. on return from a payment or detail
     * screen it launched, subject to getData's checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Marks the views as ready and loads the type-0 grid feed once; order loading still waits for
     * visibility.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isLoadFinish = true;
        // type is still 0 here, so grid taps read "goodsId" until the other tab is chosen.
        getLikeData();

    }

    /**
     * Last value from setUserVisibleHint; one half of getData's gate.
     */
    boolean isVisibleToUser;
    /**
     * Becoming visible asks for a reload; if this happens before onActivityCreated, getData skips
     * it, and the first load then comes from onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            getData();
        }
    }

    /**
     * Both flags must be true; page is reset before the full reload so that a load-more following
     * it asks for page 2.
     */
    private void getData(){
        if (isVisibleToUser && isLoadFinish) {
            page=1;
            getOrderList();
        }
    }

    /**
     * Fetches the first page for the current status filter and replaces the adapter's rows with
     * it.
     */
    private void getOrderList(){

        JSONObject data = new JSONObject();
        data.put("orderbycreatetime", 0);
        // Always asks for page 1, regardless of the page field.
        data.put("pageIndex", "1");
        if (orderType.equals("0")){
            data.put("status", "");
        } else {
            data.put("status", orderType);
        }

        // Without a user object the token header is sent as an empty string; otherwise it carries
        // the stored token.
        String token = "";
        if (XMYApplication.userInfoBean!=null && XMYApplication.userInfoBean.toString()!=null){
            token = token + XMYApplication.userInfoBean.getToken();
        }

        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", token).url("https://api.shop.example/order/all?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Only resultCode 200 updates the list; any other code shows the server's
                // resultMsg in a dialog.
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode")==200) {
                    OrderNewBean bean = new Gson().fromJson(response,OrderNewBean.class);

                    // Clears and refills the list the field currently refers to, then gives that
                    // same list to the adapter, so a reload replaces rows instead of appending.
                    mList.clear();
                    mList.addAll(bean.getData());
                    mAdapter.setNewData(mList);
                    page=1;
                    // Ends any load-more spinner left from an earlier page so the footer can
                    // trigger again.
                    mAdapter.loadMoreComplete();
                    //确定是否有数据
                    if (mAdapter.getData().size()>0){
                        // With rows, the list is shown and the no-order text and scroll view are
                        // hidden; the else branch shows both and hides the list.
                        tv_no_order.setVisibility(View.GONE);
                        sv.setVisibility(View.GONE);
                        recycleOrder.setVisibility(View.VISIBLE);
                    } else {
                        recycleOrder.setVisibility(View.GONE);
                        tv_no_order.setVisibility(View.VISIBLE);
                        sv.setVisibility(View.VISIBLE);
                    }
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * Fetches page+1 and appends it; page advances only after a non-empty page arrives, so from
     * page 1 this asks for "2", and ten returned rows move page to 2 so the next call asks for
     * "3".
     */
    private void getOrderListMore(){

        JSONObject data = new JSONObject();
        data.put("orderbycreatetime", 0);
        data.put("pageIndex", "" + (page+1));
        if (orderType.equals("0")){
            data.put("status", "");
        } else {
            data.put("status", orderType);
        }

        String token = "";
        if (XMYApplication.userInfoBean!=null && XMYApplication.userInfoBean.toString()!=null){
            token = token + XMYApplication.userInfoBean.getToken();
        }

        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", token).url("https://api.shop.example/order/all?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Puts the footer into its failed state; page is unchanged, so a retry asks for
                // the same page number.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode")==200) {
                    OrderNewBean bean = new Gson().fromJson(response,OrderNewBean.class);
                    // The field now refers to just this page; addData appends it to the adapter's
                    // own data.
                    mList=bean.getData();
                    if(mList.size()>0){
                        mAdapter.addData(mList);
                        mAdapter.loadMoreComplete();
                        page++;
                    }else{
                        // An empty page means there are no more orders, so the footer is switched
                        // to its end state instead of asking again.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * Keeps only rows whose isDel is non-zero, in their original order; for isDel values [0, 1, 2]
     * the result holds the second and third rows, and an empty input gives an empty list.
     */
    private List<OrderNewBean.DataBean> filterData(List<OrderNewBean.DataBean> data) {
        List<OrderNewBean.DataBean> datas = new ArrayList<>();
        for(OrderNewBean.DataBean d : data) {
            if(d.getIsDel() == 0){continue;}
            datas.add(d);
        }
        return datas;
    }

    /**
     * Kept in a field so the button listeners created below can dismiss it.
     */
    BaseDialog cancelDialog;
    /**
     * Asks for confirmation, then posts the order id to order/cancel; the list reloads from page
     * one only when the response has resultCode 200.
     */
    private void cancelOrder(final String orderId){
        cancelDialog = new BaseDialog.Builder(getContext()).setContentView(R.layout.dialog_toast)
                .setCancelable(true).show();
        TextView content = (TextView) cancelDialog.getView(R.id.content);
        content.setText("确定取消该订单吗？");

        cancelDialog.getView(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });

        cancelDialog.getView(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject data = new JSONObject();
                data.put("orderId", orderId);
                // The token is read straight from userInfoBean, so a user object must exist when
                // the confirm button is pressed.
                OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                        .addHeader("token", XMYApplication.userInfoBean.getToken()).url("https://api.shop.example/order/cancel?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                        .content(data.toString()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode")==200) {
                            jsonObject.getJSONArray("data");
                            // Success shows a toast and then reloads page one so the list reflects
                            // the server's current state.
                            toast("取消订单成功");
                            page=1;
                            getOrderList();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
                // Dismissed as soon as the request is queued; the response is handled later in the
                // callback.
                cancelDialog.dismiss();
            }
        });
    }

    /**
     * Same string-coded mapping as the row cancel button: "1" and "2" call the two cancel flows,
     * "3" opens DispatchActivity with the id, and "4" offers a default comment; other codes are
     * ignored.
     */
    @Override
    public void onCancelClick(String statusCode, String orderId) {
        switch (statusCode) {
            case "1":
                // 待支付
                cancelOrder(orderId);
                break;
            case "2":
                // 待发货
                cancleOrder(orderId);
                break;
            case "3":
                // 待收货
                Intent intent = new Intent(getActivity(), DispatchActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case "4":
                defaultComment(orderId);
                break;
        }
    }

    /**
     * Status "1" forwards totalMoney exactly as the caller's string; "3" asks through a
     * CommonDialog and then calls confirmOrder; "4" opens the comment screen with the id.
     */
    @Override
    public void onPayCallBack(String status, final String orderId, String totalMoney, String number, boolean isOuter) {
        switch (status) {
            case "1":
                // 待支付
                JSONObject orderPay = new JSONObject();
                orderPay.put("id", orderId);
                orderPay.put("totalMoney", totalMoney);
                orderPay.put("number", number);
                orderPay.put("isOuter", isOuter);

                Intent intent = new Intent(getActivity(), PayMethodOrderActivity.class);
                intent.putExtra("result", orderPay.toJSONString());
                startActivity(intent);
                break;
            case "3":
                // 待收货
                CommonDialog dialog = new CommonDialog(getActivity(),"请确认您已经收到商品!",false);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // Confirming here only opens confirmOrder's own dialog_toast confirmation; the
                // receipt request is sent after that second confirmation.
                dialog.setConfirmClickListener(new CommonDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonDialog sweetAlertDialog) {
                        confirmOrder(orderId);
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                dialog.setCancelClickListener(new CommonDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                dialog.show();
                break;
            case "4":
                Intent commentIntent = new Intent(getActivity(), CommentActivity.class);
                commentIntent.putExtra("url", "");
                commentIntent.putExtra("orderId", orderId);
                startActivity(commentIntent);
                break;
        }
    }

    /**
     * Opens the detail screen with the id and deletion flag exactly as the caller supplied them.
     */
    @Override
    public void onItemCallBack(String orderId, boolean isDel) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isDel", isDel);
        startActivity(intent);
    }

    BaseDialog cancelDshDialog;
    /**
     * Same flow as cancelOrder but posts to order/cancelPaySuccess; the row cancel button uses it
     * for status-2 orders.
     */
    private void cancleOrder(final String orderId){

        cancelDshDialog = new BaseDialog.Builder(getContext()).setContentView(R.layout.dialog_toast)
                .setCancelable(true).show();
        TextView content = (TextView) cancelDshDialog.getView(R.id.content);
        content.setText("确定取消该订单吗？");

        cancelDshDialog.getView(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDshDialog.dismiss();
            }
        });

        cancelDshDialog.getView(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject data = new JSONObject();
                data.put("orderId", orderId);
                OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                        .addHeader("token", XMYApplication.userInfoBean.getToken()).url("https://api.shop.example/order/cancelPaySuccess?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                        .content(data.toString()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode")==200) {
                            toast("取消订单成功");
                            page=1;
                            getOrderList();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
                cancelDshDialog.dismiss();
            }
        });
    }

    BaseDialog confirmDshDialog;
    /**
     * Asks the user to confirm receipt, then posts the id to order/confirmReceipt; on resultCode
     * 200 page one is reloaded, with no toast.
     */
    private void confirmOrder(final String orderId) {

        confirmDshDialog = new BaseDialog.Builder(getContext()).setContentView(R.layout.dialog_toast)
                .setCancelable(true).show();
        TextView content = (TextView) confirmDshDialog.getView(R.id.content);
        content.setText("请确认您已经收到商品!");

        confirmDshDialog.getView(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDshDialog.dismiss();
            }
        });

        confirmDshDialog.getView(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject data = new JSONObject();
                data.put("orderId", orderId);
                OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                        .addHeader("token", XMYApplication.userInfoBean.getToken()).url("https://api.shop.example/order/confirmReceipt?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                        .content(data.toString()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode")==200) {
                            page=1;
                            getOrderList();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
                confirmDshDialog.dismiss();
            }
        });
    }

    BaseDialog defaultCommentDialog;
    /**
     * Confirms, then posts the id to comment/defComment; success reloads page one so the list
     * reflects the server's current state.
     */
    private void defaultComment(final String orderId) {

        defaultCommentDialog = new BaseDialog.Builder(getContext()).setContentView(R.layout.dialog_toast)
                .setCancelable(true).show();
        TextView content = (TextView) defaultCommentDialog.getView(R.id.content);
        content.setText("确定默认好评吗？");

        defaultCommentDialog.getView(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultCommentDialog.dismiss();
            }
        });

        defaultCommentDialog.getView(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject data = new JSONObject();
                data.put("orderId", orderId);
                OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                        .addHeader("token", XMYApplication.userInfoBean.getToken()).url("https://api.shop.example/comment/defComment?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                        .content(data.toString()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (jsonObject.getIntValue("resultCode")==200) {
                            page=1;
                            getOrderList();
                        } else {
                            showDialog(jsonObject.get("resultMsg").toString());
                        }
                    }
                });
                defaultCommentDialog.dismiss();
            }
        });
    }

    /**
     * Loads the type-1 grid feed from user/getGuessLikeGoods with an empty JSON body; userInfoBean
     * must be non-null here, because its token is read directly.
     */
    private void getRecommendData(){

        JSONObject data = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken()).url("https://api.shop.example/user/getGuessLikeGoods?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode")==200) {
                    // When the data array is missing, the adapter is reset to the list already
                    // held.
                    if (jsonObject.getJSONArray("data")!=null){
                        recommendList = jsonObject.getJSONArray("data");
                        adapter.setData(recommendList);
                    } else {
                        adapter.setData(recommendList);
                    }
                } else if (jsonObject.getIntValue("resultCode")==100){
                    PreferenceManager.getInstance().deleteUserInfo();
                    PreferenceManager.getInstance().deleteMemberInfo();
                    PreferenceManager.getInstance().deleteALInfo();

                    Intent intent = new Intent("com.app.xmy.logout");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("isLogin", "0");
                    intent.putExtras(bundle);
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                    PreferenceManager.getInstance().setQQLoginTap(0);
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * Loads the type-0 grid feed from common/getAppSeriousGoods; the response handling matches
     * getRecommendData, including the resultCode 100 logout path, and the result replaces
     * recommendList.
     */
    private void getLikeData(){

        JSONObject data = new JSONObject();
        OkHttpUtils.postString().addHeader("Content-Type","application/json;charset=UTF-8").addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken()).url("https://api.shop.example/common/getAppSeriousGoods?v=1.0").mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(data.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                if (jsonObject.getIntValue("resultCode")==200) {
                    if (jsonObject.getJSONArray("data")!=null){
                        recommendList = jsonObject.getJSONArray("data");
                        adapter.setData(recommendList);
                    } else {
                        adapter.setData(recommendList);
                    }
                } else if (jsonObject.getIntValue("resultCode")==100){
                    PreferenceManager.getInstance().deleteUserInfo();
                    PreferenceManager.getInstance().deleteMemberInfo();
                    PreferenceManager.getInstance().deleteALInfo();

                    Intent intent = new Intent("com.app.xmy.logout");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("isLogin", "0");
                    intent.putExtras(bundle);
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                    PreferenceManager.getInstance().setQQLoginTap(0);
                } else {
                    showDialog(jsonObject.get("resultMsg").toString());
                }
            }
        });
    }

}
