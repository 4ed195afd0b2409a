/*
 * Turns nested order data into one flat row list: for each OrderSummary it emits a header, then
 * the goods lines, then a newly built footer, always in that order.
 */
package com.app.xmy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens orders into the rows of OrderAdapter, OrderDzfAdapter and RefundAdapter.
 */
public class OrderDataHelper {

    /**
     * For each order in turn: a header row (the OrderHeaderBean of its first goods line), its goods
     * lines, each given the order's id, then a footer row built from the order.
     */
    public static List<Object> getDataAfterHandle(List<OrderSummary> resultList) {
        // Rows of three classes share this list in order, and an order with n goods gives n + 2
        // rows; orders with 2 and 1 goods give 4 + 3 = 7 rows.
        List<Object> dataList = new ArrayList<>();
        // A null resultList, or an order whose getOrderDetailList is null, throws
        // NullPointerException; an order with no goods adds only its footer and no header row.
        for (OrderSummary summary : resultList) {
            List<OrderGoodsBean> goodsList = summary.getOrderDetailList();
            for (int i = 0; i < goodsList.size(); i++) {
                OrderGoodsBean goods = goodsList.get(i);
                // Only the first goods line's header is used, so the header row appears once per
                // order even if every line carries one; a null getOrder() becomes a null row.
                if (i == 0) {
                    dataList.add(goods.getOrder());
                }
                // Writes orderId in place on the caller's goods object, so this call changes the
                // input lists.
                goods.setOrderId(summary.getId());
                dataList.add(goods);
            }

            // totalNumber becomes totalAmount and orderCode becomes orderNumber; the Boolean and
            // Integer flags pass through unchanged, null included.
            OrderFooterBean footer = new OrderFooterBean();
            footer.setId(summary.getId());
            footer.setStatus(summary.getStatus());
            footer.setTotalAmount(summary.getTotalNumber());
            footer.setTotalPrice(summary.getTotalPrice());
            footer.setDispatchPrice(summary.getDispatchPrice());
            footer.setOrderNumber(summary.getOrderCode());
            footer.setOuter(summary.isOuter());
            footer.setIsDel(summary.getIsDel());
            footer.setIsCancleOrder(summary.getIsCancleOrder());
            dataList.add(footer);
        }
        return dataList;
    }
}
