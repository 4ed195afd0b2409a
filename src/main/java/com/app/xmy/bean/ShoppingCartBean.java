/*
 * Plain data holder for one cart row, with no logic beyond getters and setters, so every rule
 * about its values lives in the screens that fill and read it. Getters return the stored value as
 * it is and setters accept any value without checks.
 */
package com.app.xmy.bean;

/**
 * A cart row, filled by the cart screens from a shoppingCart/findGoodsCart entry or the guest cart.
 */
public class ShoppingCartBean {

    private String cartId;
    private String goodsId;
    private String shoppingName;
    private String imageUrl;
    /**
     * Money price held as a double, so totals built from it carry binary rounding: 0.1 added three
     * times gives 0.30000000000000004.
     */
    private double price;
    /**
     * Quantity, taken without any range check, so zero or a negative number is stored as given.
     */
    private int count;
    /**
     * Points price; 0 for goods sold for money.
     */
    private int score;
    /**
     * Spec text; "" when there is none.
     */
    private String fabric;
    /**
     * Gift name, or null when the goods has no gift.
     */
    private String presentGoodsName;
    /**
     * True when the goods is no longer on sale.
     */
    private boolean putAway;
    /**
     * Starts false on every new instance, as Java boolean fields do; only setChoose changes it.
     */
    private boolean choose;
    /**
     * Starts false on every new instance, like choose; only setEdit changes it.
     */
    private boolean edit;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShoppingName() {
        return shoppingName;
    }

    public void setShoppingName(String shoppingName) {
        this.shoppingName = shoppingName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFabric() {
        return fabric;
    }

    public void setFabric(String fabric) {
        this.fabric = fabric;
    }

    public String getPresentGoodsName() {
        return presentGoodsName;
    }

    public void setPresentGoodsName(String presentGoodsName) {
        this.presentGoodsName = presentGoodsName;
    }

    public boolean isPutAway() {
        return putAway;
    }

    public void setPutAway(boolean putAway) {
        this.putAway = putAway;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
