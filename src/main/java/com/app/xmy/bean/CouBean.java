/*
 * Two levels of result: an outer resultCode, and a data object holding its own resultCode and a
 * message string.
 */
package com.app.xmy.bean;

/**
 * Answer of order/checkCoupon. The outer resultCode covers the request; data.resultCode says
 * whether the chosen coupons can be used, and data.data is the message shown when they can't.
 */
public class CouBean {

    /**
     * Stays 0 when absent, just like the inner code.
     */
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int resultCode;
        /**
         * Unlike the outer data, this one is plain text.
         */
        private String data;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
