/*
 * A list of coupon entries in which every field is a string, including the times, amounts and the
 * flags for type, range, combining and choice. The flags are compared as text. checek has a
 * setter, so a choice can be stored on the entry itself.
 */
package com.app.xmy.bean;

import java.util.List;

/**
 * Answer of order/GetCoupon: the coupons that can be used on the order, as CouponListActivity
 * offers them for choice.
 */
public class CouponBeanNew {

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
         * Text, while CouponCenter keeps its coupon id as a long.
         */
        private String id;
        private String name;
        /**
         * Milliseconds.
         */
        private String effectiveStartTime;
        private String effectiveEndTime;
        /**
         * Text, so it must be parsed before it is compared with an amount.
         */
        private String quota;
        /**
         * Money off, or for type "2" the discount in tenths (9 is 10% off).
         */
        private String couponValue;
        /**
         * The most a type "2" coupon takes off.
         */
        private String couponUpper;
        /**
         * "1" 全场通用, "2" 分类使用, "3" 限定商品, "4" 排队商品.
         */
        private String useRange;
        /**
         * "1": can't be used with other coupons; "2": can.
         */
        private String useWithOthers;
        /**
         * "2": discount coupon; anything else: money off.
         */
        private String type;
        /**
         * "1": not chosen; "2": chosen.
         */
        private String checek;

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

        public String getEffectiveStartTime() {
            return effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public String getQuota() {
            return quota;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        /**
         * Text, so callers parse it before any arithmetic.
         */
        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getCouponUpper() {
            return couponUpper;
        }

        public void setCouponUpper(String couponUpper) {
            this.couponUpper = couponUpper;
        }

        public String getUseRange() {
            return useRange;
        }

        public void setUseRange(String useRange) {
            this.useRange = useRange;
        }

        public String getUseWithOthers() {
            return useWithOthers;
        }

        public void setUseWithOthers(String useWithOthers) {
            this.useWithOthers = useWithOthers;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getChecek() {
            return checek;
        }

        /**
         * Stores whatever is given; nothing here limits it to "1" or "2".
         */
        public void setChecek(String checek) {
            this.checek = checek;
        }
    }
}
