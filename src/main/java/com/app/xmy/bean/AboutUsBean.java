/*
 * A plain holder of a single title string, read and written through its getter and setter.
 */
package com.app.xmy.bean;

/**
 * One entry of the about-us list; AboutUsListAdapter shows its title.
 */
public class AboutUsBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
