/*
 * Holds, as plain fields, what OrderDataHelper copies from one OrderSummary after its goods rows;
 * it keeps no goods of its own and does no arithmetic on the totals.
 */
package com.app.xmy.bean;

/**
 * Footer row of one order in the flattened order lists: goods count, totals and what the action
 * buttons need (status, id, order number, cross-border flag, isDel, isCancleOrder).
 */
public class OrderFooterBean {

    private int id;
    private String status;
    /**
     * Filled from OrderSummary.totalNumber, so it is the goods-line count as text and not a price.
     */
    private String totalAmount;
    private double totalPrice;
    /**
     * Text, while totalPrice is a double, so combining the two means parsing this string first.
     */
    private String dispatchPrice;
    private String orderNumber;
    /**
     * May be null when the summary had none; if (footer.isOuter()) then throws
     * NullPointerException on unboxing, while Boolean.TRUE.equals(footer.isOuter()) gives false
     * for null.
     */
    private Boolean outer;
    /**
     * Like isCancleOrder it may be null, and comparing it with == against an int literal unboxes
     * it and throws on null.
     */
    private Integer isDel;
    private Integer isCancleOrder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDispatchPrice() {
        return dispatchPrice;
    }

    public void setDispatchPrice(String dispatchPrice) {
        this.dispatchPrice = dispatchPrice;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Boolean isOuter() {
        return outer;
    }

    public void setOuter(Boolean outer) {
        this.outer = outer;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public Integer getIsCancleOrder() {
        return isCancleOrder;
    }

    public void setIsCancleOrder(Integer isCancleOrder) {
        this.isCancleOrder = isCancleOrder;
    }
}
