/*
 * Holds the title and body of one news item as two plain strings, each with a getter and setter
 * and no checks on the values.
 */
package com.app.xmy.bean;

/**
 * The "data" of common/getNewDetails: one news item, its text being HTML.
 */
public class NewsBean {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
