/*
 * Pairs one request key with its value; both are set once in the constructor and there are no
 * setters, so a Param cannot change after it is made.
 */
package com.app.xmy.bean;

/**
 * One key/value parameter of a request made through OkHttpManager.post.
 */
public class Param {

    private String key;
    private String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
