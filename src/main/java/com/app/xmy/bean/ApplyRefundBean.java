/*
 * Read-only model of an order list, where each order carries its id, number, status and goods
 * lines. Fields are filled only by deserialisation, with getters and no setters.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Response of order/all with status 9 (orders open to a refund), read with Gson.
 */
public class ApplyRefundBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String no;
        private String status;
        /**
         * Null when the answer has no goods key.
         */
        private List<GoodsBean> goods;

        public String getOrderId() {
            return orderId;
        }

        public String getNo() {
            return no;
        }

        public String getStatus() {
            return status;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String imgUrl;
            private String fullName;
            /**
             * A missing goodsNum or price stays 0 after Gson reads the answer.
             */
            private int goodsNum;
            private double price;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getFullName() {
                return fullName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
