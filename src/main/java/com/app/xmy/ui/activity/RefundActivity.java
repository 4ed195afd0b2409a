/*
 * Shows the refund and after-sales list using fixed sample orders rather than loaded data.
 * onCreate registers the activity with AppManager and calls initView, which attaches a
 * RefundAdapter over orderList, fills that list through initData and then notifies the adapter.
 * initData builds two order summaries with their goods items and passes them through
 * OrderDataHelper.getDataAfterHandle to get the row objects the list holds.
 */
package com.app.xmy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.xmy.R;
import com.app.xmy.adapter.RefundAdapter;
import com.app.xmy.bean.OrderBean;
import com.app.xmy.bean.OrderDataHelper;
import com.app.xmy.bean.OrderGoodsBean;
import com.app.xmy.bean.OrderHeaderBean;
import com.app.xmy.bean.OrderSummary;
import com.app.xmy.ui.base.BaseActivity;
import com.app.xmy.util.AppManager;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity {
    /**
     * Typed as Object because it holds the items returned by OrderDataHelper rather than the
     * summaries themselves. It is handed to the adapter while still empty.
     */
    private List<Object> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("退款/售后");
        setBack();
        RecyclerView rv = findViewById(R.id.rlv_refund);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        RefundAdapter adapter = new RefundAdapter(this, orderList);
        rv.setAdapter(adapter);
        // initData must run after the adapter is built and before notifyDataSetChanged, so that
        // the adapter is told about the rows added to orderList.
        initData();
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        OrderBean order = new OrderBean();
        OrderSummary summary1 = new OrderSummary();
        OrderSummary summary2 = new OrderSummary();
        OrderGoodsBean detail1 = new OrderGoodsBean();
        OrderGoodsBean detail2 = new OrderGoodsBean();
        OrderGoodsBean detail3 = new OrderGoodsBean();
        OrderHeaderBean header1 = new OrderHeaderBean();
        OrderHeaderBean header2 = new OrderHeaderBean();
        OrderHeaderBean header3 = new OrderHeaderBean();

        // The first summary gets two goods items, each from a different shop, and the second
        // summary further down gets one.
        summary1.setId(1);
        summary1.setTotalPrice(10);
        summary1.setStatus("0");
        summary1.setOrderCode("2016111301");

        header1.setOrderCode("2016111302");
        header1.setStatus("0");
        header1.setShopName("狼牙");
        detail1.setTotalPrice(5);
        detail1.setProductName("狼牙狼蛇键盘");
        detail1.setCount(2);
        detail1.setProductPic("http://img2.3lian.com/2014/c7/25/d/40.jpg");
        detail1.setOrder(header1);

        header2.setOrderCode("2016111302");
        header2.setStatus("0");
        header2.setShopName("达尔优");
        detail2.setTotalPrice(5);
        detail2.setProductName("牧马人鼠标");
        detail2.setCount(2);
        detail2.setProductPic("http://img2.3lian.com/2014/c7/25/d/41.jpg");
        detail2.setOrder(header2);

        List<OrderGoodsBean> detailList = new ArrayList<>();
        detailList.add(detail1);
        detailList.add(detail2);
        summary1.setOrderDetailList(detailList);

        summary2.setId(2);
        summary2.setTotalPrice(10);
        summary2.setStatus("1");
        summary2.setOrderCode("2016111303");

        header3.setOrderCode("2016111303");
        header3.setStatus("0");
        header3.setShopName("酷睿");
        detail3.setTotalPrice(5);
        detail3.setProductName("酷睿处理器");
        detail3.setCount(2);
        detail3.setProductPic("http://imgsrc.baidu.com/forum/pic/item/b64543a98226cffc8872e00cb9014a90f603ea30.jpg");
        detail3.setOrder(header3);

        // A new list is made instead of clearing and reusing the first one. summary1 was handed
        // that list object, and clearing it would empty summary1's items if the setter keeps the
        // reference.
        detailList = new ArrayList<>();
        detailList.add(detail3);
        summary2.setOrderDetailList(detailList);

        // This local list shadows the field of the same name, which is why the field is reached
        // through this.orderList below.
        List<OrderSummary> orderList = new ArrayList<>();
        orderList.add(summary1);
        orderList.add(summary2);
        order.setResultList(orderList);

        // addAll appends, so each call of initData adds another copy of the sample rows.
        this.orderList.addAll(OrderDataHelper.getDataAfterHandle(order.getResultList()));
    }
}
