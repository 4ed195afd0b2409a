/*
 * Part of the stand-in shop API server (see ShopServer): the account and member side of the shop's
 * API (users, codes, log in, profile, addresses, messages, coupons, points, balance, cards,
 * collections and footprints, feedback, scan codes, version).
 *
 * A user (Store.users by uid) holds: uid, id (the same), phone (the mobile number, the log-in name),
 * password, name, avatar (a file name under common/headimage/), tel (the landline the app calls
 * "phone"), email, sex, birthday, province, city, area, balance (BigDecimal: change it through
 * addRecord), points (change them through addPoints), wechatOpenId (WeChat log-in), and its lists:
 * addresses, messages, coupons (copies of seed coupons with status 0 unused / 1 used), records
 * (balance), pointFlows, cards, collections (goodsId strings), footprints ({goodsId, time}), orders
 * (kept by OrderApi, int status 1..5).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

public class AccountApi {

    /** Points a day's sign-in in the member centre earns. */
    static final int SIGN_POINTS = 10;
    private static final int MESSAGE_PAGE = 20;
    private static final int GOODS_SHOWN = 6;

    static void register(ShopServer server) {
        Store store = server.store;

        // Codes and account
        server.route("/user/imageCode", req -> imageCode(store, req));
        server.route("/user/sendsms", req -> sendSms(store, req));
        server.route("/user/register", req -> register(store, req));
        server.route("/user/login", req -> login(store, req));
        server.route("/user/userInfo", req -> memberInfo(req.user()));
        server.route("/user/updateUserInfo", req -> updateUserInfo(store, req));
        server.route("/", req -> updateBySetType(store, req));
        server.route("/user/findHeadImage", req -> findHeadImage(store, req));
        server.route("/common/headimage/*", req -> headImage(store, req));
        server.route("/App/Uploadfile/savehead", req -> saveHead(store, req));
        server.route("/user/presentCoupon", req -> presentCoupon(store, req));
        server.route("/user/getim", req -> getIm(store, req));
        server.route("/user/verifyBindPhone", req -> verifyBindPhone(store, req));
        server.route("/user/bindPhone", req -> bindPhone(store, req));
        server.route("/user/verifyOldPassword", req -> {
            checkPassword(req.user(), req.param("oldPassword"));
            return null;
        });
        server.route("/user/modifyPassword", req -> {
            JSONObject user = req.user();
            checkPassword(user, req.param("oldPassword"));
            user.put("password", req.required("newPassword", "新密码不能为空"));
            return null;
        });
        server.route("/user/sendEmailCode", req -> sendEmailCode(store, req));

        // Addresses
        server.route("/user/userAddressList", req -> Store.list(req.user(), "addresses"));
        server.route("/user/addUserAddress", req -> addAddress(store, req));
        server.route("/user/updateUserAddress", req -> {
            fillAddress(address(req.user(), req.param("id")), req);
            return null;
        });
        server.route("/user/delUserAddress", req -> {
            JSONObject user = req.user();
            Store.list(user, "addresses").remove(address(user, req.param("id")));
            return null;
        });
        server.route("/user/setDefaultUserAddress", req -> setDefaultAddress(req));

        // Messages
        server.route("/user/msglist", req -> messages(req));
        server.route("/user/makeMsgRead", req -> makeMsgRead(req));

        // Coupons
        server.route("/user/getCouponsHead", req -> couponsHead(req.user()));
        server.route("/user/getAvailbleCoupons", req -> userCoupons(req));
        server.route("/user/EntityCouponBinding", req -> bindCouponCode(store, req));
        server.route("/activity/couponCenters", req -> couponCenters(store, req));
        server.route("/activity/couponReceive", req -> couponReceive(store, req));
        server.route("/user/getPresentCouponActivityImg", req -> store.seed.getJSONObject("presentCouponActivity"));

        // Points and the member centre
        server.route("/point/isSign", req -> new JSONObject().fluentPut("isSign", signedToday(req.user())));
        server.route("/point/sign", req -> sign(req));
        server.route("/point/findPointsActivity", req -> pointsActivities(store));
        server.route("/point/findPointsGoods", req -> pointsGoods(store, req));
        server.route("/user/getUserBillOrPointFlow", req -> newestFirst(Store.list(req.user(), "pointFlows")));
        server.route("/user/memberCenterMidImg", req -> new JSONObject().fluentPut("midImg", store.seed.getString("memberCenterMidImg")));
        server.route("/activity/memberRight", req -> memberRight(store, req));

        // Balance and shopping cards
        server.route("/user/getUserRecords", req -> records(req));
        server.route("/user/shoppingCardBinding", req -> bindShoppingCard(store, req));
        server.route("/user/activateDetail", req -> newestFirst(Store.list(req.user(), "cards")));
        server.route("/common/shoppingCardBindingImg", req -> new JSONObject().fluentPut("imgPath", store.seed.getString("shoppingCardBindingImg")));

        // Collections, footprints, goods to suggest
        server.route("/user/getCollectionGoods", req -> collections(store, req));
        server.route("/user/getCollectionCategorys", req -> collectionCategories(store, req));
        server.route("/user/delCollectionGoods", req -> {
            Store.list(req.user(), "collections").remove(req.required("id", "请选择要删除的收藏"));
            return null;
        });
        server.route("/user/getBrowsedGoods", req -> footprints(store, req));
        server.route("/user/delBrowsedGoods", req -> deleteFootprints(req));
        server.route("/user/getGuessLikeGoods", req -> guessLike(store, req));
        server.route("/common/getAppSeriousGoods", req -> seriousGoods(store, req));

        // The rest
        server.route("/common/addFeedback", req -> addFeedback(store, req));
        server.route("/user/bindscancode", req -> bindScanCode(store, req));
        server.route("/activity/app_yszc", req -> new ShopServer.Raw("text/html;charset=UTF-8",
                store.seed.getString("privacyPage").getBytes(StandardCharsets.UTF_8)));
        server.route("/version/get", req -> store.seed.getJSONObject("version"));
        server.route("/order/orderCount", req -> orderCount(req.user()));
    }

    // ---- helpers other parts of the server use ----

    /**
     * Changes the user's balance and keeps the record user/getUserRecords lists: spendType 1 adds
     * the amount, 2 takes it (failing with 201 before any change when the balance is short).
     */
    public static JSONObject addRecord(JSONObject user, int spendType, double amount, String note) {
        BigDecimal money = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        BigDecimal balance = balance(user);
        if (spendType == 2 && balance.compareTo(money) < 0) {
            throw new ShopServer.ApiError(201, "余额不足");
        }
        balance = spendType == 1 ? balance.add(money) : balance.subtract(money);
        user.put("balance", balance);
        JSONObject record = new JSONObject(true);
        record.put("spendType", spendType);
        record.put("money", money);
        record.put("currentMoney", balance);
        record.put("note", note);
        record.put("creatTime", System.currentTimeMillis());
        Store.list(user, "records").add(record);
        return record;
    }

    /** Points as addRecord does the balance: 1 earns, 2 spends (201 when the user has too few). */
    static JSONObject addPoints(JSONObject user, int spendType, int points, String note) {
        int current = user.getIntValue("points");
        if (spendType == 2 && current < points) {
            throw new ShopServer.ApiError(201, "积分不足");
        }
        current = spendType == 1 ? current + points : current - points;
        user.put("points", current);
        JSONObject flow = new JSONObject(true);
        flow.put("spendType", spendType);
        flow.put("moneyPoint", points);
        flow.put("currentPoint", current);
        flow.put("note", note);
        flow.put("creatTime", System.currentTimeMillis());
        Store.list(user, "pointFlows").add(flow);
        return flow;
    }

    static BigDecimal balance(JSONObject user) {
        BigDecimal balance = user.getBigDecimal("balance");
        return balance == null ? BigDecimal.ZERO.setScale(2) : balance;
    }

    /** Gives the user a coupon of the seed: a copy that keeps its own id and a status. */
    static JSONObject grantCoupon(Store store, JSONObject user, JSONObject seedCoupon) {
        JSONObject coupon = new JSONObject(true);
        coupon.put("id", store.nextId());
        coupon.put("couponId", seedCoupon.get("id"));
        for (String key : new String[]{"name", "couponValue", "quota", "type", "useRange", "useRangeIds",
                "effectiveStartTime", "effectiveEndTime"}) {
            coupon.put(key, seedCoupon.get(key));
        }
        coupon.put("status", 0);
        coupon.put("getTime", System.currentTimeMillis());
        Store.list(user, "coupons").add(coupon);
        return coupon;
    }

    static void addMessage(Store store, JSONObject user, String title, String body) {
        JSONObject message = new JSONObject(true);
        message.put("id", store.nextId());
        message.put("title", title);
        message.put("body", body);
        message.put("addtime", String.valueOf(System.currentTimeMillis()));
        message.put("readstatus", 0);
        Store.list(user, "messages").add(message);
    }

    // ---- codes, registering and logging in ----

    /**
     * A new picture code for the device. The dialogs load it as a picture (the device id in the
     * query), with the code drawn on it; the code is in the log and in store.imageCodes too.
     */
    private static Object imageCode(Store store, Request req) {
        String device = req.param("deviceid");
        boolean picture = device != null;
        if (!picture) {
            device = req.header("deviceid") == null ? "" : req.header("deviceid");
        }
        String code = store.code(4);
        store.imageCodes.put(device, code);
        ShopServer.LOG.info("picture code for device \"" + device + "\": " + code);
        return picture ? new ShopServer.Raw("image/png", png(120, 40, code)) : null;
    }

    /** sendType 1 registers (the phone must be new), 3 binds a phone. */
    private static Object sendSms(Store store, Request req) {
        String phone = req.required("mobilePhone", "手机号不能为空");
        String device = req.header("deviceid") == null ? "" : req.header("deviceid");
        String expected = store.imageCodes.get(device);
        if (expected == null || !expected.equalsIgnoreCase(req.param("imagCode", ""))) {
            throw new ShopServer.ApiError(201, "图形验证码错误");
        }
        if ("1".equals(req.param("sendType")) && store.userByPhone(phone) != null) {
            throw new ShopServer.ApiError(201, "该手机号已注册");
        }
        store.imageCodes.remove(device);
        String code = store.code(6);
        store.smsCodes.put(phone, code);
        // No SMS is sent: the code only reaches the log, and register and bindPhone check it
        // through useCode against store.smsCodes, keyed by the phone number.
        ShopServer.LOG.info("SMS code for " + phone + ": " + code);
        return null;
    }

    /** The code last sent to the phone (or e-mail address) must be the one given; it is used up. */
    private static void useCode(Store store, String to, String code) {
        String expected = store.smsCodes.get(to);
        if (expected == null || !expected.equals(code)) {
            throw new ShopServer.ApiError(201, "验证码错误");
        }
        store.smsCodes.remove(to);
    }

    private static Object register(Store store, Request req) {
        String phone = req.required("mobilePhone", "手机号不能为空");
        String password = req.required("password", "密码不能为空");
        if (store.userByPhone(phone) != null) {
            throw new ShopServer.ApiError(201, "该手机号已注册");
        }
        useCode(store, phone, req.param("code"));
        String uid = String.valueOf(store.nextId());
        JSONObject user = new JSONObject(true);
        user.put("uid", uid);
        user.put("id", uid);
        user.put("phone", phone);
        user.put("password", password);
        user.put("name", phone);
        user.put("avatar", fileName(store.seed.getJSONArray("headImages").getString(0)));
        user.put("tel", "");
        user.put("balance", BigDecimal.ZERO.setScale(2));
        user.put("points", 0);
        user.put("createTime", System.currentTimeMillis());
        store.users.put(uid, user);
        JSONObject welcome = store.seed.getJSONObject("welcomeMessage");
        addMessage(store, user, welcome.getString("title"), welcome.getString("body"));
        return null;
    }

    /** type 1: phone and password; type 2: a WeChat openId some user has bound. */
    private static Object login(Store store, Request req) {
        JSONObject user = null;
        if (req.intParam("type", 1) == 2) {
            String openId = req.param("wechatOpenId", "");
            for (JSONObject u : store.users.values()) {
                if (!openId.isEmpty() && openId.equals(u.getString("wechatOpenId"))) {
                    user = u;
                }
            }
            if (user == null) {
                throw new ShopServer.ApiError(201, "该微信尚未绑定账号，请先注册");
            }
        } else {
            user = store.userByPhone(req.required("name", "手机号不能为空"));
            if (user == null || !user.getString("password").equals(req.param("password"))) {
                throw new ShopServer.ApiError(201, "手机号或密码错误");
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("token", store.login(user));
        data.put("uid", user.getString("uid"));
        // MemberCenterActivity shows this name as the phone.
        data.put("name", user.getString("phone"));
        data.put("avatar", user.getString("avatar"));
        return data;
    }

    /** What the screens keep as the member (XMYApplication.memberInfo). */
    static JSONObject memberInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("id", user.getString("uid"));
        info.put("uid", user.getString("uid"));
        info.put("name", user.getString("name"));
        info.put("avatar", user.getString("avatar"));
        info.put("mobilePhone", user.getString("phone"));
        info.put("phone", user.getString("tel"));
        info.put("email", user.getString("email"));
        info.put("sex", user.get("sex"));
        info.put("birthday", user.get("birthday"));
        info.put("province", user.getString("province"));
        info.put("city", user.getString("city"));
        info.put("area", user.getString("area"));
        info.put("accPoints", user.getIntValue("points"));
        info.put("balance", balance(user));
        return info;
    }

    /** Changes the fields the request names: name, phone (landline), sex, birthday, avatar, email (with its code). */
    private static Object updateUserInfo(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject p = req.params();
        if (p.containsKey("email")) {
            String email = req.required("email", "邮箱不能为空");
            useCode(store, email, req.param("code"));
            user.put("email", email);
        }
        if (p.containsKey("name")) {
            user.put("name", req.required("name", "昵称不能为空"));
        }
        if (p.containsKey("phone")) {
            user.put("tel", p.getString("phone"));
        }
        if (p.containsKey("sex")) {
            user.put("sex", p.getInteger("sex"));
        }
        if (p.containsKey("birthday")) {
            user.put("birthday", p.getLong("birthday"));
        }
        if (p.containsKey("avatar")) {
            user.put("avatar", fileName(p.getString("avatar")));
        }
        return null;
    }

    /** PersonInfoActivity's updates posted to the root: settype 3 the head picture, 7 the region. */
    private static Object updateBySetType(Store store, Request req) {
        JSONObject user = store.users.get(req.param("uid"));
        if (user == null) {
            throw new ShopServer.ApiError(201, "用户不存在");
        }
        if ("3".equals(req.param("settype"))) {
            user.put("avatar", fileName(req.required("headpath", "请先上传头像")));
        } else if ("7".equals(req.param("settype"))) {
            user.put("province", req.param("province"));
            user.put("city", req.param("city"));
            user.put("area", req.param("area"));
        }
        return null;
    }

    private static Object findHeadImage(Store store, Request req) {
        req.user();
        JSONArray urls = new JSONArray();
        for (Object path : store.seed.getJSONArray("headImages")) {
            urls.add("http://" + req.header("host") + "/common/headimage/" + fileName(path.toString()));
        }
        return urls;
    }

    /** An uploaded head picture, or a plain picture for the shop's own ones. */
    private static Object headImage(Store store, Request req) {
        String name = req.path.substring(req.path.indexOf("/common/headimage/") + "/common/headimage/".length());
        byte[] uploaded = (byte[]) uploads(store).get(name);
        if (uploaded != null) {
            return new ShopServer.Raw(name.endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
        }
        for (Object path : store.seed.getJSONArray("headImages")) {
            if (fileName(path.toString()).equals(name)) {
                // Every head picture of the shop's own is served as the same plain 80 by 80 grey
                // square, not as a real image; only uploaded pictures come back as they were sent.
                return new ShopServer.Raw("image/png", png(80, 80, null));
            }
        }
        throw new ShopServer.ApiError(404, "没有这张图片");
    }

    private static Object saveHead(Store store, Request req) {
        byte[] file = req.files.get("hshfile");
        if (file == null || file.length == 0) {
            throw new ShopServer.ApiError(201, "请选择图片");
        }
        String name = "head" + store.nextId() + ".jpg";
        uploads(store).put(name, file);
        return new JSONObject().fluentPut("filepaths", name);
    }

    private static JSONObject uploads(Store store) {
        JSONObject uploads = store.shared.getJSONObject("headUploads");
        if (uploads == null) {
            uploads = new JSONObject();
            store.shared.put("headUploads", uploads);
        }
        return uploads;
    }

    /** The new-user coupons, once per user; data.name names the one given. */
    private static Object presentCoupon(Store store, Request req) {
        JSONObject user = req.userOrNull();
        if (user == null) {
            throw new ShopServer.ApiError(201, "请先登录");
        }
        if (user.getBooleanValue("presentCouponGot")) {
            throw new ShopServer.ApiError(201, "您已领取过新人券");
        }
        user.put("presentCouponGot", true);
        JSONObject given = null;
        for (Object o : store.seed.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getBooleanValue("newUser")) {
                given = grantCoupon(store, user, coupon);
            }
        }
        if (given == null) {
            throw new ShopServer.ApiError(201, "暂无新人券");
        }
        return new JSONObject().fluentPut("name", given.getString("name"));
    }

    /** The customer-service chat account of the user. */
    private static Object getIm(Store store, Request req) {
        JSONObject user = req.user();
        if (user.getString("imPassword") == null) {
            user.put("imPassword", store.code(8));
        }
        JSONObject im = store.seed.getJSONObject("im");
        JSONObject account = new JSONObject(true);
        account.put("userid", "xmy" + user.getString("uid"));
        account.put("password", user.getString("imPassword"));
        account.put("appkey", im.getString("appkey"));
        account.put("customid", im.getString("customid"));
        return new JSONObject().fluentPut("user", account);
    }

    private static Object verifyBindPhone(Store store, Request req) {
        req.user();
        if (store.userByPhone(req.required("phone", "手机号不能为空")) != null) {
            throw new ShopServer.ApiError(201, "该手机号已被绑定");
        }
        return null;
    }

    private static Object bindPhone(Store store, Request req) {
        JSONObject user = req.user();
        String phone = req.required("mobilePhone", "手机号不能为空");
        if (store.userByPhone(phone) != null) {
            throw new ShopServer.ApiError(201, "该手机号已被绑定");
        }
        useCode(store, phone, req.param("code"));
        user.put("phone", phone);
        return null;
    }

    private static void checkPassword(JSONObject user, String password) {
        if (!user.getString("password").equals(password)) {
            throw new ShopServer.ApiError(201, "原密码错误");
        }
    }

    private static Object sendEmailCode(Store store, Request req) {
        req.user();
        String email = req.required("email", "邮箱不能为空");
        String code = store.code(6);
        store.smsCodes.put(email, code);
        // No mail is sent either: the code is only logged and kept in store.smsCodes under the
        // address, where an email change in updateUserInfo uses it up.
        ShopServer.LOG.info("e-mail code for " + email + ": " + code);
        return null;
    }

    // ---- addresses ----

    private static Object addAddress(Store store, Request req) {
        JSONArray addresses = Store.list(req.user(), "addresses");
        JSONObject address = new JSONObject(true);
        address.put("id", store.nextId());
        fillAddress(address, req);
        // The app reads isDefault inverted: 0 marks the default address. The first one is it.
        address.put("isDefault", addresses.isEmpty() ? 0 : 1);
        addresses.add(address);
        return null;
    }

    private static void fillAddress(JSONObject address, Request req) {
        address.put("name", req.required("name", "收货人不能为空"));
        address.put("mobilePhone", req.required("mobilePhone", "手机号码不能为空"));
        address.put("province", req.required("province", "请填写所在地区"));
        address.put("city", req.required("city", "请填写所在地区"));
        address.put("area", req.required("area", "请填写所在地区"));
        address.put("address", req.required("address", "详细地址不能为空"));
    }

    private static JSONObject address(JSONObject user, String id) {
        for (Object o : Store.list(user, "addresses")) {
            JSONObject address = (JSONObject) o;
            if (address.getString("id").equals(id)) {
                return address;
            }
        }
        throw new ShopServer.ApiError(201, "地址不存在");
    }

    private static Object setDefaultAddress(Request req) {
        JSONObject user = req.user();
        JSONObject chosen = address(user, req.param("id"));
        for (Object o : Store.list(user, "addresses")) {
            ((JSONObject) o).put("isDefault", o == chosen ? 0 : 1);
        }
        return null;
    }

    // ---- messages ----

    private static Object messages(Request req) {
        List<Object> all = newestFirst(Store.list(req.user(), "messages"));
        int from = (req.intParam("pageIndex", 1) - 1) * MESSAGE_PAGE;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + MESSAGE_PAGE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static Object makeMsgRead(Request req) {
        for (Object o : Store.list(req.user(), "messages")) {
            JSONObject message = (JSONObject) o;
            if (message.getString("id").equals(req.param("msgid"))) {
                message.put("readstatus", 1);
                return null;
            }
        }
        throw new ShopServer.ApiError(201, "消息不存在");
    }

    // ---- coupons ----

    /** 0 unused, 1 used, 2 expired: the tabs of CouponActivity in order. */
    private static int couponState(JSONObject coupon) {
        if (coupon.getIntValue("status") == 1) {
            return 1;
        }
        return coupon.getLongValue("effectiveEndTime") < System.currentTimeMillis() ? 2 : 0;
    }

    private static Object couponsHead(JSONObject user) {
        int[] counts = new int[3];
        for (Object o : Store.list(user, "coupons")) {
            counts[couponState((JSONObject) o)]++;
        }
        JSONArray head = new JSONArray();
        String[] names = {"未使用", "使用记录", "已过期"};
        for (int i = 0; i < names.length; i++) {
            head.add(new JSONObject(true).fluentPut("name", names[i]).fluentPut("count", counts[i]));
        }
        return head;
    }

    /** useType: the tab (0 unused, 1 used, 2 expired); order 1 by end time, 2 by value, else newest first. */
    private static Object userCoupons(Request req) {
        int useType = req.intParam("useType", 0);
        List<JSONObject> coupons = new ArrayList<>();
        for (Object o : newestFirst(Store.list(req.user(), "coupons"))) {
            if (couponState((JSONObject) o) == useType) {
                coupons.add((JSONObject) o);
            }
        }
        if ("1".equals(req.param("order"))) {
            coupons.sort(Comparator.comparingLong(c -> c.getLongValue("effectiveEndTime")));
        } else if ("2".equals(req.param("order"))) {
            coupons.sort(Comparator.comparingDouble((JSONObject c) -> c.getDoubleValue("couponValue")).reversed());
        }
        return new JSONArray(new ArrayList<Object>(coupons));
    }

    private static JSONObject seedCoupon(Store store, String id) {
        for (Object o : store.seed.getJSONArray("coupons")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user's coupon copied from this seed coupon, or null. */
    private static JSONObject heldCoupon(JSONObject user, String couponId) {
        for (Object o : Store.list(user, "coupons")) {
            if (((JSONObject) o).getString("couponId").equals(couponId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A coupon printed on paper: its code, from the seed's couponCodes, binds once. */
    private static Object bindCouponCode(Store store, Request req) {
        JSONObject user = req.user();
        String code = req.required("couponCode", "请输入券码");
        JSONArray used = Store.list(store.shared, "usedCouponCodes");
        for (Object o : store.seed.getJSONArray("couponCodes")) {
            JSONObject entry = (JSONObject) o;
            if (entry.getString("code").equalsIgnoreCase(code)) {
                if (used.contains(entry.getString("code"))) {
                    throw new ShopServer.ApiError(201, "该券码已被使用");
                }
                used.add(entry.getString("code"));
                return grantCoupon(store, user, seedCoupon(store, entry.getString("couponId")));
            }
        }
        throw new ShopServer.ApiError(201, "券码无效");
    }

    /** The coupons anyone may take (not the new-user ones), as the user stands with each. */
    private static Object couponCenters(Store store, Request req) {
        JSONObject user = userOrGuest(req);
        JSONArray list = new JSONArray();
        for (Object o : store.seed.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getBooleanValue("newUser")) {
                continue;
            }
            JSONObject held = user == null ? null : heldCoupon(user, coupon.getString("id"));
            JSONObject item = new JSONObject(true);
            item.putAll(coupon);
            item.put("allAvable", coupon.getDoubleValue("usePercent") < 100 ? 1 : 0);
            item.put("isUserGet", held == null ? 0 : 1);
            item.put("userUseStatus", held == null ? 0 : held.getIntValue("status"));
            JSONArray goodsList = new JSONArray();
            for (Object g : store.seed.getJSONArray("goods")) {
                JSONObject goods = (JSONObject) g;
                if (goodsList.size() < 3 && inRange(coupon, goods)) {
                    goodsList.add(new JSONObject(true).fluentPut("price", goods.getString("price"))
                            .fluentPut("imgPath", goods.getString("imgPath")));
                }
            }
            item.put("goodsList", goodsList);
            list.add(item);
        }
        return list;
    }

    /** useRange 1: all goods; 2: the categories in useRangeIds; otherwise the goods in useRangeIds. */
    static boolean inRange(JSONObject coupon, JSONObject goods) {
        int range = coupon.getIntValue("useRange");
        if (range == 1) {
            return true;
        }
        String key = range == 2 ? goods.getString("categoryId") : goods.getString("goodsId");
        for (String id : coupon.getString("useRangeIds").split(",")) {
            if (id.trim().equals(key)) {
                return true;
            }
        }
        return false;
    }

    private static Object couponReceive(Store store, Request req) {
        JSONObject user = req.user();
        JSONObject coupon = seedCoupon(store, req.required("id", "请选择优惠券"));
        if (coupon == null || coupon.getBooleanValue("newUser")) {
            throw new ShopServer.ApiError(201, "优惠券不存在");
        }
        if (heldCoupon(user, coupon.getString("id")) != null) {
            throw new ShopServer.ApiError(201, "您已领取过该优惠券");
        }
        if (coupon.getDoubleValue("usePercent") >= 100) {
            throw new ShopServer.ApiError(201, "优惠券已领完");
        }
        grantCoupon(store, user, coupon);
        return null;
    }

    // ---- points ----

    private static boolean signedToday(JSONObject user) {
        return LocalDate.now().toString().equals(user.getString("signDay"));
    }

    private static Object sign(Request req) {
        JSONObject user = req.user();
        if (signedToday(user)) {
            throw new ShopServer.ApiError(201, "今天已经签到过了");
        }
        user.put("signDay", LocalDate.now().toString());
        addPoints(user, 1, SIGN_POINTS, "每日签到");
        return null;
    }

    private static Object pointsActivities(Store store) {
        JSONArray list = new JSONArray();
        for (Object o : store.seed.getJSONArray("pointsActivities")) {
            JSONObject activity = (JSONObject) o;
            list.add(new JSONObject(true).fluentPut("id", activity.getString("id")).fluentPut("name", activity.getString("name")));
        }
        return list;
    }

    private static Object pointsGoods(Store store, Request req) {
        JSONArray list = new JSONArray();
        for (Object o : store.seed.getJSONArray("pointsActivities")) {
            JSONObject activity = (JSONObject) o;
            if (!activity.getString("id").equals(req.param("pointsId"))) {
                continue;
            }
            for (Object e : activity.getJSONArray("goods")) {
                JSONObject entry = (JSONObject) e;
                JSONObject goods = store.goods(entry.getString("goodsId"));
                JSONObject item = new JSONObject(true);
                item.put("goodsId", goods.getString("goodsId"));
                item.put("pointsId", activity.getString("id"));
                item.put("name", goods.getString("name"));
                item.put("goodsImg", goods.getString("imgPath"));
                item.put("points", entry.getIntValue("points"));
                list.add(item);
            }
        }
        return list;
    }

    private static Object memberRight(Store store, Request req) {
        for (Object o : store.seed.getJSONArray("memberRights")) {
            JSONObject right = (JSONObject) o;
            if (right.getString("weight").equals(req.param("weight"))) {
                return new JSONObject(true).fluentPut("name", right.getString("name")).fluentPut("desc", right.getString("desc"));
            }
        }
        throw new ShopServer.ApiError(201, "没有这项会员权益");
    }

    // ---- balance and shopping cards ----

    /** Balance records, newest first, pageNum / pageSize from the query. */
    private static Object records(Request req) {
        List<Object> all = newestFirst(Store.list(req.user(), "records"));
        int size = req.intParam("pageSize", 10);
        int from = (req.intParam("pageNum", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return new JSONObject(true).fluentPut("list", page).fluentPut("total", all.size());
    }

    /** A shopping card of the seed, by number and password, once: its value goes to the balance. */
    private static Object bindShoppingCard(Store store, Request req) {
        JSONObject user = req.user();
        String number = req.required("cardNum", "卡号不能为空");
        String password = req.required("cardPassword", "卡密码不能为空");
        JSONArray used = Store.list(store.shared, "usedCards");
        for (Object o : store.seed.getJSONArray("shoppingCards")) {
            JSONObject card = (JSONObject) o;
            if (card.getString("cardNum").equals(number) && card.getString("cardPassword").equals(password)) {
                if (used.contains(number)) {
                    throw new ShopServer.ApiError(201, "该购物卡已被使用");
                }
                used.add(number);
                addRecord(user, 1, card.getDoubleValue("totalValue"), "购物卡充值 " + number);
                JSONObject bound = new JSONObject(true);
                bound.put("cardNum", number);
                bound.put("totalValue", card.getBigDecimal("totalValue"));
                bound.put("activeTime", System.currentTimeMillis());
                Store.list(user, "cards").add(bound);
                return new JSONObject(true).fluentPut("balance", balance(user));
            }
        }
        throw new ShopServer.ApiError(201, "卡号或密码错误");
    }

    // ---- collections, footprints and goods to suggest ----

    /** The name of the top category the goods' category is under. */
    private static String topCategoryName(Store store, String categoryId) {
        for (Object o : store.seed.getJSONArray("categories")) {
            if (containsCategory((JSONObject) o, categoryId)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    private static boolean containsCategory(JSONObject category, String categoryId) {
        if (category.getString("id").equals(categoryId)) {
            return true;
        }
        JSONArray children = category.getJSONArray("children");
        if (children != null) {
            for (Object child : children) {
                if (containsCategory((JSONObject) child, categoryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JSONObject goodsRow(JSONObject goods) {
        JSONObject row = new JSONObject(true);
        row.put("id", goods.getString("goodsId"));
        row.put("goodsId", goods.getString("goodsId"));
        row.put("name", goods.getString("name"));
        row.put("imgPath", goods.getString("imgPath"));
        row.put("price", goods.get("price"));
        return row;
    }

    /** goodsCategoryName: a top category's name, or empty for all. */
    private static Object collections(Store store, Request req) {
        String category = req.param("goodsCategoryName", "");
        JSONArray list = new JSONArray();
        for (Object id : newestFirst(Store.list(req.user(), "collections"))) {
            JSONObject goods = store.goods(id.toString());
            if (goods != null && (category.isEmpty() || category.equals(topCategoryName(store, goods.getString("categoryId"))))) {
                JSONObject row = goodsRow(goods);
                row.put("collectionId", goods.getString("goodsId"));
                list.add(row);
            }
        }
        return list;
    }

    private static Object collectionCategories(Store store, Request req) {
        JSONArray list = new JSONArray();
        for (Object id : Store.list(req.user(), "collections")) {
            JSONObject goods = store.goods(id.toString());
            if (goods == null) {
                continue;
            }
            String name = topCategoryName(store, goods.getString("categoryId"));
            JSONObject entry = null;
            for (Object o : list) {
                if (((JSONObject) o).getString("name").equals(name)) {
                    entry = (JSONObject) o;
                }
            }
            if (entry == null) {
                entry = new JSONObject(true).fluentPut("name", name).fluentPut("count", 0);
                list.add(entry);
            }
            entry.put("count", entry.getIntValue("count") + 1);
        }
        return list;
    }

    /** One row per goods, the latest visit first; a row's id is its goodsId. */
    private static Object footprints(Store store, Request req) {
        List<JSONObject> visits = new ArrayList<>();
        for (Object o : Store.list(req.user(), "footprints")) {
            visits.add((JSONObject) o);
        }
        visits.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("time")).reversed());
        Set<String> seen = new HashSet<>();
        JSONArray list = new JSONArray();
        for (JSONObject visit : visits) {
            JSONObject goods = store.goods(visit.getString("goodsId"));
            if (goods != null && seen.add(visit.getString("goodsId"))) {
                JSONObject row = goodsRow(goods);
                row.put("time", visit.getLongValue("time"));
                list.add(row);
            }
        }
        return list;
    }

    private static Object deleteFootprints(Request req) {
        JSONArray ids = req.params().getJSONArray("ids");
        if (ids == null || ids.isEmpty()) {
            throw new ShopServer.ApiError(201, "请选择要删除的足迹");
        }
        Store.list(req.user(), "footprints").removeIf(o -> ids.contains(((JSONObject) o).getString("goodsId")));
        return null;
    }

    /** The catalogue, goods in the categories the user collected or looked at first. */
    private static Object guessLike(Store store, Request req) {
        JSONObject user = userOrGuest(req);
        Set<String> liked = new HashSet<>();
        if (user != null) {
            List<String> ids = new ArrayList<>();
            for (Object id : Store.list(user, "collections")) {
                ids.add(id.toString());
            }
            for (Object visit : Store.list(user, "footprints")) {
                ids.add(((JSONObject) visit).getString("goodsId"));
            }
            for (String id : ids) {
                JSONObject goods = store.goods(id);
                if (goods != null) {
                    liked.add(goods.getString("categoryId"));
                }
            }
        }
        List<JSONObject> goods = catalogue(store);
        goods.sort(Comparator.comparingInt(g -> liked.contains(g.getString("categoryId")) ? 0 : 1));
        return rows(goods);
    }

    /** The best sellers. */
    private static Object seriousGoods(Store store, Request req) {
        userOrGuest(req);
        List<JSONObject> goods = catalogue(store);
        goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sellNum")).reversed());
        return rows(goods);
    }

    private static List<JSONObject> catalogue(Store store) {
        List<JSONObject> goods = new ArrayList<>();
        for (Object o : store.seed.getJSONArray("goods")) {
            goods.add((JSONObject) o);
        }
        return goods;
    }

    private static JSONArray rows(List<JSONObject> goods) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < goods.size() && i < GOODS_SHOWN; i++) {
            rows.add(goodsRow(goods.get(i)));
        }
        return rows;
    }

    // ---- the rest ----

    private static Object addFeedback(Store store, Request req) {
        JSONObject user = userOrGuest(req);
        JSONObject feedback = new JSONObject(true);
        feedback.put("phoneNum", req.required("phoneNum", "联系方式不能为空"));
        feedback.put("content", req.required("content", "内容不能为空"));
        feedback.put("uid", user == null ? null : user.getString("uid"));
        feedback.put("time", System.currentTimeMillis());
        Store.list(store.shared, "feedback").add(feedback);
        return null;
    }

    /** A scanned log-in code (e.g. of the shop's web site) is given to the user, once. */
    private static Object bindScanCode(Store store, Request req) {
        JSONObject user = req.user();
        String code = req.required("code", "二维码无效");
        JSONObject scanned = store.shared.getJSONObject("scanCodes");
        if (scanned == null) {
            scanned = new JSONObject();
            store.shared.put("scanCodes", scanned);
        }
        if (scanned.containsKey(code)) {
            throw new ShopServer.ApiError(201, "二维码已失效，请刷新后重新扫描");
        }
        scanned.put(code, user.getString("uid"));
        return null;
    }

    /** Orders counted by status 1..5 (cancelled ones, isDel 0, left out). */
    private static Object orderCount(JSONObject user) {
        int[] counts = new int[6];
        for (Object o : Store.list(user, "orders")) {
            JSONObject order = (JSONObject) o;
            int status = order.getIntValue("status");
            if (status >= 1 && status <= 5 && !(order.containsKey("isDel") && order.getIntValue("isDel") == 0)) {
                counts[status]++;
            }
        }
        JSONArray list = new JSONArray();
        for (int status = 1; status <= 5; status++) {
            list.add(new JSONObject(true).fluentPut("status", String.valueOf(status)).fluentPut("count", counts[status]));
        }
        return list;
    }

    // ---- small things ----

    /** The user of the token; null for a guest (no token); a token that names no one fails with 100. */
    private static JSONObject userOrGuest(Request req) {
        String token = req.header("token");
        return token == null || token.isEmpty() ? null : req.user();
    }

    private static List<Object> newestFirst(JSONArray list) {
        List<Object> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return new JSONArray(copy);
    }

    /** The last part of a path or URL: "http://host/common/headimage/h1.png" gives "h1.png". */
    private static String fileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A light grey PNG, with the text drawn on it in black when there is one. */
    private static byte[] png(int width, int height, String text) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, width, height);
        if (text != null) {
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, height * 3 / 4));
            g.drawString(text, height / 4, height * 3 / 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
