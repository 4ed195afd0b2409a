/*
 * Holds one bought line of an order: name, picture, count, total price, points and a link to its
 * order's header. OrderDataHelper reads order from an order's first line to make the header row
 * and writes orderId on every line.
 */
package com.app.xmy.bean;

/**
 * One goods line of an order. order is the header of the order the line belongs to; orderId is
 * filled by OrderDataHelper from that order.
 */
public class OrderGoodsBean {

    /**
     * Stays 0 until OrderDataHelper copies the order's id into it.
     */
    private int orderId;
    private double totalPrice;
    private String productName;
    private int count;
    private String productPic;
    private String productId;
    /** Points paid for the line; above 0 the points are shown instead of the price. */
    private int score;
    /**
     * Every line may carry a header object, but only the first line's header reaches the flattened
     * rows.
     */
    private OrderHeaderBean order;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    /**
     * Has no matching getter in this class, so the value is stored but not read back through it.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public OrderHeaderBean getOrder() {
        return order;
    }

    public void setOrder(OrderHeaderBean order) {
        this.order = order;
    }
}
