/*
 * Plain holder of three strings with getters and setters; nothing here checks them or links one to
 * another.
 */
package com.app.xmy.bean;

/**
 * One tab of CouponActivity. name is matched with the "name" of a user/getCouponsHead entry,
 * title is the text shown on the tab, e.g. "未使用(3)".
 */
public class CouponBean {

    private String title;
    private String name;
    /**
     * Kept as text; nothing here builds the title from it.
     */
    private String number;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
