/*
 * Pairs a history id with its search text; id is an int, so an entry that was never given one
 * reads 0.
 */
package com.app.xmy.bean;

/**
 * An entry of data.hostory of screenGoods/findSearchHistory; the ids go to screenGoods/deleteHistory.
 */
public class HIstorySearchBean {

    private int id;
    private String keyWords;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
