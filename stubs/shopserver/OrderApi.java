/*
 * Part of the stand-in shop API server (see ShopServer): the cart, orders, payment, comments on
 * orders and refunds of the shop's API.
 *
 * Cart: Store.list(user, "cart"), one line per goodsId {goodsId, num, activityId, activityType,
 * presentGoodsId, actId (points activity, only on points goods)}. Guests keep their cart on the
 * phone.
 *
 * Checkout as the app does it: order/saveOrder(Anonymous) only works out the order (lines, totals,
 * points) from the chosen lines; order/getFreight(Anonymous) gives the freight; order/updateOrder
 * (Anonymous) places the order: stock, points and coupons are taken, the ordered goods leave the
 * cart. Orders live in Store.list(user, "orders"), guests' in Store.list(store.shared,
 * "guestOrders"); guests name an order by its id and number.
 *
 * An order: {orderId (int), no, uid, createTime, status (1 to pay, 2 to ship, 3 shipped, 4 received
 * / to comment, 5 done), isDel (0 cancelled, else 1), isCancleOrder (0: a status-2 order may still
 * be cancelled), crossBorder, lines, goodsAllPrice, freight, discountPrice, couponIds, couponValue,
 * total (due), actPayment (paid), usePoints, points (earned on receipt), payType (111 balance, 4 cash
 * on delivery, 2 WeChat, 5 CCB), payTime, sendTime, receiveTime, deliveryDate, consignee* and invoice
 * fields, logistics, refund}. Comments on goods go to Store.list(store.shared, "comments"), where
 * ShopApi reads them: {goodsId, orderId, uid, commentConten, commentStar ("1".."5"), reply, time}.
 * Activity prices and limits follow ShopApi.activityOf; an order counts into completeNum.
 *
 * The replies' "isAcrossBorders" is read by every screen as "isOuter": true for an ordinary order,
 * false for a cross-border one (which needs the ID card and has no cash on delivery). Goods in the
 * seed mark cross-border goods with isAcrossBorders true; the replies send the inverse.
 *
 * Outside payment ways (WeChat, CCB) leave the order unpaid here; tests mark it paid with markPaid
 * and shipped with markShipped.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Answers the cart, checkout, order, payment, comment and refund routes that register maps onto
 * static handlers, working on the JSON maps in Store and its seed in place. Guest routes pass a
 * null user. Each handler finishes its checks (onSale, checkStock, points, coupons) before it
 * changes stock, points, coupons or the cart. An order moves from status 1 to 2 when a pay route
 * or markPaid runs, to 3 with markShipped, to 4 with confirmReceipt, and to 5 once each of its
 * goods has a comment. Cancelling sets isDel to 0 and gives back stock, points and coupons.
 */
public class OrderApi {

    private static final int ORDER_PAGE = 10;
    /** The app id the app registers with WeChat (its WX_APP_ID). */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    static void register(ShopServer server) {
        Store store = server.store;

        // Cart
        server.route("/shoppingCart/findGoodsCart", req -> cart(store, req.user()));
        server.route("/shoppingCart/addGoodsToCart", req -> addToCart(store, req));
        server.route("/shoppingCart/updateGoodsNum", req -> updateCartNum(store, req));
        server.route("/shoppingCart/deleteGoodFromCart", req -> deleteFromCart(req));

        // Checkout
        server.route("/order/buyNow", req -> buyNow(store, req, req.user()));
        server.route("/order/buyNowAnonymous", req -> buyNow(store, req, null));
        server.route("/order/saveOrder", req -> preview(store, req.user(), req.array()));
        server.route("/order/saveOrderAnonymous", req -> preview(store, null, req.array()));
        server.route("/order/getFreight", req -> freightReply(store, req));
        server.route("/order/getFreightAnonymous", req -> freightReply(store, req));
        server.route("/order/getbanner", req -> new JSONObject().fluentPut("banner", store.seed.getString("orderBanner")));
        server.route("/order/updateOrder", req -> placeOrder(store, req, req.user()));
        server.route("/order/updateOrderAnonymous", req -> placeOrder(store, req, null));
        server.route("/order/GetCoupon", req -> usableCoupons(req));
        server.route("/order/checkCoupon", req -> checkCoupons(store, req));

        // Orders
        server.route("/order/all", req -> orders(req));
        server.route("/order/detail", req -> detail(userOrder(req.user(), req.param("orderId"))));
        server.route("/order/cancel", req -> cancel(store, req));
        server.route("/order/cancelPaySuccess", req -> cancelPaid(store, req));
        server.route("/order/confirmReceipt", req -> confirmReceipt(req));
        server.route("/order/logistics", req -> logistics(userOrder(req.user(), req.param("orderId"))));

        // Payment
        server.route("/pay/balancePay", req -> balancePay(store, req));
        server.route("/pay/cashOnDelivery", req -> cashOnDelivery(store, req));
        server.route("/pay/wxPay", req -> wxPay(store, req));
        server.route("/pay/ccbPay", req -> ccbPay(store, req));
        server.route("/pay/ccbPage", req -> ccbPage(store, req));
        server.route("/pay/prompt", req -> prompt(store, req));

        // Comments
        server.route("/comment/addComment", req -> addComment(store, req));
        server.route("/comment/defComment", req -> defaultComment(store, req));
        server.route("/comment/getCommendNew", req -> myComments(store, req.user()));

        // Refunds
        server.route("/order/refund", req -> refund(req));
        server.route("/order/applyRefund", req -> applyRefund(req));
    }

    // ---- for tests: what the outside payment ways and the shop's warehouse would do ----

    /** An outside way (WeChat, CCB) has paid the order with this number: it waits to be shipped. */
    public static void markPaid(Store store, String orderNo) {
        JSONObject order = orderByNo(store, orderNo);
        if (order.getIntValue("status") != 1 || isCancelled(order)) {
            throw new IllegalStateException("order " + orderNo + " is not waiting for payment");
        }
        paid(order, order.getIntValue("payType") == 0 ? 2 : order.getIntValue("payType"));
    }

    /** The shop sends the order with this number: it waits to be received. */
    public static void markShipped(Store store, String orderNo) {
        JSONObject order = orderByNo(store, orderNo);
        if (order.getIntValue("status") != 2 || isCancelled(order)) {
            throw new IllegalStateException("order " + orderNo + " is not waiting to be shipped");
        }
        long now = System.currentTimeMillis();
        order.put("status", 3);
        order.put("sendTime", now);
        JSONObject logistics = new JSONObject(true);
        logistics.put("logisticsNo", "SF" + order.getString("orderId") + now % 100000);
        logistics.put("name", "平台配送");
        logistics.put("state", "3");
        logistics.put("address", order.getString("consigneeAddress"));
        JSONArray traces = new JSONArray();
        traces.add(new JSONObject(true).fluentPut("AcceptTime", time(now)).fluentPut("AcceptStation", "商品已出库，等待配送"));
        logistics.put("Traces", traces);
        order.put("logistics", logistics);
    }

    // ---- cart ----

    private static JSONArray cart(Store store, JSONObject user) {
        JSONArray list = new JSONArray();
        for (Object o : Store.list(user, "cart")) {
            JSONObject entry = (JSONObject) o;
            JSONObject goods = store.goods(entry.getString("goodsId"));
            if (goods == null) {
                continue;
            }
            JSONObject line = new JSONObject(true);
            line.put("goodsId", goods.getString("goodsId"));
            line.put("name", goods.getString("name"));
            line.put("imgPath", goods.getString("imgPath"));
            line.put("num", entry.getIntValue("num"));
            line.put("price", goods.get("price"));
            line.put("standard", goods.getString("standard"));
            line.put("unitName", goods.getString("unitName"));
            line.put("isPutway", goods.getBooleanValue("isPutway"));
            line.put("activityId", entry.getString("activityId"));
            line.put("activityType", entry.getString("activityType"));
            line.put("presentGoodsId", entry.getString("presentGoodsId"));
            JSONObject activity = activityEntry(store, entry.getString("activityId"), goods.getString("goodsId"));
            if (activity != null) {
                line.put("activityPrice", activity.getBigDecimal("activityPrice"));
            }
            String present = presentName(store, goods.getString("goodsId"), entry.getString("presentGoodsId"));
            if (present != null) {
                line.put("presentName", present);
            }
            if (entry.getString("actId") != null) {
                line.put("actId", entry.getIntValue("actId"));
                line.put("actPoints", points(store, entry.getString("actId"), goods.getString("goodsId")));
            }
            list.add(line);
        }
        return list;
    }

    private static JSONObject cartEntry(JSONObject user, String goodsId) {
        for (Object o : Store.list(user, "cart")) {
            if (((JSONObject) o).getString("goodsId").equals(goodsId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A list of {goodsId, num, activityId, activityType, presentGoodsId, actId}; the same goods adds to its number. */
    private static Object addToCart(Store store, Request req) {
        JSONObject user = req.user();
        JSONArray items = req.array();
        if (items.isEmpty()) {
            throw new ShopServer.ApiError(201, "请选择商品");
        }
        // All are checked before any is added.
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject goods = onSale(store, item.getString("goodsId"));
            JSONObject entry = cartEntry(user, goods.getString("goodsId"));
            int num = Math.max(item.getIntValue("num"), 1) + (entry == null ? 0 : entry.getIntValue("num"));
            checkStock(goods, num);
            String actId = pointsActivityId(item);
            if (actId != null) {
                points(store, actId, goods.getString("goodsId"));
            }
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject entry = cartEntry(user, item.getString("goodsId"));
            if (entry == null) {
                entry = new JSONObject(true);
                entry.put("goodsId", item.getString("goodsId"));
                entry.put("num", 0);
                Store.list(user, "cart").add(entry);
            }
            entry.put("num", entry.getIntValue("num") + Math.max(item.getIntValue("num"), 1));
            entry.put("activityId", item.getString("activityId") == null ? "0" : item.getString("activityId"));
            entry.put("activityType", item.getString("activityType") == null ? "0" : item.getString("activityType"));
            entry.put("presentGoodsId", item.getString("presentGoodsId") == null ? "0" : item.getString("presentGoodsId"));
            String actId = pointsActivityId(item);
            if (actId != null) {
                entry.put("actId", actId);
            } else {
                entry.remove("actId");
            }
        }
        return null;
    }

    private static Object updateCartNum(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject entry = cartEntry(user, req.required("goodsId", "请选择商品"));
        if (entry == null) {
            throw new ShopServer.ApiError(201, "购物车中没有该商品");
        }
        int num = req.intParam("num", 0);
        if (num < 1) {
            throw new ShopServer.ApiError(201, "商品数量不能少于1");
        }
        checkStock(onSale(store, entry.getString("goodsId")), num);
        entry.put("num", num);
        return null;
    }

    /** A list of {goodsId}. */
    private static Object deleteFromCart(Request req) {
        JSONObject user = req.user();
        if (req.array().isEmpty()) {
            throw new ShopServer.ApiError(201, "请选择商品");
        }
        List<String> ids = new ArrayList<>();
        for (Object o : req.array()) {
            ids.add(((JSONObject) o).getString("goodsId"));
        }
        Store.list(user, "cart").removeIf(o -> ids.contains(((JSONObject) o).getString("goodsId")));
        return null;
    }

    // ---- working out an order ----

    /** The goods, which must be in the catalogue and on the shelf. */
    private static JSONObject onSale(Store store, String goodsId) {
        JSONObject goods = goodsId == null ? null : store.goods(goodsId);
        if (goods == null) {
            throw new ShopServer.ApiError(201, "商品不存在");
        }
        if (goods.getBooleanValue("isPutway")) {
            throw new ShopServer.ApiError(201, goods.getString("name") + "已下架");
        }
        return goods;
    }

    private static void checkStock(JSONObject goods, int num) {
        if (num > goods.getIntValue("stock")) {
            throw new ShopServer.ApiError(201, goods.getString("name") + "库存不足");
        }
    }

    /** The points activity of a line: "actId" from the goods screens and the cart, "pointsActId" from checkout. */
    private static String pointsActivityId(JSONObject item) {
        String id = item.getString("pointsActId") != null ? item.getString("pointsActId") : item.getString("actId");
        return id == null || id.isEmpty() || "0".equals(id) ? null : id;
    }

    /** The points the goods costs in this points activity of the seed. */
    private static int points(Store store, String activityId, String goodsId) {
        for (Object a : seedList(store, "pointsActivities")) {
            JSONObject activity = (JSONObject) a;
            if (activity.getString("id").equals(activityId)) {
                for (Object g : activity.getJSONArray("goods")) {
                    if (((JSONObject) g).getString("goodsId").equals(goodsId)) {
                        return ((JSONObject) g).getIntValue("points");
                    }
                }
            }
        }
        throw new ShopServer.ApiError(201, "该积分活动不存在");
    }

    /** The seed's activityGoods entry of the goods in this activity, or null. */
    private static JSONObject seedActivityEntry(Store store, String activityId, String goodsId) {
        for (Object o : seedList(store, "activityGoods")) {
            JSONObject entry = (JSONObject) o;
            if (entry.getString("activityId").equals(activityId) && entry.getString("goodsId").equals(goodsId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The activityGoods entry while the activity sells the goods (as ShopApi.activityOf decides:
     * its price is then activityPrice, and allNum - completeNum are left), or null.
     */
    private static JSONObject activityEntry(Store store, String activityId, String goodsId) {
        JSONObject current = ShopApi.activityOf(store, goodsId);
        if (current == null || !current.getString("activityId").equals(activityId)) {
            return null;
        }
        return seedActivityEntry(store, activityId, goodsId);
    }

    /** The name of the gift the seed's presents give with the goods, or null. */
    private static String presentName(Store store, String goodsId, String presentGoodsId) {
        if (presentGoodsId == null || "0".equals(presentGoodsId)) {
            return null;
        }
        for (Object o : seedList(store, "presents")) {
            JSONObject present = (JSONObject) o;
            if (present.getString("goodsId").equals(goodsId) && present.getString("giftGoodsId").equals(presentGoodsId)) {
                JSONObject gift = store.goods(presentGoodsId);
                return gift == null ? null : gift.getString("name");
            }
        }
        return null;
    }

    private static JSONArray seedList(Store store, String key) {
        JSONArray list = store.seed.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /**
     * An order line from what the app sends ({id or goodsId, num, activityId, activityType,
     * presentGoodsId, pointsActId or actId}): the goods on sale and in stock, priced.
     */
    private static JSONObject line(Store store, JSONObject item) {
        String goodsId = item.getString("id") != null ? item.getString("id") : item.getString("goodsId");
        JSONObject goods = onSale(store, goodsId);
        int num = Math.max(item.getIntValue("num"), 1);
        checkStock(goods, num);
        JSONObject line = new JSONObject(true);
        line.put("goodsId", goods.getString("goodsId"));
        line.put("name", goods.getString("name"));
        line.put("fullName", goods.getString("fullName"));
        line.put("imgPath", goods.getString("imgPath"));
        line.put("standard", goods.getString("standard"));
        line.put("unitName", goods.getString("unitName"));
        line.put("num", num);
        line.put("activityId", item.getString("activityId") == null ? "0" : item.getString("activityId"));
        line.put("activityType", item.getString("activityType") == null ? "0" : item.getString("activityType"));
        line.put("presentGoodsId", item.getString("presentGoodsId") == null ? "0" : item.getString("presentGoodsId"));
        line.put("presentGoodsName", presentName(store, goodsId, line.getString("presentGoodsId")));
        line.put("isDelivery", goods.getIntValue("isDelivery"));
        line.put("crossBorder", goods.getBooleanValue("isAcrossBorders"));
        String actId = pointsActivityId(item);
        if (actId != null) {
            line.put("pointsActId", actId);
            line.put("actPoints", points(store, actId, goodsId));
            line.put("price", BigDecimal.ZERO.setScale(2));
        } else {
            JSONObject activity = activityEntry(store, line.getString("activityId"), goodsId);
            if (activity != null && num > activity.getIntValue("allNum") - activity.getIntValue("completeNum")) {
                throw new ShopServer.ApiError(201, goods.getString("name") + "活动库存不足");
            }
            line.put("inActivity", activity != null);
            line.put("price", activity != null ? activity.getBigDecimal("activityPrice") : goods.getBigDecimal("price"));
        }
        return line;
    }

    private static List<JSONObject> lines(Store store, JSONArray items) {
        if (items == null || items.isEmpty()) {
            throw new ShopServer.ApiError(201, "请选择商品");
        }
        List<JSONObject> lines = new ArrayList<>();
        for (Object o : items) {
            lines.add(line(store, (JSONObject) o));
        }
        return lines;
    }

    private static BigDecimal goodsTotal(List<JSONObject> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject line : lines) {
            total = total.add(line.getBigDecimal("price").multiply(BigDecimal.valueOf(line.getIntValue("num"))));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    private static int pointsSpent(List<JSONObject> lines) {
        int points = 0;
        for (JSONObject line : lines) {
            points += line.getIntValue("actPoints") * line.getIntValue("num");
        }
        return points;
    }

    private static boolean crossBorder(List<JSONObject> lines) {
        for (JSONObject line : lines) {
            if (line.getBooleanValue("crossBorder")) {
                return true;
            }
        }
        return false;
    }

    /** Points an order earns: one for each whole yuan of goods. */
    private static int pointsEarned(BigDecimal goodsTotal) {
        return goodsTotal.intValue();
    }

    /** [freight, its discount]: the seed's fee, waived when the goods come to freeAbove or more. */
    private static BigDecimal[] freight(Store store, BigDecimal goodsTotal) {
        JSONObject rule = store.seed.getJSONObject("freight");
        BigDecimal fee = rule.getBigDecimal("fee").setScale(2, RoundingMode.HALF_UP);
        boolean free = goodsTotal.compareTo(rule.getBigDecimal("freeAbove")) >= 0;
        return new BigDecimal[]{fee, free ? fee : BigDecimal.ZERO.setScale(2)};
    }

    /** What the confirm screens list: {goodsId, id, name, price, num, img, standard, unitName, isDelivery, presentGoodsName, actPoints}. */
    private static JSONArray shownLines(List<JSONObject> lines) {
        JSONArray list = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject shown = new JSONObject(true);
            shown.put("goodsId", line.getString("goodsId"));
            shown.put("id", line.getString("goodsId"));
            shown.put("name", line.getString("name"));
            shown.put("price", line.getBigDecimal("price"));
            shown.put("num", line.getIntValue("num"));
            shown.put("img", line.getString("imgPath"));
            shown.put("standard", line.getString("standard"));
            shown.put("unitName", line.getString("unitName"));
            shown.put("isDelivery", line.getIntValue("isDelivery"));
            if (line.getString("presentGoodsName") != null) {
                shown.put("presentGoodsName", line.getString("presentGoodsName"));
            }
            if (line.containsKey("actPoints")) {
                shown.put("actPoints", line.getIntValue("actPoints"));
            }
            list.add(shown);
        }
        return list;
    }

    /** buyNow: the goods checked and given back as the confirm screens send them on. */
    private static Object buyNow(Store store, Request req, JSONObject user) {
        List<JSONObject> lines = lines(store, req.array());
        if (user == null) {
            for (JSONObject line : lines) {
                if (!"0".equals(line.getString("activityId")) || line.containsKey("pointsActId")) {
                    throw new ShopServer.ApiError(201, "活动商品请登录后购买");
                }
            }
        }
        checkPoints(user, lines);
        JSONArray list = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject item = new JSONObject(true);
            item.put("goodsId", line.getString("goodsId"));
            item.put("num", line.getIntValue("num"));
            item.put("activityType", line.getString("activityType"));
            item.put("presentGoodsId", line.getString("presentGoodsId"));
            if (line.containsKey("pointsActId")) {
                item.put("pointsActId", line.getIntValue("pointsActId"));
            } else {
                item.put("activityId", line.getString("activityId"));
            }
            list.add(item);
        }
        return new JSONObject().fluentPut("list", list);
    }

    private static void checkPoints(JSONObject user, List<JSONObject> lines) {
        int spent = pointsSpent(lines);
        if (spent > 0 && (user == null || user.getIntValue("points") < spent)) {
            throw new ShopServer.ApiError(201, "积分不足");
        }
    }

    /** saveOrder: the order the lines make, not placed yet. */
    private static Object preview(Store store, JSONObject user, JSONArray items) {
        List<JSONObject> lines = lines(store, items);
        checkPoints(user, lines);
        BigDecimal goodsTotal = goodsTotal(lines);
        JSONObject data = new JSONObject(true);
        data.put("list", shownLines(lines));
        data.put("invoiceContents", new JSONArray().fluentAdd("明细"));
        data.put("isAcrossBorders", !crossBorder(lines));
        data.put("totalMoney", goodsTotal);
        data.put("points", pointsEarned(goodsTotal));
        data.put("usePoints", pointsSpent(lines));
        return data;
    }

    /** {provinces, area, list}: the freight and what of it is waived. */
    private static Object freightReply(Store store, Request req) {
        BigDecimal[] freight = freight(store, goodsTotal(lines(store, req.params().getJSONArray("list"))));
        return new JSONObject(true).fluentPut("freight", freight[0]).fluentPut("disCountPrice", freight[1]);
    }

    // ---- coupons at checkout ----

    private static boolean usable(JSONObject coupon) {
        long now = System.currentTimeMillis();
        return coupon.getIntValue("status") == 0 && coupon.getLongValue("effectiveStartTime") <= now
                && coupon.getLongValue("effectiveEndTime") >= now;
    }

    /** useWithOthers: "2" goes with other coupons; "1" (the default) only alone. */
    private static String useWithOthers(JSONObject coupon) {
        return coupon.getString("useWithOthers") == null ? "1" : coupon.getString("useWithOthers");
    }

    private static JSONObject heldCoupon(JSONObject user, String id) {
        for (Object o : Store.list(user, "coupons")) {
            if (((JSONObject) o).getString("id").equals(id.trim())) {
                return (JSONObject) o;
            }
        }
        throw new ShopServer.ApiError(201, "优惠券不存在");
    }

    /** {orderAmount}: the user's coupons that can be used now on an order of that amount. */
    private static Object usableCoupons(Request req) {
        JSONObject user = req.user();
        double amount = Double.parseDouble(req.param("orderAmount", "0"));
        JSONArray list = new JSONArray();
        for (Object o : Store.list(user, "coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (!usable(coupon) || coupon.getDoubleValue("quota") > amount) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("id", coupon.getString("id"));
            item.put("name", coupon.getString("name"));
            item.put("effectiveStartTime", coupon.getString("effectiveStartTime"));
            item.put("effectiveEndTime", coupon.getString("effectiveEndTime"));
            item.put("quota", coupon.getString("quota"));
            item.put("couponValue", coupon.getString("couponValue"));
            item.put("couponUpper", coupon.getString("couponUpper") == null ? "0" : coupon.getString("couponUpper"));
            item.put("useRange", coupon.getString("useRange"));
            item.put("useWithOthers", useWithOthers(coupon));
            item.put("type", coupon.getString("type"));
            item.put("checek", "1");
            list.add(item);
        }
        return list;
    }

    /**
     * Why these coupons can't be used together on these goods, or null when they can (a quota
     * needs the amounts, so order/updateOrder checks it).
     */
    private static String couponProblem(Store store, List<JSONObject> coupons, List<String> goodsIds) {
        if (coupons.size() > 1) {
            for (JSONObject coupon : coupons) {
                if ("1".equals(useWithOthers(coupon)) || "2".equals(coupon.getString("type"))) {
                    return coupon.getString("name") + "不能与其他优惠券共用";
                }
            }
        }
        for (JSONObject coupon : coupons) {
            if (!usable(coupon)) {
                return coupon.getString("name") + "已使用或已过期";
            }
            boolean any = false;
            for (String goodsId : goodsIds) {
                JSONObject goods = store.goods(goodsId);
                any |= goods != null && AccountApi.inRange(coupon, goods);
            }
            if (!any) {
                return coupon.getString("name") + "不适用于所选商品";
            }
        }
        return null;
    }

    /** goodsids and couponId (both comma-joined) in the query: {resultCode, data: the reason} inside. */
    private static Object checkCoupons(Store store, Request req) {
        JSONObject user = req.user();
        List<JSONObject> coupons = new ArrayList<>();
        for (String id : req.required("couponId", "请选择优惠券").split(",")) {
            coupons.add(heldCoupon(user, id));
        }
        List<String> goodsIds = new ArrayList<>();
        for (String id : req.param("goodsids", "").split(",")) {
            goodsIds.add(id.trim());
        }
        String problem = couponProblem(store, coupons, goodsIds);
        return new JSONObject(true).fluentPut("resultCode", problem == null ? 200 : 201).fluentPut("data", problem == null ? "" : problem);
    }

    /** The coupons' value on these lines: face values, or for a discount (type 2) the tenths off the goods up to couponUpper. */
    private static BigDecimal couponValue(Store store, List<JSONObject> coupons, List<JSONObject> lines, BigDecimal goodsTotal) {
        List<String> goodsIds = new ArrayList<>();
        for (JSONObject line : lines) {
            goodsIds.add(line.getString("goodsId"));
        }
        String problem = couponProblem(store, coupons, goodsIds);
        if (problem != null) {
            throw new ShopServer.ApiError(201, problem);
        }
        BigDecimal value = BigDecimal.ZERO;
        for (JSONObject coupon : coupons) {
            BigDecimal inRange = BigDecimal.ZERO;
            for (JSONObject line : lines) {
                if (AccountApi.inRange(coupon, store.goods(line.getString("goodsId")))) {
                    inRange = inRange.add(line.getBigDecimal("price").multiply(BigDecimal.valueOf(line.getIntValue("num"))));
                }
            }
            if (inRange.compareTo(coupon.getBigDecimal("quota")) < 0) {
                throw new ShopServer.ApiError(201, coupon.getString("name") + "未达到使用条件");
            }
            if ("2".equals(coupon.getString("type"))) {
                BigDecimal off = goodsTotal.subtract(goodsTotal.multiply(coupon.getBigDecimal("couponValue")).divide(BigDecimal.TEN));
                BigDecimal upper = coupon.getBigDecimal("couponUpper");
                value = value.add(upper != null && off.compareTo(upper) > 0 ? upper : off);
            } else {
                value = value.add(coupon.getBigDecimal("couponValue"));
            }
        }
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    // ---- placing and finding orders ----

    private static JSONArray guestOrders(Store store) {
        return Store.list(store.shared, "guestOrders");
    }

    /** updateOrder: with no id, places the order the body describes; with an unpaid order's id, changes its delivery details. */
    private static Object placeOrder(Store store, Request req, JSONObject user) {
        JSONObject p = req.params();
        String id = req.param("id", "");
        JSONObject order;
        if (!id.isEmpty()) {
            order = user != null ? userOrder(user, id) : guestOrder(store, id, req.param("number"));
            if (order.getIntValue("status") != 1 || isCancelled(order)) {
                throw new ShopServer.ApiError(201, "订单已支付或已取消，不能修改");
            }
            fillDelivery(order, req);
            return new JSONObject(true).fluentPut("orderId", order.getString("orderId")).fluentPut("orderNo", order.getString("no"));
        }
        List<JSONObject> lines = lines(store, p.getJSONArray("list"));
        if (user == null) {
            for (JSONObject line : lines) {
                if (!"0".equals(line.getString("activityId")) || line.containsKey("pointsActId")) {
                    throw new ShopServer.ApiError(201, "活动商品请登录后购买");
                }
            }
        }
        checkPoints(user, lines);
        BigDecimal goodsTotal = goodsTotal(lines);
        BigDecimal[] freight = freight(store, goodsTotal);
        List<JSONObject> coupons = new ArrayList<>();
        String couponIds = user == null ? "" : req.param("couponIds", "");
        for (String couponId : couponIds.isEmpty() ? new String[0] : couponIds.split(",")) {
            coupons.add(heldCoupon(user, couponId));
        }
        BigDecimal couponValue = coupons.isEmpty() ? BigDecimal.ZERO.setScale(2) : couponValue(store, coupons, lines, goodsTotal);
        BigDecimal total = goodsTotal.add(freight[0]).subtract(freight[1]).subtract(couponValue).max(BigDecimal.ZERO);

        order = new JSONObject(true);
        int orderId = store.nextId();
        long now = System.currentTimeMillis();
        order.put("orderId", orderId);
        order.put("no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + orderId);
        order.put("uid", user == null ? null : user.getString("uid"));
        order.put("createTime", now);
        order.put("status", 1);
        order.put("isDel", 1);
        order.put("isCancleOrder", 0);
        order.put("crossBorder", crossBorder(lines));
        order.put("lines", new JSONArray(new ArrayList<Object>(lines)));
        order.put("goodsAllPrice", goodsTotal);
        order.put("freight", freight[0]);
        order.put("discountPrice", freight[1]);
        order.put("couponIds", couponIds);
        order.put("couponValue", couponValue);
        order.put("total", total.setScale(2, RoundingMode.HALF_UP));
        order.put("actPayment", BigDecimal.ZERO.setScale(2));
        order.put("usePoints", pointsSpent(lines));
        order.put("points", pointsEarned(goodsTotal));
        fillDelivery(order, req);

        // Everything is checked: now stock, points and coupons are taken and the cart is cleared.
        for (JSONObject line : lines) {
            JSONObject goods = store.goods(line.getString("goodsId"));
            goods.put("stock", goods.getIntValue("stock") - line.getIntValue("num"));
            if (line.getBooleanValue("inActivity")) {
                JSONObject activity = seedActivityEntry(store, line.getString("activityId"), line.getString("goodsId"));
                activity.put("completeNum", activity.getIntValue("completeNum") + line.getIntValue("num"));
            }
        }
        if (user != null) {
            if (order.getIntValue("usePoints") > 0) {
                AccountApi.addPoints(user, 2, order.getIntValue("usePoints"), "订单" + order.getString("no") + "兑换商品");
            }
            for (JSONObject coupon : coupons) {
                coupon.put("status", 1);
            }
            List<String> ordered = new ArrayList<>();
            for (JSONObject line : lines) {
                ordered.add(line.getString("goodsId"));
            }
            Store.list(user, "cart").removeIf(o -> ordered.contains(((JSONObject) o).getString("goodsId")));
            Store.list(user, "orders").add(order);
        } else {
            guestOrders(store).add(order);
        }
        return new JSONObject(true).fluentPut("orderId", String.valueOf(orderId)).fluentPut("orderNo", order.getString("no"));
    }

    /** The consignee, delivery day, remark and invoice the confirm screens send. */
    private static void fillDelivery(JSONObject order, Request req) {
        String province = req.param("province", "");
        String city = req.param("city", "");
        String area = req.param("area", "");
        String address = req.required("consigneeAddress", "收货地址不能为空");
        order.put("consigneeName", req.required("consigneeName", "收货人不能为空"));
        order.put("consigneePhone", req.required("consigneePhone", "收货人电话不能为空"));
        // The member's screen sends the street address alone; the guest's sends it whole.
        if (!province.isEmpty() && !address.startsWith(province)) {
            address = province + (city.equals(province) ? "" : city) + area + address;
        }
        order.put("consigneeAddress", address);
        order.put("province", province);
        order.put("city", city);
        order.put("area", area);
        order.put("consigneeIdcard", req.param("consigneeIdcard", ""));
        order.put("orderRemark", req.param("orderRemark"));
        String day = req.param("sendTime", "");
        try {
            order.put("deliveryDate", day.isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
        } catch (ParseException e) {
            throw new ShopServer.ApiError(201, "配送时间格式有误");
        }
        String invoiceType = req.param("invoiceType", "");
        order.put("invoiceType", invoiceType.isEmpty() ? null : Integer.valueOf(invoiceType));
        order.put("companyName", req.param("companyName"));
        order.put("taxpayerNum", req.param("taxpayerNum"));
        order.put("invoiceContent", req.param("invoiceContent"));
    }

    private static boolean isCancelled(JSONObject order) {
        return order.getIntValue("isDel") == 0;
    }

    static JSONObject userOrder(JSONObject user, String orderId) {
        for (Object o : Store.list(user, "orders")) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        throw new ShopServer.ApiError(201, "订单不存在");
    }

    private static JSONObject guestOrder(Store store, String orderId, String number) {
        for (Object o : guestOrders(store)) {
            JSONObject order = (JSONObject) o;
            if (order.getString("orderId").equals(orderId) && order.getString("no").equals(number)) {
                return order;
            }
        }
        throw new ShopServer.ApiError(201, "订单不存在");
    }

    private static JSONObject orderByNo(Store store, String orderNo) {
        List<Object> all = new ArrayList<>(guestOrders(store));
        for (JSONObject user : store.users.values()) {
            all.addAll(Store.list(user, "orders"));
        }
        for (Object o : all) {
            if (((JSONObject) o).getString("no").equals(orderNo)) {
                return (JSONObject) o;
            }
        }
        throw new IllegalArgumentException("no order " + orderNo);
    }

    /** The user of the token; null for a guest (no token); a token that names no one fails with 100. */
    private static JSONObject userOrGuest(Request req) {
        String token = req.header("token");
        return token == null || token.isEmpty() ? null : req.user();
    }

    /** The order a payment call names by id and number: the user's, or a guest's. */
    private static JSONObject orderToPay(Store store, Request req, JSONObject user) {
        JSONObject order = user != null ? userOrder(user, req.param("id")) : guestOrder(store, req.param("id"), req.param("number"));
        if (isCancelled(order)) {
            throw new ShopServer.ApiError(201, "订单已取消");
        }
        if (order.getIntValue("status") != 1) {
            throw new ShopServer.ApiError(201, "订单已支付");
        }
        return order;
    }

    private static void paid(JSONObject order, int payType) {
        order.put("status", 2);
        order.put("payType", payType);
        order.put("payTime", System.currentTimeMillis());
        order.put("actPayment", order.getBigDecimal("total"));
    }

    // ---- order lists and detail ----

    /** {orderbycreatetime, pageIndex, status}: status "" all, "1".."5" that status (not cancelled), "9" those open to a refund. */
    private static Object orders(Request req) {
        JSONObject user = req.user();
        String status = req.param("status", "");
        List<Object> chosen = new ArrayList<>();
        for (Object o : Store.list(user, "orders")) {
            JSONObject order = (JSONObject) o;
            int s = order.getIntValue("status");
            boolean keep;
            if (status.isEmpty()) {
                keep = true;
            } else if ("9".equals(status)) {
                keep = !isCancelled(order) && s >= 2 && order.get("refund") == null;
            } else {
                keep = !isCancelled(order) && String.valueOf(s).equals(status);
            }
            if (keep) {
                chosen.add(0, order);
            }
        }
        int from = (req.intParam("pageIndex", 1) - 1) * ORDER_PAGE;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < chosen.size() && i < from + ORDER_PAGE; i++) {
            page.add(listRow((JSONObject) chosen.get(i)));
        }
        return page;
    }

    private static JSONObject listRow(JSONObject order) {
        JSONObject row = new JSONObject(true);
        row.put("orderId", order.getIntValue("orderId"));
        row.put("no", order.getString("no"));
        row.put("createtime", order.getLongValue("createTime"));
        row.put("status", order.getIntValue("status"));
        row.put("isDel", order.getIntValue("isDel"));
        row.put("isCancleOrder", order.getIntValue("isCancleOrder"));
        row.put("isAcrossBorders", !order.getBooleanValue("crossBorder"));
        row.put("total", order.getBigDecimal("total"));
        row.put("freight", order.getBigDecimal("freight"));
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("goodsId", line.getString("goodsId"));
            item.put("fullName", line.getString("fullName"));
            item.put("goodsNum", line.getIntValue("num"));
            item.put("imgUrl", line.getString("imgPath"));
            item.put("price", line.getBigDecimal("price"));
            item.put("points", line.getIntValue("actPoints"));
            goods.add(item);
        }
        row.put("goods", goods);
        return row;
    }

    private static JSONObject detail(JSONObject order) {
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"orderId", "no", "status", "isDel", "isCancleOrder", "createTime", "payTime", "sendTime",
                "payType", "consigneeName", "consigneePhone", "consigneeAddress", "consigneeIdcard", "orderRemark", "total",
                "freight", "discountPrice", "goodsAllPrice", "actPayment", "invoiceType", "companyName", "taxpayerNum"}) {
            data.put(key, order.get(key));
        }
        data.put("isAcrossBorders", !order.getBooleanValue("crossBorder"));
        data.put("actual", order.getBigDecimal("total"));
        data.put("parsetTime", order.get("deliveryDate"));
        data.put("couponQuta", order.getBigDecimal("couponValue").signum() > 0 ? order.getBigDecimal("couponValue").toPlainString() : null);
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("goodsId", line.getString("goodsId"));
            item.put("goodsName", line.getString("name"));
            item.put("imgurl", line.getString("imgPath"));
            item.put("price", line.getBigDecimal("price"));
            item.put("goodsNum", line.getIntValue("num"));
            item.put("weight", line.getString("standard"));
            goods.add(item);
        }
        data.put("goods", goods);
        return data;
    }

    // ---- what happens to an order ----

    /** Stock, points and coupons go back; the order is cancelled. */
    private static void giveBack(Store store, JSONObject user, JSONObject order) {
        for (Object o : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject goods = store.goods(line.getString("goodsId"));
            goods.put("stock", goods.getIntValue("stock") + line.getIntValue("num"));
            if (line.getBooleanValue("inActivity")) {
                JSONObject activity = seedActivityEntry(store, line.getString("activityId"), line.getString("goodsId"));
                activity.put("completeNum", activity.getIntValue("completeNum") - line.getIntValue("num"));
            }
        }
        if (order.getIntValue("usePoints") > 0) {
            AccountApi.addPoints(user, 1, order.getIntValue("usePoints"), "订单" + order.getString("no") + "取消退还积分");
        }
        String couponIds = order.getString("couponIds");
        for (String id : couponIds == null || couponIds.isEmpty() ? new String[0] : couponIds.split(",")) {
            heldCoupon(user, id).put("status", 0);
        }
        order.put("isDel", 0);
        order.put("cancelTime", System.currentTimeMillis());
    }

    /** An unpaid order. */
    private static Object cancel(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject order = userOrder(user, req.param("orderId"));
        if (isCancelled(order) || order.getIntValue("status") != 1) {
            throw new ShopServer.ApiError(201, "订单已支付或已取消，不能取消");
        }
        giveBack(store, user, order);
        return null;
    }

    /** A paid order not shipped yet: what was paid goes back to the balance. */
    private static Object cancelPaid(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject order = userOrder(user, req.param("orderId"));
        if (isCancelled(order) || order.getIntValue("status") != 2 || order.getIntValue("isCancleOrder") != 0) {
            throw new ShopServer.ApiError(201, "订单已发货，不能取消");
        }
        if (order.getBigDecimal("actPayment").signum() > 0 && order.getIntValue("payType") != 4) {
            AccountApi.addRecord(user, 1, order.getDoubleValue("actPayment"), "订单" + order.getString("no") + "取消退款");
            order.put("refundMoney", order.getBigDecimal("actPayment"));
        }
        giveBack(store, user, order);
        return null;
    }

    /** A shipped order is received: it waits for comments and earns its points. */
    private static Object confirmReceipt(Request req) {
        JSONObject user = req.user();
        JSONObject order = userOrder(user, req.param("orderId"));
        if (isCancelled(order) || order.getIntValue("status") != 3) {
            throw new ShopServer.ApiError(201, "订单未发货，不能确认收货");
        }
        order.put("status", 4);
        order.put("receiveTime", System.currentTimeMillis());
        if (order.getIntValue("points") > 0) {
            AccountApi.addPoints(user, 1, order.getIntValue("points"), "订单" + order.getString("no") + "获得积分");
        }
        return null;
    }

    /** logisticsType 1 with the carrier's record once shipped; 0 (the shop's own panel) before. */
    private static Object logistics(JSONObject order) {
        JSONObject logistics = order.getJSONObject("logistics");
        return new JSONObject(true).fluentPut("logisticsType", logistics == null ? 0 : 1).fluentPut("logisticsData", logistics);
    }

    // ---- payment ----

    /** Pays the whole amount due from the user's balance. */
    private static Object balancePay(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject order = orderToPay(store, req, user);
        AccountApi.addRecord(user, 2, order.getDoubleValue("total"), "订单" + order.getString("no") + "余额支付");
        paid(order, 111);
        return null;
    }

    /** The order is sent now and paid on delivery: it waits to be shipped with nothing paid yet. */
    private static Object cashOnDelivery(Store store, Request req) {
        JSONObject order = orderToPay(store, req, userOrGuest(req));
        if (order.getBooleanValue("crossBorder")) {
            throw new ShopServer.ApiError(201, "跨境订单不支持货到付款");
        }
        order.put("status", 2);
        order.put("payType", 4);
        // The detail screen shows these as the time the order was confirmed and the amount to pay.
        order.put("payTime", System.currentTimeMillis());
        order.put("actPayment", order.getBigDecimal("total"));
        return null;
    }

    /** What the WeChat client needs to start paying; WeChat can't answer here, so the order stays unpaid. */
    private static Object wxPay(Store store, Request req) {
        JSONObject order = orderToPay(store, req, userOrGuest(req));
        order.put("payType", 2);
        // The prepay id and the sign are random codes from store.code. With real WeChat Pay, the
        // prepay id comes from WeChat's unified order call and the sign is computed over these
        // fields with the merchant's key, so a WeChat client cannot finish a payment with these
        // values.
        order.put("prepayId", "wx" + store.code(20));
        JSONObject data = new JSONObject(true);
        data.put("appid", WX_APP_ID);
        data.put("partnerid", "0000000000");
        data.put("prepayid", order.getString("prepayId"));
        data.put("package", "Sign=WXPay");
        data.put("noncestr", store.code(16));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("sign", store.code(32));
        return data;
    }

    /** The CCB payment page for the order: this server's own, which can't take the payment. */
    private static Object ccbPay(Store store, Request req) {
        JSONObject order = orderToPay(store, req, userOrGuest(req));
        order.put("payType", 5);
        return new JSONObject().fluentPut("html", "http://" + req.header("host") + "/pay/ccbPage?no=" + order.getString("no"));
    }

    private static Object ccbPage(Store store, Request req) {
        JSONObject order = orderByNoOrNull(store, req.param("no", ""));
        String text = order == null ? "订单不存在" : "订单" + order.getString("no") + "应付 ¥" + order.getBigDecimal("total")
                + "。龙支付暂不可用，订单仍为待支付，请选择其他支付方式。";
        String page = "<html><head><meta charset=\"utf-8\"><title>龙支付</title></head><body><p>" + text + "</p></body></html>";
        return new ShopServer.Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject orderByNoOrNull(Store store, String orderNo) {
        try {
            return orderByNo(store, orderNo);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** {id}: the seed's share prompt after an order is paid or sent; null (nothing shown) otherwise. */
    private static Object prompt(Store store, Request req) {
        JSONObject user = userOrGuest(req);
        String id = req.param("id", "");
        JSONArray orders = user != null ? Store.list(user, "orders") : guestOrders(store);
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            if (order.getString("orderId").equals(id) && order.getIntValue("status") >= 2 && !isCancelled(order)) {
                return store.seed.getJSONObject("payPrompt");
            }
        }
        return null;
    }

    // ---- comments ----

    private static JSONArray comments(Store store) {
        return Store.list(store.shared, "comments");
    }

    /** A comment on a goods where ShopApi reads the goods' comments. */
    private static void keepComment(Store store, JSONObject user, JSONObject order, String goodsId, String content, String star) {
        JSONObject comment = new JSONObject(true);
        comment.put("goodsId", goodsId);
        comment.put("orderId", order.getIntValue("orderId"));
        comment.put("uid", user.getString("uid"));
        comment.put("commentConten", content);
        comment.put("commentStar", star);
        comment.put("reply", "");
        comment.put("time", System.currentTimeMillis());
        comments(store).add(comment);
    }

    private static JSONObject commentOf(Store store, JSONObject order, String goodsId) {
        for (Object o : comments(store)) {
            JSONObject comment = (JSONObject) o;
            if (comment.getString("orderId").equals(order.getString("orderId")) && comment.getString("goodsId").equals(goodsId)) {
                return comment;
            }
        }
        return null;
    }

    /** The order is done once each of its goods has a comment. */
    private static void doneWhenAllCommented(Store store, JSONObject order) {
        for (Object o : order.getJSONArray("lines")) {
            if (commentOf(store, order, ((JSONObject) o).getString("goodsId")) == null) {
                return;
            }
        }
        order.put("status", 5);
        order.put("commentTime", System.currentTimeMillis());
    }

    private static JSONObject orderToComment(JSONObject user, String orderId) {
        JSONObject order = userOrder(user, orderId);
        if (isCancelled(order) || order.getIntValue("status") != 4) {
            throw new ShopServer.ApiError(201, "该订单不能评价");
        }
        return order;
    }

    /** {orderId, goodsId, commentConten, commentStar, ...}: one goods of a received order. */
    private static Object addComment(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject order = orderToComment(user, req.param("orderId"));
        String goodsId = req.required("goodsId", "请选择商品");
        boolean inOrder = false;
        for (Object o : order.getJSONArray("lines")) {
            inOrder |= ((JSONObject) o).getString("goodsId").equals(goodsId);
        }
        if (!inOrder) {
            throw new ShopServer.ApiError(201, "订单中没有该商品");
        }
        if (commentOf(store, order, goodsId) != null) {
            throw new ShopServer.ApiError(201, "该商品已评价");
        }
        int star = Math.min(Math.max(req.intParam("commentStar", 5), 1), 5);
        keepComment(store, user, order, goodsId, req.param("commentConten", ""), String.valueOf(star));
        doneWhenAllCommented(store, order);
        return null;
    }

    /** Five stars for each goods of the order not commented yet. */
    private static Object defaultComment(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject order = orderToComment(user, req.param("orderId"));
        for (Object o : order.getJSONArray("lines")) {
            String goodsId = ((JSONObject) o).getString("goodsId");
            if (commentOf(store, order, goodsId) == null) {
                keepComment(store, user, order, goodsId, "默认好评", "5");
            }
        }
        doneWhenAllCommented(store, order);
        return null;
    }

    /** The user's commented orders, the latest first, each with its goods' comments. */
    private static Object myComments(Store store, JSONObject user) {
        JSONArray list = new JSONArray();
        for (Object o : Store.list(user, "orders")) {
            JSONObject order = (JSONObject) o;
            JSONArray commentGoods = new JSONArray();
            long time = 0;
            for (Object l : order.getJSONArray("lines")) {
                JSONObject line = (JSONObject) l;
                JSONObject comment = commentOf(store, order, line.getString("goodsId"));
                if (comment == null) {
                    continue;
                }
                time = Math.max(time, comment.getLongValue("time"));
                JSONObject item = new JSONObject(true);
                item.put("path", line.getString("imgPath"));
                item.put("name", line.getString("name"));
                item.put("price", line.getBigDecimal("price"));
                item.put("commentStar", comment.getString("commentStar"));
                item.put("commentConten", comment.getString("commentConten"));
                item.put("reply", comment.getString("reply"));
                commentGoods.add(item);
            }
            if (commentGoods.isEmpty()) {
                continue;
            }
            JSONObject head = new JSONObject(true);
            head.put("orderId", order.getIntValue("orderId"));
            head.put("no", order.getString("no"));
            head.put("createTime", String.valueOf(time));
            head.put("commentConten", "");
            head.put("reply", "");
            list.add(0, new JSONObject(true).fluentPut("comment", head).fluentPut("commentGoods", commentGoods));
        }
        return list;
    }

    // ---- refunds ----

    private static JSONObject orderToRefund(JSONObject user, String orderNo) {
        for (Object o : Store.list(user, "orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("no").equals(orderNo)) {
                if (isCancelled(order) || order.getIntValue("status") < 2) {
                    throw new ShopServer.ApiError(201, "该订单不能申请售后");
                }
                if (order.get("refund") != null) {
                    throw new ShopServer.ApiError(201, "该订单已申请售后");
                }
                return order;
            }
        }
        throw new ShopServer.ApiError(201, "订单不存在");
    }

    /** An after-sale request waits for the shop (state "3", 待处理). */
    private static JSONObject refundRecord(String type, String reason, Object money) {
        JSONObject refund = new JSONObject(true);
        refund.put("type", type);
        refund.put("reason", reason);
        refund.put("refundMoney", money);
        refund.put("state", "3");
        refund.put("applyTime", System.currentTimeMillis());
        return refund;
    }

    /** {orderNo, comment, refundMoney, imgs}. */
    private static Object refund(Request req) {
        JSONObject user = req.user();
        JSONObject order = orderToRefund(user, req.required("orderNo", "订单号不能为空"));
        String reason = req.required("comment", "退款说明不能为空");
        JSONObject refund = refundRecord("refund", reason, refundMoney(req, order));
        refund.put("imgs", req.params().getJSONArray("imgs"));
        order.put("refund", refund);
        return null;
    }

    /** {no, returnReason, isBarter ("1" refund of refundMoney, "0" exchange)}. */
    private static Object applyRefund(Request req) {
        JSONObject user = req.user();
        JSONObject order = orderToRefund(user, req.required("no", "订单号不能为空"));
        String reason = req.required("returnReason", "请填写退款说明");
        if ("1".equals(req.param("isBarter"))) {
            order.put("refund", refundRecord("refund", reason, refundMoney(req, order)));
        } else {
            order.put("refund", refundRecord("exchange", reason, null));
        }
        return null;
    }

    /** refundMoney: more than 0 and at most the order's total. */
    private static BigDecimal refundMoney(Request req, JSONObject order) {
        BigDecimal money;
        try {
            money = new BigDecimal(req.param("refundMoney", "0").trim());
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        if (money.signum() <= 0 || money.compareTo(order.getBigDecimal("total")) > 0) {
            throw new ShopServer.ApiError(201, "退款金额不正确");
        }
        return money.setScale(2, RoundingMode.HALF_UP);
    }

    // ---- small things ----

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
