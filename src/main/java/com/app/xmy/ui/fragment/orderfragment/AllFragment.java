/*
 * Loads the signed-in user's orders from the order/all endpoint and turns each JSON order and its
 * goods into OrderSummary and OrderGoodsBean objects. It flattens them through OrderDataHelper
 * into the list the OrderAdapter displays, and switches between the RecyclerView and the
 * empty-state text. onCreateView builds the views and adapter in initView before it requests data,
 * because the response callbacks write to them. Row actions open the payment screen or the detail
 * screen, or post a cancel request that reloads the whole list when it succeeds. Both requests
 * send the token held in XMYApplication.userInfoBean.
 */
package com.app.xmy.ui.fragment.orderfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.adapter.OrderAdapter;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.bean.OrderBean;
import com.app.xmy.bean.OrderDataHelper;
import com.app.xmy.bean.OrderGoodsBean;
import com.app.xmy.bean.OrderHeaderBean;
import com.app.xmy.bean.OrderSummary;
import com.app.xmy.ui.activity.OrderDetailActivity;
import com.app.xmy.ui.activity.PayMethodOrderActivity;
import com.app.xmy.ui.base.BaseFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Order list fragment. The list is filled by getOrderList, which runs when the view is created
 * and again after a cancel succeeds.
 */
public class AllFragment extends BaseFragment implements OrderAdapter.OnItemClickListener {

    private String orderType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View orderAllFragmentView = inflater.inflate(R.layout.fragment_my_order, container, false);
        // getArguments() must be non-null, so the fragment has to be created with an argument
        // Bundle or this line throws.
        orderType = getArguments().getString("type");
        // Must precede getOrderList, since the response handlers use recycleOrder, tv_no_order and
        // orderAdapter.
        initView(orderAllFragmentView);
        getOrderList();
        return orderAllFragmentView;
    }

    private OrderAdapter orderAdapter;
    /**
     * This same instance is passed to the adapter, and filterData clears and refills it in place
     * rather than assigning a new list.
     */
    private List<Object> orderList = new ArrayList<>();

    private TextView tv_no_order;

    private RecyclerView recycleOrder;

    private void initView(View view) {
        tv_no_order = view.findViewById(R.id.tv_no_order);
        recycleOrder = view.findViewById(R.id.rlv_order);
        recycleOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter = new OrderAdapter(getActivity(), orderList);
        recycleOrder.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();

        orderAdapter.setOnItemClickListener(this);

        // Handles the three row actions: pay, cancel and opening the order's detail.
        orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onPayCallBack(String orderNo, String orderId, String totalMoney, String useCoupon, boolean isOuter) {

                // The payment screen receives these values as one JSON string in the "result"
                // extra, with useCoupon sent under the key "number".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", orderId);
                jsonObject.put("totalMoney", totalMoney);
                jsonObject.put("number", useCoupon);
                jsonObject.put("isOuter", isOuter);

                Intent intent = new Intent(getActivity(), PayMethodOrderActivity.class);
                intent.putExtra("result", jsonObject.toJSONString());
                startActivity(intent);

            }

            @Override
            public void onCancelClick(String orderNo, String orderId) {
                cancelOrder(orderId);
            }

            @Override
            public void onItemCallBack(String orderId, boolean isDel) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("isDel", isDel);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts {"orderId": id}; a resultCode of 200 shows a toast and reloads every order, and any
     * other code shows resultMsg in a dialog. onError is empty, so a network failure shows nothing
     * and leaves the list as it was.
     */
    private void cancelOrder(String orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/order/cancel?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                JSONObject json = JSONObject.parseObject(response);
                // fastjson's getIntValue yields 0 for a missing key, so a reply without resultCode
                // takes the else branch.
                if (json.getIntValue("resultCode") == 200) {
                    JSONArray data = json.getJSONArray("data");
                    toast("取消订单成功");
                    getOrderList();
                } else {
                    showDialog(json.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * Requests all orders with {"orderbycreatetime": 0}; success hands the data array to
     * filterData, and failure hides the list and shows resultMsg.
     */
    private void getOrderList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderbycreatetime", 0);
        OkHttpUtils
                .postString()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("deviceid", "")
                .addHeader("token", XMYApplication.userInfoBean.getToken())
                .url("https://apps.shop.example/order/all?v=1.0")
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .content(jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                JSONObject json = JSONObject.parseObject(response);
                if (json.getIntValue("resultCode") == 200) {
                    JSONArray data = json.getJSONArray("data");
                    // filterData decides whether the list or the empty-state text is visible.
                    filterData(data);
                } else {
                    recycleOrder.setVisibility(View.GONE);
                    tv_no_order.setVisibility(View.VISIBLE);
                    showDialog(json.get("resultMsg").toString());
                }
            }
        });
    }

    /**
     * Each order becomes one OrderSummary holding one OrderGoodsBean per goods entry. For example,
     * two orders, the first with three goods, give two summaries, and the first has three detail
     * beans. A non-numeric or missing orderId makes Integer.parseInt throw after orderList has
     * been cleared.
     */
    private void filterData(JSONArray data) {
        // Cleared first so that a reload after a cancel does not append duplicates.
        orderList.clear();
        OrderBean orderBean = new OrderBean();
        List<OrderSummary> resultList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            List<OrderGoodsBean> orderDetailList = new ArrayList<>();
            JSONObject jsonObject = data.getJSONObject(i);
            OrderSummary orderSummary = new OrderSummary();
            orderSummary.setId(Integer.parseInt(jsonObject.getString("orderId")));
            orderSummary.setStatus(jsonObject.getString("status"));
            orderSummary.setOrderCode(jsonObject.getString("no"));
            orderSummary.setCreateTime(jsonObject.getString("createtime"));
            orderSummary.setDispatchPrice(jsonObject.getString("freight"));
            orderSummary.setOuter(jsonObject.getBoolean("isAcrossBorders"));
            orderSummary.setIsDel(jsonObject.getInteger("isDel"));
            orderSummary.setIsCancleOrder(jsonObject.getInteger("isCancleOrder"));

            // A missing total is stored as 0.
            if (jsonObject.getDouble("total") != null)
                orderSummary.setTotalPrice(jsonObject.getDouble("total"));
            else
                orderSummary.setTotalPrice((double) 0);

            JSONArray goods = jsonObject.getJSONArray("goods");

            // Counts goods entries, not units: goods with goodsNum 3 and 1 give "2".
            orderSummary.setTotalNumber(goods.size() + "");

            for (int j = 0; j < goods.size(); j++) {
                JSONObject goodsJson = goods.getJSONObject(j);
                // Each goods item gets its own header bean copying order-level fields, so every
                // goods row carries its order's code, status and flags.
                OrderHeaderBean orderHeaderBean = new OrderHeaderBean();
                OrderGoodsBean orderGoodsBean = new OrderGoodsBean();
                orderHeaderBean.setOrderCode(jsonObject.getString("no"));
                orderHeaderBean.setShopName(jsonObject.getString("createtime"));
                orderHeaderBean.setStatus(jsonObject.getString("status"));
                orderHeaderBean.setIsDel(jsonObject.getInteger("isDel"));
                orderHeaderBean.setIsCancleOrder(jsonObject.getInteger("isCancleOrder"));
                // price arrives as a string; if it is missing the price is 0.0, and a non-numeric
                // value makes parseDouble throw.
                if (goodsJson.getString("price") != null)
                    orderGoodsBean.setTotalPrice(Double.parseDouble(goodsJson.getString("price")));
                else
                    orderGoodsBean.setTotalPrice((double) 0);
                orderGoodsBean.setProductName(goodsJson.getString("fullName"));
                orderGoodsBean.setCount(goodsJson.getInteger("goodsNum"));
                orderGoodsBean.setProductPic(goodsJson.getString("imgUrl"));
                orderGoodsBean.setProductId(goodsJson.getString("goodsId"));
                // Missing points become a score of 0.
                if (goodsJson.getInteger("points") != null) {
                    orderGoodsBean.setScore(goodsJson.getInteger("points"));
                } else {
                    orderGoodsBean.setScore(0);
                }
                orderGoodsBean.setOrder(orderHeaderBean);
                orderDetailList.add(orderGoodsBean);
            }
            orderSummary.setOrderDetailList(orderDetailList);
            resultList.add(orderSummary);
        }
        // An empty data array hides the list and shows the no-order text.
        if (resultList.size() > 0) {
            recycleOrder.setVisibility(View.VISIBLE);
            tv_no_order.setVisibility(View.GONE);
        } else {
            recycleOrder.setVisibility(View.GONE);
            tv_no_order.setVisibility(View.VISIBLE);
        }
        orderBean.setResultList(resultList);
        // OrderDataHelper turns the summaries into the flat Object list the adapter shows, and
        // notifyDataSetChanged then redraws it.
        orderList.addAll(OrderDataHelper.getDataAfterHandle(orderBean.getResultList()));
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelClick(String orderNo, String orderId) {

    }

    @Override
    public void onPayCallBack(String orderNo, String orderId, String totalMoney, String useCoupon, boolean isOuter) {

    }

    @Override
    public void onItemCallBack(String orderId, boolean isDel) {

    }
}
