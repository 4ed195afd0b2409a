/*
 * Carries the order code, status and flags shown in an order's header row; OrderDataHelper takes
 * it from the order's first goods line and adds it to the rows as it is.
 */
package com.app.xmy.bean;

/**
 * Header row of one order in the flattened order lists. The order list fills shopName with the
 * order's creation time in milliseconds, which the header shows as a date.
 */
public class OrderHeaderBean {

    private String orderCode;
    /**
     * Holds a millisecond count as text, so showing it as a date takes Long.parseLong before
     * formatting.
     */
    private String shopName;
    private String status;
    private Integer isDel;
    private Integer isCancleOrder;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setIsCancleOrder(Integer isCancleOrder) {
        this.isCancleOrder = isCancleOrder;
    }
}
