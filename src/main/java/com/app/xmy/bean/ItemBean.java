/*
 * Carries the name, icon, url and isGoods of one menu entry, plus an id that NavigationBean has no
 * field for. Read url by NavigationBean's isGoods rule: for example, isGoods 1 with url "3" names
 * a built-in screen.
 */
package com.app.xmy.bean;

/**
 * An entry of the home menu, built by HomeFragment from a navigation entry.
 */
public class ItemBean {

    private String id;
    private String name;
    private String icon;
    private String url;
    private int isGoods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsGoods() {
        return isGoods;
    }

    public void setIsGoods(int isGoods) {
        this.isGoods = isGoods;
    }
}
