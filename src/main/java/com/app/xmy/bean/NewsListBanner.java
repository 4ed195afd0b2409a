/*
 * Maps the banner call's answer: an int result code, a message, and a list of entries that each
 * carry only an image source.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Answer of common/getNewsTopBanner: the banner pictures above the news list.
 */
public class NewsListBanner {

    /**
     * An int here, so a code that is never set reads 0 and not null, unlike NewsList's text code.
     */
    private int resultCode;
    private String resultMsg;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String imgSrc;

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }
    }
}
