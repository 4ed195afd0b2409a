/*
 * Holds coupon entries with typed fields, numbers as long, double and int, unlike CouponBeanNew,
 * where they are text; each entry may list goods it applies to. Every field has a setter, so
 * entries can be built by hand as well as read from JSON. Numeric fields absent from the answer
 * read as 0, which for allAvable means all claimed and for isUserGet means not yet claimed.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Answer of activity/couponCenters: the coupons of the coupon centre. GoodsDetailActivity also
 * fills DataBean by hand from a goods' "coupons" (id, couponValue, quota).
 */
public class CouponCenter {

    /**
     * Null when the answer has no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A long, so a string id in the answer has to be numeric to be read.
         */
        private long id;
        private String name;
        /**
         * A double, so a value such as 9.5 is kept whole.
         */
        private double couponValue;
        /**
         * An int, so only whole numbers fit.
         */
        private int quota;
        /**
         * "2": discount coupon; anything else: money off.
         */
        private String type;
        /**
         * 1 全场通用, 2 分类使用 (useRangeIds holds the category ids, comma separated), 3, 4.
         */
        private int useRange;
        /**
         * For example "3,7" lists two category ids; it is split by whoever reads it, not here.
         */
        private String useRangeIds;
        /**
         * Milliseconds.
         */
        private long effectiveStartTime;
        /**
         * A long like effectiveStartTime, so the two can be compared directly.
         */
        private long effectiveEndTime;
        /**
         * Share already claimed, in percent.
         */
        private double usePercent;
        /**
         * 1: still to be had; 0: all claimed.
         */
        private int allAvable;
        /**
         * 是否领取 1：已领取 0：未领取
         */
        private int isUserGet;
        /**
         * 使用状态 1：已使用
         */
        private int userUseStatus;
        /**
         * Null when the coupon lists no goods.
         */
        private List<GoodsListBean> goodsList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(double couponValue) {
            this.couponValue = couponValue;
        }

        public int getQuota() {
            return quota;
        }

        public void setQuota(int quota) {
            this.quota = quota;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getUseRange() {
            return useRange;
        }

        public void setUseRange(int useRange) {
            this.useRange = useRange;
        }

        public String getUseRangeIds() {
            return useRangeIds;
        }

        public void setUseRangeIds(String useRangeIds) {
            this.useRangeIds = useRangeIds;
        }

        public long getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(long effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public long getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(long effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public double getUsePercent() {
            return usePercent;
        }

        /**
         * No range check is made here, so values outside 0 to 100 are kept as given.
         */
        public void setUsePercent(double usePercent) {
            this.usePercent = usePercent;
        }

        public int getAllAvable() {
            return allAvable;
        }

        public void setAllAvable(int allAvable) {
            this.allAvable = allAvable;
        }

        public int getIsUserGet() {
            return isUserGet;
        }

        public void setIsUserGet(int isUserGet) {
            this.isUserGet = isUserGet;
        }

        public int getUserUseStatus() {
            return userUseStatus;
        }

        public void setUserUseStatus(int userUseStatus) {
            this.userUseStatus = userUseStatus;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * The list is stored as given, not copied.
         */
        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * A goods the coupon can be used on; the row shows up to three.
         */
        public static class GoodsListBean {

            /**
             * The price is text here, while ClassifyDetailBean keeps a goods price as a double.
             */
            private String price;
            private String imgPath;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }
    }
}
