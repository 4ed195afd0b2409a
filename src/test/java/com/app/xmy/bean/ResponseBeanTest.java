/*
 * Parses sample server answers for messages and coupons with Gson into MessageBean and
 * CouponCenter, then reads the fields back with the same arithmetic and formatting used for
 * display. A renamed or retyped field fails here.
 */
package com.app.xmy.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The screens parse these answers with Gson and read them back through the beans. */
public class ResponseBeanTest {

    @Test
    public void msglistGivesUnreadCountAndDetail() {
        String response = "{\"resultCode\":200,\"resultMsg\":\"ok\",\"data\":["
                + "{\"id\":42,\"title\":\"发货通知\",\"body\":\"您的订单已发货\",\"addtime\":\"1700000000000\",\"readstatus\":0},"
                + "{\"id\":43,\"title\":\"活动\",\"body\":\"满减\",\"addtime\":\"1700000100000\",\"readstatus\":1},"
                + "{\"id\":44,\"title\":\"退款\",\"body\":\"已退款\",\"addtime\":\"1700000200000\",\"readstatus\":0}]}";
        MessageBean bean = new Gson().fromJson(response, MessageBean.class);
        assertEquals(200, bean.getResultCode());
        // MeFragment counts the unread ones for its badge.
        int unread = 0;
        // Ids 42 and 44 have readstatus 0 and id 43 has 1, so two are unread.
        for (MessageBean.DataBean d : bean.getData()) {
            if (d.getReadstatus() == 0) {
                unread++;
            }
        }
        assertEquals(2, unread);
        // MessageDetailActivity shows title, body and time and marks the id read.
        MessageBean.DataBean first = bean.getData().get(0);
        assertEquals(42, first.getId());
        assertEquals("发货通知", first.getTitle());
        assertEquals("您的订单已发货", first.getBody());
        // addtime arrives as a string and becomes milliseconds only through Long.parseLong.
        assertEquals(1700000000000L, Long.parseLong(first.getAddtime()));
    }

    @Test
    public void couponCentersGivesRowValues() {
        String response = "{\"resultCode\":200,\"data\":[{\"id\":7,\"name\":\"水果券\",\"couponValue\":9.9,"
                + "\"quota\":100,\"type\":\"1\",\"useRange\":2,\"useRangeIds\":\"12,34\","
                + "\"effectiveStartTime\":1700000000000,\"effectiveEndTime\":1700086400000,\"usePercent\":37.46,"
                + "\"allAvable\":1,\"isUserGet\":1,\"userUseStatus\":0,"
                + "\"goodsList\":[{\"price\":\"5.50\",\"imgPath\":\"http://img/1.jpg\"}]}]}";
        CouponCenter.DataBean item = new Gson().fromJson(response, CouponCenter.class).getData().get(0);
        assertEquals("7", String.valueOf(item.getId()));
        // A couponValue of 9.9 truncates to 9 when cast to int.
        assertEquals(9, (int) item.getCouponValue());
        assertEquals("满100可用", "满" + item.getQuota() + "可用");
        assertEquals("12", item.getUseRangeIds().split(",")[0]);
        // Dividing milliseconds by 1000 gives seconds, so 1700000000000 becomes 1700000000.
        assertEquals(1700000000L, item.getEffectiveStartTime() / 1000);
        // usePercent is rounded up, so 37.46 shows as 38.
        assertEquals(38, (int) Math.ceil(item.getUsePercent()));
        assertEquals(1, item.getAllAvable());
        assertEquals(1, item.getIsUserGet());
        assertEquals(0, item.getUserUseStatus());
        assertEquals(2, item.getUseRange());
        assertEquals("1", item.getType());
        // The price is a string in the answer, so "5.50" keeps its trailing zero after the ¥ sign.
        assertEquals("¥5.50", "¥" + item.getGoodsList().get(0).getPrice());
        assertEquals("http://img/1.jpg", item.getGoodsList().get(0).getImgPath());
    }
}
