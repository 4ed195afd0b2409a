/*
 * Holds one order as the list screens build it through setters, with its goods lines in
 * orderDetailList. OrderDataHelper reads it to emit the header from the first line, then every
 * line with this id set as its orderId, then a footer that copies status, totals, code and flags.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * One order of an order list with its goods lines. isOuter, isDel and isCancleOrder are wrapper
 * types because the list screens pass on what JSONObject.getBoolean / getInteger return, which is
 * null for a missing key.
 */
public class OrderSummary {

    /**
     * Copied into every goods line's orderId and into the footer's id.
     */
    private int id;
    /** 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting comment, 5 done. */
    private String status;
    private String orderCode;
    /**
     * Has no getter here, and OrderDataHelper copies it to neither the header nor the footer.
     */
    private String createTime;
    private String dispatchPrice;
    private Boolean outer;
    private Integer isDel;
    private Integer isCancleOrder;
    /**
     * Goes to the footer's totalPrice unchanged; no sum over the goods lines is made here.
     */
    private double totalPrice;
    /** Number of goods lines of the order, as text. */
    private String totalNumber;
    /**
     * Must be non-null before OrderDataHelper runs, because it calls size() on it; an empty list
     * gives an order with only a footer.
     */
    private List<OrderGoodsBean> orderDetailList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A String, so testing a state means "2".equals(getStatus()); comparing with == tests identity
     * and not text.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDispatchPrice() {
        return dispatchPrice;
    }

    public void setDispatchPrice(String dispatchPrice) {
        this.dispatchPrice = dispatchPrice;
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Goes to the footer as totalAmount; for an order with 3 goods lines it holds "3", text that
     * needs Integer.parseInt before any arithmetic.
     */
    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public List<OrderGoodsBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderGoodsBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }
}
