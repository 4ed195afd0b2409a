/*
 * Parses the order list response into typed objects: data holds one DataBean per order, each with
 * its number, creation time, flags, money totals and a GoodsBean list. There are getters only,
 * because Gson fills the private fields by reflection and matches JSON keys to field names, not to
 * getter names.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Response of order/all, read with Gson: one DataBean per order with its goods.
 */
public class OrderNewBean {

    /**
     * Null when the response has no data key, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int orderId;
        private String no;
        /**
         * Creation time in milliseconds. Named "createtime" in order/all, the key the other
         * readers of that response (AllFragment) use.
         */
        private long createtime;
        /** 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting comment, 5 done. */
        private int status;
        /** 0 marks a cancelled order. */
        private int isDel;
        /**
         * A primitive int, so a missing key leaves 0, the same as a sent 0; isDel behaves the same
         * way, which means an order sent without isDel reads as cancelled.
         */
        private int isCancleOrder;
        /**
         * Gson matches the key isAcrossBorders to this field name, while the getter is
         * getIsAcrossBorders and not isAcrossBorders.
         */
        private boolean isAcrossBorders;
        private double total;
        private double freight;
        /**
         * Null when the key is absent; an empty array gives an order with no goods.
         */
        private List<GoodsBean> goods;

        public int getOrderId() {
            return orderId;
        }

        public String getNo() {
            return no;
        }

        /**
         * Reads the field named createtime; Gson fills it by that field name, so this getter may
         * be renamed but the field may not.
         */
        public long getCreateTime() {
            return createtime;
        }

        public int getStatus() {
            return status;
        }

        public int getIsDel() {
            return isDel;
        }

        public int getIsCancleOrder() {
            return isCancleOrder;
        }

        public boolean getIsAcrossBorders() {
            return isAcrossBorders;
        }

        public double getTotal() {
            return total;
        }

        public double getFreight() {
            return freight;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String imgUrl;
            private String fullName;
            private int goodsNum;
            /** Points paid; above 0 they are shown instead of the price. */
            private int points;
            /**
             * A double, so sums of prices carry binary rounding; 0.1 + 0.2 gives
             * 0.30000000000000004, so format to two places for display.
             */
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

            public int getPoints() {
                return points;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
