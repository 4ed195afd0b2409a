/*
 * Checks that OrderDataHelper.getDataAfterHandle turns a list of OrderSummary objects into one
 * flat row list: for each order a header row, one row per goods line, then a footer row carrying
 * the order fields the footer shows. readLikeAllFragment builds the summaries from the shared
 * ORDER_ALL string. The second test parses that same string with Gson into OrderNewBean, so both
 * readings are tied to one response shape.
 */
package com.app.xmy.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * An order/all response, read as AllFragment reads it and flattened by OrderDataHelper, gives per
 * order a header, its goods and a footer with what OrderAdapter shows; the same response fits the
 * Gson bean of the order tabs.
 */
public class OrderDataHelperTest {

    /**
     * Two orders. The first has two goods lines and freight. The second has one points-only line
     * with zero price and the cross-border and cancel flags set, so the two footers differ on
     * every flag the assertions read.
     */
    private static final String ORDER_ALL = "{\"resultCode\":200,\"resultMsg\":\"ok\",\"data\":["
            + "{\"orderId\":12,\"no\":\"XM001\",\"createtime\":1700000000000,\"status\":1,\"isDel\":1,"
            + "\"isCancleOrder\":0,\"isAcrossBorders\":false,\"total\":25.5,\"freight\":5.0,\"goods\":["
            + "{\"goodsId\":7,\"fullName\":\"Apple\",\"goodsNum\":3,\"imgUrl\":\"http://img/7.jpg\",\"price\":4.5,\"points\":0},"
            + "{\"goodsId\":8,\"fullName\":\"Pear\",\"goodsNum\":1,\"imgUrl\":\"http://img/8.jpg\",\"price\":7.0,\"points\":0}]},"
            + "{\"orderId\":13,\"no\":\"XM002\",\"createtime\":1700000100000,\"status\":4,\"isDel\":1,"
            + "\"isCancleOrder\":1,\"isAcrossBorders\":true,\"total\":0,\"freight\":0,\"goods\":["
            + "{\"goodsId\":9,\"fullName\":\"Points mug\",\"goodsNum\":1,\"imgUrl\":\"http://img/9.jpg\",\"price\":0,\"points\":300}]}]}";

    @Test
    public void flattensEachOrderIntoHeaderGoodsFooter() {
        List<Object> rows = OrderDataHelper.getDataAfterHandle(readLikeAllFragment(ORDER_ALL));

        // The first order has two goods and the second has one, each framed by a header and a
        // footer, which gives (1+2+1)+(1+1+1) = 7 rows.
        assertEquals(7, rows.size());
        Class<?>[] kinds = {OrderHeaderBean.class, OrderGoodsBean.class, OrderGoodsBean.class,
                OrderFooterBean.class, OrderHeaderBean.class, OrderGoodsBean.class, OrderFooterBean.class};
        for (int i = 0; i < kinds.length; i++) {
            assertTrue("row " + i, kinds[i].isInstance(rows.get(i)));
        }

        OrderHeaderBean header = (OrderHeaderBean) rows.get(0);
        assertEquals("XM001", header.getOrderCode());
        // readLikeAllFragment puts createtime into the header's shop name field, so the header
        // holds the raw millisecond string.
        assertEquals("1700000000000", header.getShopName());
        // readLikeAllFragment gives every goods line its own new header, so the header row must be
        // the very object held by the first goods line, not an equal copy.
        assertSame(header, ((OrderGoodsBean) rows.get(1)).getOrder());
        OrderGoodsBean pear = (OrderGoodsBean) rows.get(2);
        // readLikeAllFragment never sets an order id on a goods line, so the 12 can only come from
        // the summary during flattening.
        assertEquals(12, pear.getOrderId());
        assertEquals("Pear", pear.getProductName());
        assertEquals(1, pear.getCount());
        assertEquals(1, (int) pear.getOrder().getIsDel());

        OrderFooterBean footer = (OrderFooterBean) rows.get(3);
        assertEquals(12, footer.getId());
        assertEquals("1", footer.getStatus());
        // The total amount counts goods lines, not units: three Apples and one Pear are two lines,
        // giving "2", the string passed to setTotalNumber.
        assertEquals("2", footer.getTotalAmount());
        assertEquals(25.5, footer.getTotalPrice(), 0);
        // fastjson reads freight 5.0 as text, so the footer keeps the string "5.0".
        assertEquals("5.0", footer.getDispatchPrice());
        assertEquals("XM001", footer.getOrderNumber());
        assertEquals(false, footer.isOuter());
        assertEquals(1, (int) footer.getIsDel());
        assertEquals(0, (int) footer.getIsCancleOrder());

        assertEquals(13, ((OrderGoodsBean) rows.get(5)).getOrderId());
        // The points-only goods keeps its 300 points as its score while its price is 0.
        assertEquals(300, ((OrderGoodsBean) rows.get(5)).getScore());
        OrderFooterBean second = (OrderFooterBean) rows.get(6);
        assertEquals("XM002", second.getOrderNumber());
        assertEquals(true, second.isOuter());
        assertEquals(1, (int) second.getIsCancleOrder());
    }

    @Test
    public void sameResponseFitsTheGsonOrderBean() {
        OrderNewBean.DataBean order = new Gson().fromJson(ORDER_ALL, OrderNewBean.class).getData().get(0);
        assertEquals(12, order.getOrderId());
        // createtime 1700000000000 is beyond int range, so the Gson bean has to hold it as a long.
        assertEquals(1700000000000L, order.getCreateTime());
        assertEquals(2, order.getGoods().size());
        assertEquals("Apple", order.getGoods().get(0).getFullName());
        assertEquals(3, order.getGoods().get(0).getGoodsNum());
    }

    /** The reading of AllFragment.filterData, which is private to that screen. */
    private static List<OrderSummary> readLikeAllFragment(String response) {
        JSONArray data = JSONObject.parseObject(response).getJSONArray("data");
        List<OrderSummary> resultList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject json = data.getJSONObject(i);
            OrderSummary summary = new OrderSummary();
            // orderId goes through its string form into Integer.parseInt, so a non-integer id
            // would throw NumberFormatException instead of being skipped.
            summary.setId(Integer.parseInt(json.getString("orderId")));
            summary.setStatus(json.getString("status"));
            summary.setOrderCode(json.getString("no"));
            summary.setCreateTime(json.getString("createtime"));
            summary.setDispatchPrice(json.getString("freight"));
            summary.setOuter(json.getBoolean("isAcrossBorders"));
            summary.setIsDel(json.getInteger("isDel"));
            summary.setIsCancleOrder(json.getInteger("isCancleOrder"));
            summary.setTotalPrice(json.getDouble("total"));
            JSONArray goods = json.getJSONArray("goods");
            // The number of goods lines, turned into a string, becomes the footer's total amount.
            summary.setTotalNumber(goods.size() + "");
            List<OrderGoodsBean> lines = new ArrayList<>();
            for (int j = 0; j < goods.size(); j++) {
                JSONObject goodsJson = goods.getJSONObject(j);
                // The header is built inside the goods loop, one per line, all carrying the same
                // order fields; an order without goods gets no header object here.
                OrderHeaderBean header = new OrderHeaderBean();
                header.setOrderCode(json.getString("no"));
                header.setShopName(json.getString("createtime"));
                header.setStatus(json.getString("status"));
                header.setIsDel(json.getInteger("isDel"));
                header.setIsCancleOrder(json.getInteger("isCancleOrder"));
                OrderGoodsBean line = new OrderGoodsBean();
                // The price is read as text and parsed, so 4.5 stays 4.5 and 0 becomes 0.0; a
                // missing price would hand null to parseDouble and throw.
                line.setTotalPrice(Double.parseDouble(goodsJson.getString("price")));
                line.setProductName(goodsJson.getString("fullName"));
                line.setCount(goodsJson.getInteger("goodsNum"));
                line.setProductPic(goodsJson.getString("imgUrl"));
                line.setProductId(goodsJson.getString("goodsId"));
                line.setScore(goodsJson.getInteger("points"));
                line.setOrder(header);
                lines.add(line);
            }
            summary.setOrderDetailList(lines);
            resultList.add(summary);
        }
        return resultList;
    }
}
