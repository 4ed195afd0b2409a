/*
 * Holds one topic's name, content, image path and link, all as strings filled through setters with
 * no checks. wapUrl is handed on as stored, so a null or empty value reaches the opener unchanged.
 */
package com.app.xmy.bean;

/**
 * An entry of the "data" array of screenGoods/findSpecialTopic: a topic shown above search results.
 */
public class SearchNewsBean {

    private String name;
    private String content;
    private String imgPath;
    /**
     * Opened through UrlStart on a tap.
     */
    private String wapUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }
}
