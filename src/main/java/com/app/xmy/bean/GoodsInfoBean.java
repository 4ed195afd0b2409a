/*
 * A single String property, goodsName, which stays null until setGoodsName runs.
 */
package com.app.xmy.bean;

/**
 * A goods cell of the recommendation grids; only its name is shown.
 */
public class GoodsInfoBean {

    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
