/*
 * Part of the stand-in shop API server (see ShopServer): the catalogue side of the shop's API (home
 * page, categories, search and goods lists, goods detail and its comments, special areas, news and
 * web pages).
 *
 * Everything is built from the seed catalogue at request time. Categories have three levels: the
 * app calls a second-level category a "twoTypeId" (or typeId, tagId) and a third-level one a
 * participle / word segment (participleId, wordsId); a goods belongs to a third-level category and
 * to every category above it. Goods that share a name are the standards (specs) of one product. The
 * filter panels offer two groups, 分类 (third-level category names) and 品牌 (brands); a chosen value
 * comes back as typeName or screenName.
 *
 * Activities (seed activityGoods, all activityType 2): 35 the rush buy, whose goods have a day
 * (-1 yesterday, 0 today, 1 tomorrow) counted from the day of the request; 36 the daily special, 37
 * the whole-case offer, 38 the weekly special. A goods is in an activity while its activity sells
 * (today's rush buy, or any day for the others) and completeNum is under allNum; its price is then
 * activityPrice. Seed presents are buy-and-gift offers (activityType 1, presentGoodsId).
 *
 * Kept in the store: a user's search history (Store.list(user, "searchHistory"): {id, keyWords},
 * oldest first), collections and footprints as AccountApi keeps them, and the goods comments that
 * comment/addComment writes to Store.list(store.shared, "comments") ({goodsId, uid, commentConten,
 * commentStar, reply, time}).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * register maps each endpoint path to a lambda over the shared store, and the handlers build their
 * replies from the seed through a few shared helpers. categoryPath walks the seed tree
 * depth-first, and a goods counts as in a category when that id lies on the path to its own
 * category; goodsIn, query and matchesWord all rely on this. activityOf picks the current activity
 * for a goods, and price, goodsRow, the detail and the home page all read it, so their prices
 * agree. query feeds both the paged lists and the filter panels, and the history, collection and
 * footprint routes write to the user's JSON lists.
 */
class ShopApi {

    /** Goods rows per page of a list; the list screens count pages of 20. */
    static final int PAGE = 20;
    private static final int COMMENT_PAGE = 10;
    private static final int RUSH_BUY = 35;
    private static final int WEEKLY = 38;
    private static final String GOODS_LINK = "https://m.shop.example/goods/goodsInfo?goodsId=";

    static void register(ShopServer server) {
        Store store = server.store;

        server.route("/common/refreshIndexNew", req -> home(store, req));

        // Categories and their pages
        server.route("/category/findCategory", req -> categories(store));
        server.route("/category/findEnterprise", req -> enterprises(store));
        server.route("/activity/enterpriseCustomizationImg", req -> new JSONObject().fluentPut("midImg", store.seed.getString("enterpriseImg")));
        server.route("/Second/getSecondPages", req -> secondPage(store, req));
        server.route("/Second/getYuNan", req -> frozenPage(store));

        // Goods lists: one query whatever the screen; each sends the parameters it has
        for (String path : new String[]{"findGoodsByName", "findGoodsByType", "findGoodsByScreen",
                "findGoodsByParticiple", "findGoodsByAll", "findGoodsByTag"}) {
            server.route("/screenGoods/" + path, req -> goodsList(store, req));
        }
        for (String path : new String[]{"findScreenListByName", "findScreenListAll", "findScreenListTwoType",
                "findTypeIdScreen", "findScreenListParticiple"}) {
            server.route("/screenGoods/" + path, req -> screens(store, req));
        }
        server.route("/screenGoods/findOrderMethod", req -> store.seed.getJSONArray("orderMethods"));
        server.route("/screenGoods/keyList", req -> keyList(store, req));
        server.route("/screenGoods/findSpecialTopic", req -> specialTopics(store, req));

        // Search history
        server.route("/screenGoods/findSearchHistory", req -> searchHistory(store, req));
        server.route("/screenGoods/saveSearch", req -> {
            JSONObject user = req.user();
            for (Object word : req.array()) {
                addHistory(store, user, word.toString());
            }
            return null;
        });
        server.route("/screenGoods/deleteHistory", req -> {
            Set<String> ids = new LinkedHashSet<>();
            for (Object id : req.array()) {
                ids.add(id.toString());
            }
            Store.list(req.user(), "searchHistory").removeIf(o -> ids.contains(((JSONObject) o).getString("id")));
            return null;
        });

        // Goods detail, collection, comments
        server.route("/goods/getGoods", req -> goodsDetail(store, req));
        server.route("/goods/collectGoods", req -> {
            JSONObject user = req.user();
            String goodsId = req.required("goodsId", "请选择商品");
            JSONArray collections = Store.list(user, "collections");
            collections.remove(goodsId);
            if ("0".equals(req.param("isCollect"))) {
                collections.add(goodsId);
            }
            return null;
        });
        server.route("/comment/findCommentScaleByGoodsId", req -> commentScale(store, req.param("goodsId")));
        server.route("/comment/findCommentByGoodsId", req -> goodsComments(store, req));

        // Special areas
        server.route("/activity/findNewActivity", req -> activityPage(store));
        server.route("/common/choiceFruit", req -> area(store, store.seed.getJSONObject("fruitPage"), false));
        server.route("/common/crossBorder", req -> area(store, store.seed.getJSONObject("crossBorderPage"), true));

        // News and text pages
        server.route("/common/getNewsList", req -> newsList(store, req));
        server.route("/common/getNewsTopBanner", req -> store.seed.getJSONArray("newsBanners"));
        server.route("/common/getNewDetails", req -> {
            JSONObject news = byId(store.seed.getJSONArray("news"), req.param("id"));
            if (news == null) {
                throw new ShopServer.ApiError(201, "新闻不存在");
            }
            return new JSONObject(true).fluentPut("title", news.getString("title")).fluentPut("text", news.getString("text"));
        });
        server.route("/common/gotoAboutUsDetail", req -> {
            JSONObject page = byId(store.seed.getJSONArray("aboutUs"), req.param("id"));
            if (page == null) {
                throw new ShopServer.ApiError(201, "内容不存在");
            }
            return new JSONObject(true).fluentPut("title", page.getString("title")).fluentPut("content", page.getString("content"));
        });

        // The update package that version/get names (MainActivity downloads it)
        String download = store.seed.getJSONObject("version").getString("androidUrl");
        if (download != null) {
            server.route(URI.create(download).getPath(), req -> new ShopServer.Raw("application/vnd.android.package-archive",
                    "stand-in update package".getBytes(StandardCharsets.UTF_8)));
        }
    }

    // ---- categories ----

    private static JSONArray categoryTree(Store store) {
        return store.seed.getJSONArray("categories");
    }

    private static JSONArray children(JSONObject category) {
        JSONArray children = category.getJSONArray("children");
        return children == null ? new JSONArray() : children;
    }

    /** The ids from the top category down to this one; empty when there is no such category. */
    private static List<String> categoryPath(JSONArray level, String id) {
        for (Object o : level) {
            JSONObject category = (JSONObject) o;
            if (category.getString("id").equals(id)) {
                return new ArrayList<>(Collections.singletonList(id));
            }
            List<String> below = categoryPath(children(category), id);
            if (!below.isEmpty()) {
                below.add(0, category.getString("id"));
                return below;
            }
        }
        return new ArrayList<>();
    }

    private static JSONObject category(Store store, String id) {
        List<String> path = categoryPath(categoryTree(store), id);
        JSONArray level = categoryTree(store);
        JSONObject found = null;
        for (String step : path) {
            for (Object o : level) {
                if (((JSONObject) o).getString("id").equals(step)) {
                    found = (JSONObject) o;
                }
            }
            level = children(found);
        }
        return found;
    }

    private static boolean inCategory(Store store, JSONObject goods, String categoryId) {
        return categoryPath(categoryTree(store), goods.getString("categoryId")).contains(categoryId);
    }

    private static String categoryName(Store store, String id) {
        JSONObject category = category(store, id);
        return category == null ? "" : category.getString("name");
    }

    private static List<JSONObject> goodsIn(Store store, String categoryId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject goods : allGoods(store)) {
            if (inCategory(store, goods, categoryId)) {
                list.add(goods);
            }
        }
        return list;
    }

    /** The tree the category screens show: top categories with their ads, second-level children and word segments. */
    private static Object categories(Store store) {
        JSONArray list = new JSONArray();
        for (Object o : categoryTree(store)) {
            JSONObject top = (JSONObject) o;
            String id = top.getString("id");
            JSONObject item = new JSONObject(true);
            item.put("id", id);
            item.put("name", top.getString("name"));
            item.put("icon", top.getString("icon"));
            item.put("appOnIcon", top.getString("icon").replace(".png", "_on.png"));
            item.put("isShow", 0);
            // The row's background shape (ClassifyListAdapter: "1" to "4"); ClassifyFragment sets its own, ClassifyBackFragment shows this.
            item.put("type", "4");
            item.put("adImgList", categoryPage(store, id).getJSONArray("ads"));
            JSONArray childList = new JSONArray();
            for (Object c : children(top)) {
                JSONObject child = (JSONObject) c;
                JSONObject childItem = new JSONObject(true);
                childItem.put("id", child.getString("id"));
                childItem.put("parentId", id);
                childItem.put("name", child.getString("name"));
                JSONArray segments = new JSONArray();
                for (Object s : children(child)) {
                    JSONObject segment = (JSONObject) s;
                    segments.add(new JSONObject(true).fluentPut("id", segment.getString("id"))
                            .fluentPut("cid", child.getString("id"))
                            .fluentPut("wordSeg", segment.getString("name"))
                            .fluentPut("imgPath", segment.getString("icon")));
                }
                childItem.put("wordSegList", segments);
                childList.add(childItem);
            }
            item.put("childList", childList);
            list.add(item);
        }
        return list;
    }

    private static JSONObject categoryPage(Store store, String topId) {
        JSONObject page = store.seed.getJSONObject("categoryPages").getJSONObject(topId);
        return page == null ? new JSONObject().fluentPut("ads", new JSONArray()).fluentPut("color", "#FF6600")
                .fluentPut("newGoodsColor", "#FF6600").fluentPut("titleColor", "#FF9900") : page;
    }

    /** Goods grouped by top category for the enterprise customisation page. */
    private static Object enterprises(Store store) {
        JSONArray list = new JSONArray();
        for (Object o : categoryTree(store)) {
            JSONObject top = (JSONObject) o;
            JSONArray goodsList = new JSONArray();
            for (JSONObject goods : goodsIn(store, top.getString("id"))) {
                goodsList.add(shortGoods(store, goods));
            }
            list.add(new JSONObject(true).fluentPut("categoryName", top.getString("name")).fluentPut("goodslist", goodsList));
        }
        return list;
    }

    /** The page of one category (cid): banner, newest goods, a block per child category, recommendations. */
    private static Object secondPage(Store store, Request req) {
        String cid = req.param("cid", "");
        JSONObject category = category(store, cid);
        if (category == null) {
            throw new ShopServer.ApiError(201, "分类不存在");
        }
        JSONObject page = categoryPage(store, categoryPath(categoryTree(store), cid).get(0));
        JSONObject data = new JSONObject(true);
        JSONArray banner = new JSONArray();
        for (Object o : page.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            banner.add(link(ad.getString("imgPath"), ad.getString("url"), ad.getIntValue("type")));
        }
        data.put("banner", banner);

        List<JSONObject> newest = goodsIn(store, cid);
        sort(store, newest, 1, false);
        JSONArray newGoods = new JSONArray();
        for (JSONObject goods : newest) {
            newGoods.add(new JSONObject(true).fluentPut("goodsId", goods.getString("goodsId"))
                    .fluentPut("goodsName", goods.getString("fullName"))
                    .fluentPut("brandName", goods.getString("brandName"))
                    .fluentPut("imgPath", goods.getString("imgPath"))
                    .fluentPut("price", price(store, goods)));
        }
        data.put("newGoodsTasteEx", new JSONObject(true).fluentPut("goodsColor", page.getString("newGoodsColor"))
                .fluentPut("titleColor", page.getString("titleColor")).fluentPut("goodsLists", newGoods));

        JSONArray containers = new JSONArray();
        for (Object c : children(category)) {
            JSONObject child = (JSONObject) c;
            List<JSONObject> goods = goodsIn(store, child.getString("id"));
            JSONObject container = new JSONObject(true);
            container.put("cid", child.getIntValue("id"));
            container.put("cname", child.getString("name"));
            container.put("icon", child.getString("icon"));
            container.put("color", page.getString("color"));
            container.put("pictrueSet", goods.isEmpty() ? link(child.getString("icon"), "", 0)
                    : link(goods.get(0).getString("imgPath"), goods.get(0).getString("goodsId"), 0));
            container.put("goodsLists", goodsCells(store, goods));
            containers.add(container);
        }
        data.put("appSecondContainerExs", containers);
        data.put("productRecommends", recommends(store, cid));
        return data;
    }

    /** The frozen-food page: its pictures and a block per category the seed names. */
    private static Object frozenPage(Store store) {
        JSONObject page = store.seed.getJSONObject("frozenPage");
        JSONObject data = new JSONObject(true);
        data.put("banner", page.getJSONArray("banner"));
        data.put("titleImg", page.getJSONArray("titleImg"));
        data.put("ad", page.getJSONArray("ad"));
        JSONArray containers = new JSONArray();
        for (Object o : page.getJSONArray("containers")) {
            JSONObject entry = (JSONObject) o;
            String id = entry.getString("categoryId");
            List<String> path = categoryPath(categoryTree(store), id);
            JSONObject container = new JSONObject(true);
            container.put("cname", categoryName(store, id));
            container.put("icon", entry.getString("icon"));
            container.put("color", entry.getString("color"));
            // "more" opens the list of this word segment: twoTypeId, participleId, typeName
            container.put("adContent", path.get(path.size() - 2) + "," + id + "," + categoryName(store, id));
            container.put("pictrueSet", entry.getJSONObject("pictrueSet"));
            container.put("goodsLists", goodsCells(store, goodsIn(store, id)));
            containers.add(container);
        }
        data.put("appSecondContainerExs", containers);
        return data;
    }

    /** The fruit and cross-border areas: the seed's pictures and a container per category named there. */
    private static Object area(Store store, JSONObject page, boolean crossBorder) {
        JSONObject data = new JSONObject(true);
        data.put("topAdInfo", page.getJSONArray("topAdInfo"));
        data.put("firstAdInfo", page.getJSONArray("firstAdInfo"));
        JSONArray containers = new JSONArray();
        for (Object o : page.getJSONArray("containers")) {
            JSONObject entry = (JSONObject) o;
            String id = entry.getString("categoryId");
            JSONArray goodsList = new JSONArray();
            for (JSONObject goods : goodsIn(store, id)) {
                if (!crossBorder || goods.getBooleanValue("isAcrossBorders")) {
                    goodsList.add(shortGoods(store, goods));
                }
            }
            containers.add(new JSONObject(true).fluentPut("categoryId", id)
                    .fluentPut("name", categoryName(store, id))
                    .fluentPut("iconImg", entry.getString("iconImg"))
                    .fluentPut("containerAd", entry.getJSONArray("containerAd"))
                    .fluentPut("goods", goodsList));
        }
        data.put("containers", containers);
        return data;
    }

    // ---- goods, prices and activities ----

    private static List<JSONObject> allGoods(Store store) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.seed.getJSONArray("goods")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private static JSONObject goodsOrFail(Store store, String goodsId) {
        JSONObject goods = goodsId == null ? null : store.goods(goodsId);
        if (goods == null) {
            throw new ShopServer.ApiError(201, "商品不存在");
        }
        return goods;
    }

    /**
     * The activity the goods sells in now, or null: its seed activityGoods entry plus activityType
     * and the activity's name. Used by the lists, the detail and the home page alike.
     */
    static JSONObject activityOf(Store store, String goodsId) {
        for (Object o : store.seed.getJSONArray("activityGoods")) {
            JSONObject entry = (JSONObject) o;
            if (entry.getString("goodsId").equals(goodsId)
                    && (entry.getIntValue("activityId") != RUSH_BUY || entry.getIntValue("day") == 0)
                    && entry.getIntValue("completeNum") < entry.getIntValue("allNum")) {
                JSONObject activity = byId(store.seed.getJSONArray("activities"), entry.getString("activityId"));
                JSONObject current = new JSONObject(true);
                current.putAll(entry);
                current.put("activityType", activity.getIntValue("activityType"));
                current.put("name", activity.getString("name"));
                return current;
            }
        }
        return null;
    }

    /** The buy-and-gift offer of the goods, or null. */
    private static JSONObject presentOf(Store store, String goodsId) {
        for (Object o : store.seed.getJSONArray("presents")) {
            if (((JSONObject) o).getString("goodsId").equals(goodsId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** What the goods costs now: its activity price while in an activity. */
    static double price(Store store, JSONObject goods) {
        JSONObject activity = activityOf(store, goods.getString("goodsId"));
        return activity != null ? activity.getDoubleValue("activityPrice") : goods.getDoubleValue("price");
    }

    private static List<JSONObject> goodsComments(Store store, String goodsId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Store.list(store.shared, "comments")) {
            if (((JSONObject) o).getString("goodsId").equals(goodsId)) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** A row of the goods lists (GoodsListAdapter, the guest cart and the cart buttons read it). */
    private static JSONObject goodsRow(Store store, JSONObject goods) {
        String goodsId = goods.getString("goodsId");
        JSONObject activity = activityOf(store, goodsId);
        JSONObject present = activity == null ? presentOf(store, goodsId) : null;
        JSONObject row = new JSONObject(true);
        row.put("id", goodsId);
        row.put("goodsId", goodsId);
        row.put("name", goods.getString("fullName"));
        row.put("fullName", goods.getString("fullName"));
        row.put("imgPath", goods.getString("imgPath"));
        row.put("price", price(store, goods));
        row.put("standard", goods.getString("standard"));
        row.put("unitName", goods.getString("unitName"));
        row.put("typeName", goods.getBooleanValue("isAcrossBorders") ? "跨境" : "");
        if (activity != null) {
            row.put("activityType", activity.getString("activityType"));
            row.put("activityId", activity.getString("activityId"));
            row.put("activityContent", activity.getString("name"));
        } else if (present != null) {
            row.put("activityType", present.getString("activityType"));
            row.put("activityId", present.getString("id"));
            row.put("activityContent", "买赠");
        } else {
            row.put("activityType", "0");
            row.put("activityId", "0");
            row.put("activityContent", "");
        }
        row.put("presentGoodsId", present != null ? present.getString("giftGoodsId") : "0");
        row.put("buyContent", present != null ? "送" + goodsOrFail(store, present.getString("giftGoodsId")).getString("fullName") : "");
        row.put("sumComment", goodsComments(store, goodsId).size());
        row.put("sumDeal", goods.getIntValue("sellNum"));
        return row;
    }

    /** {id, fullName, imgPath, price}: the goods of the area and enterprise pages. */
    private static JSONObject shortGoods(Store store, JSONObject goods) {
        return new JSONObject(true).fluentPut("id", goods.getString("goodsId"))
                .fluentPut("fullName", goods.getString("fullName"))
                .fluentPut("imgPath", goods.getString("imgPath"))
                .fluentPut("price", price(store, goods));
    }

    /** [{goodsId, goodsName, imgPath, price}]: the goods grids of the home and category pages. */
    private static JSONArray goodsCells(Store store, List<JSONObject> goods) {
        JSONArray cells = new JSONArray();
        for (JSONObject g : goods) {
            cells.add(new JSONObject(true).fluentPut("goodsId", g.getString("goodsId"))
                    .fluentPut("goodsName", g.getString("fullName"))
                    .fluentPut("imgPath", g.getString("imgPath"))
                    .fluentPut("price", price(store, g)));
        }
        return cells;
    }

    private static JSONObject link(String imgSrc, String url, int isGoods) {
        return new JSONObject(true).fluentPut("imgSrc", imgSrc).fluentPut("url", url).fluentPut("isGoods", isGoods);
    }

    // ---- goods lists ----

    /**
     * orderMethod 1 newest first, 2 best selling, 4 by price (priceOrder false low to high, true high
     * to low); anything else keeps the catalogue's order.
     */
    private static void sort(Store store, List<JSONObject> goods, int orderMethod, boolean priceOrder) {
        if (orderMethod == 1) {
            goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("goodsId")).reversed());
        } else if (orderMethod == 2) {
            goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sellNum")).reversed());
        } else if (orderMethod == 4) {
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(g -> price(store, g));
            goods.sort(priceOrder ? byPrice.reversed() : byPrice);
        }
    }

    private static boolean matchesWord(Store store, JSONObject goods, String word) {
        if (word.isEmpty()) {
            return true;
        }
        if (goods.getString("fullName").contains(word) || goods.getString("brandName").contains(word)) {
            return true;
        }
        for (String id : categoryPath(categoryTree(store), goods.getString("categoryId"))) {
            if (categoryName(store, id).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** The filter values the goods has: its word segment's name and its brand. */
    private static List<String> screenValues(Store store, JSONObject goods) {
        return Arrays.asList(categoryName(store, goods.getString("categoryId")), goods.getString("brandName"));
    }

    private static List<String> words(String joined) {
        List<String> list = new ArrayList<>();
        if (joined != null) {
            for (String word : joined.split(",")) {
                if (!word.trim().isEmpty()) {
                    list.add(word.trim());
                }
            }
        }
        return list;
    }

    /**
     * The goods a list or filter request asks for: by word (goodsName), category (twoTypeId, typeId,
     * tagId), word segment (participleId, wordsId), chosen filter values (typeName, screenName), price
     * bounds (beginPrice, endPrice; empty for none) and delivery (isDelivery "1": nationwide only).
     */
    private static List<JSONObject> query(Store store, Request req) {
        String word = req.param("goodsName", "").trim();
        List<String> categoryIds = new ArrayList<>();
        for (String key : new String[]{"twoTypeId", "typeId", "tagId", "participleId", "wordsId"}) {
            String id = req.param(key, "").trim();
            if (!id.isEmpty()) {
                categoryIds.add(id);
            }
        }
        List<String> chosen = words(req.param("typeName", req.param("screenName", "")));
        String begin = req.param("beginPrice", "");
        String end = req.param("endPrice", "");
        boolean nationwide = "1".equals(req.param("isDelivery"));
        JSONArray nationwideGoods = store.seed.getJSONArray("nationwideGoods");

        List<JSONObject> list = new ArrayList<>();
        for (JSONObject goods : allGoods(store)) {
            boolean match = matchesWord(store, goods, word)
                    && screenValues(store, goods).containsAll(chosen)
                    && (!nationwide || nationwideGoods.contains(goods.getString("goodsId")));
            for (String id : categoryIds) {
                match = match && inCategory(store, goods, id);
            }
            double price = price(store, goods);
            match = match && (begin.isEmpty() || price >= Double.parseDouble(begin))
                    && (end.isEmpty() || price <= Double.parseDouble(end));
            if (match) {
                list.add(goods);
            }
        }
        return list;
    }

    /** data: {totalPage, total, data: the rows of page pageIndex}. flag 1 also keeps the word in the user's history. */
    private static Object goodsList(Store store, Request req) {
        List<JSONObject> goods = query(store, req);
        sort(store, goods, req.intParam("orderMethod", 0), "true".equals(req.param("priceOrder")));
        int page = Math.max(1, req.intParam("pageIndex", 1));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(goods.size(), page * PAGE); i++) {
            rows.add(goodsRow(store, goods.get(i)));
        }
        if ("1".equals(req.param("flag"))) {
            JSONObject user = req.userOrNull();
            if (user != null) {
                addHistory(store, user, req.param("goodsName", ""));
            }
        }
        return new JSONObject(true).fluentPut("totalPage", (goods.size() + PAGE - 1) / PAGE)
                .fluentPut("total", goods.size()).fluentPut("data", rows);
    }

    /**
     * The filter groups over the goods the request matches. Each group and value carries both the
     * name/childDto keys (RightSideParent) and the searchName/childList keys (the search panels).
     */
    private static Object screens(Store store, Request req) {
        List<JSONObject> goods = query(store, req);
        String[] groups = {"分类", "品牌"};
        JSONArray list = new JSONArray();
        for (int g = 0; g < groups.length; g++) {
            Set<String> values = new LinkedHashSet<>();
            for (JSONObject item : goods) {
                values.add(screenValues(store, item).get(g));
            }
            if (values.isEmpty()) {
                continue;
            }
            JSONArray children = new JSONArray();
            for (String value : values) {
                children.add(new JSONObject(true).fluentPut("name", value).fluentPut("searchName", value));
            }
            list.add(new JSONObject(true).fluentPut("name", groups[g]).fluentPut("searchName", groups[g])
                    .fluentPut("showStr", "").fluentPut("childDto", children).fluentPut("childList", children));
        }
        return list;
    }

    /** Suggestions for a typed word: goods and category names holding it, then an empty entry that every caller drops. */
    private static Object keyList(Store store, Request req) {
        String word = req.param("goodsName", "").trim();
        Set<String> names = new LinkedHashSet<>();
        if (!word.isEmpty()) {
            for (JSONObject goods : allGoods(store)) {
                if (goods.getString("fullName").contains(word)) {
                    names.add(goods.getString("fullName"));
                }
                String category = categoryName(store, goods.getString("categoryId"));
                if (category.contains(word)) {
                    names.add(category);
                }
            }
        }
        JSONArray list = new JSONArray();
        list.addAll(names);
        list.add("");
        return list;
    }

    private static Object specialTopics(Store store, Request req) {
        String word = req.param("goodsName", "").trim();
        JSONArray list = new JSONArray();
        if (word.isEmpty()) {
            return list;
        }
        for (Object o : store.seed.getJSONArray("specialTopics")) {
            JSONObject topic = (JSONObject) o;
            for (Object keyword : topic.getJSONArray("keywords")) {
                if (word.contains(keyword.toString())) {
                    list.add(new JSONObject(true).fluentPut("name", topic.getString("name"))
                            .fluentPut("content", topic.getString("content"))
                            .fluentPut("imgPath", topic.getString("imgPath"))
                            .fluentPut("wapUrl", topic.getString("wapUrl")));
                    break;
                }
            }
        }
        return list;
    }

    // ---- search history ----

    /** Keeps the word as the user's latest search (once). */
    private static void addHistory(Store store, JSONObject user, String word) {
        String keyWords = word.trim();
        if (keyWords.isEmpty()) {
            return;
        }
        JSONArray history = Store.list(user, "searchHistory");
        history.removeIf(o -> ((JSONObject) o).getString("keyWords").equals(keyWords));
        history.add(new JSONObject(true).fluentPut("id", store.nextId()).fluentPut("keyWords", keyWords));
    }

    /** Hot words, the box's hint and the user's own searches, newest first (none for a guest). */
    private static Object searchHistory(Store store, Request req) {
        JSONObject user = req.userOrNull();
        JSONArray history = new JSONArray();
        if (user != null) {
            history.addAll(Store.list(user, "searchHistory"));
            Collections.reverse(history);
        }
        return new JSONObject(true).fluentPut("hotSearch", store.seed.getJSONArray("hotSearch"))
                .fluentPut("seWords", store.seed.getString("searchWord"))
                .fluentPut("hostory", history);
    }

    // ---- goods detail and comments ----

    private static long untilMidnight() {
        return ChronoUnit.MILLIS.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay());
    }

    private static long untilWeekEnd() {
        return ChronoUnit.MILLIS.between(LocalDateTime.now(),
                LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay());
    }

    /** The user a request names by its userToken (the detail screens) or token. */
    private static JSONObject viewer(Store store, Request req) {
        String token = req.param("userToken");
        JSONObject user = token == null || token.isEmpty() ? null : store.userByToken(token);
        return user != null ? user : req.userOrNull();
    }

    /** The detail of a goods; a signed-in viewer's visit goes to its footprints. */
    private static Object goodsDetail(Store store, Request req) {
        JSONObject goods = goodsOrFail(store, req.param("goodsId"));
        String goodsId = goods.getString("goodsId");
        JSONObject user = viewer(store, req);
        if (user != null) {
            Store.list(user, "footprints").add(new JSONObject(true).fluentPut("goodsId", goodsId)
                    .fluentPut("time", System.currentTimeMillis()));
        }
        JSONObject activity = activityOf(store, goodsId);
        JSONObject present = presentOf(store, goodsId);
        List<String> path = categoryPath(categoryTree(store), goods.getString("categoryId"));

        JSONObject data = new JSONObject(true);
        data.put("goodsId", goodsId);
        data.put("name", goods.getString("fullName"));
        data.put("standard", goods.getString("standard"));
        data.put("unitName", goods.getString("unitName"));
        data.put("price", goods.getDoubleValue("price"));
        data.put("typeName", goods.getBooleanValue("isAcrossBorders") ? "跨境" : "");
        int stock = goods.getIntValue("stock");
        if (activity != null) {
            data.put("activityType", activity.getIntValue("activityType"));
            data.put("activityId", activity.getIntValue("activityId"));
            data.put("activityPrice", activity.getDoubleValue("activityPrice"));
            data.put("activityContent", activity.getString("name"));
            int allNum = activity.getIntValue("allNum");
            int completeNum = activity.getIntValue("completeNum");
            data.put("salePercentage", completeNum * 100 / allNum);
            int activityId = activity.getIntValue("activityId");
            data.put("endTimeStr", activityId == WEEKLY ? untilWeekEnd() : activityId == RUSH_BUY || activityId == 36 ? untilMidnight() : 0);
            stock = Math.min(stock, allNum - completeNum);
        } else if (present != null) {
            data.put("activityType", present.getIntValue("activityType"));
            data.put("activityId", present.getIntValue("id"));
            data.put("activityContent", "买赠");
        } else {
            data.put("activityType", 0);
            data.put("activityId", 0);
            data.put("activityContent", "");
        }
        if (present != null) {
            data.put("presentGoodsId", present.getString("giftGoodsId"));
            data.put("presentFullName", goodsOrFail(store, present.getString("giftGoodsId")).getString("fullName"));
        } else {
            data.put("presentGoodsId", "0");
        }
        data.put("spendPointsActivityId", 0);
        data.put("num", stock);
        data.put("defaultBuynum", 1);
        // The screens block buying when this is true; every catalogue goods is on sale.
        data.put("isPutway", false);
        // The screens read this one inverted: false shows the goods as collected.
        data.put("isCollect", user == null || !Store.list(user, "collections").contains(goodsId));

        JSONArray standards = new JSONArray();
        for (JSONObject sibling : allGoods(store)) {
            if (sibling.getString("name").equals(goods.getString("name"))) {
                standards.add(new JSONObject(true).fluentPut("goodId", sibling.getIntValue("goodsId"))
                        .fluentPut("standard", sibling.getString("standard")));
            }
        }
        data.put("goodsstandards", standards);

        JSONArray coupons = new JSONArray();
        for (Object o : store.seed.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (!coupon.getBooleanValue("newUser") && AccountApi.inRange(coupon, goods)) {
                coupons.add(new JSONObject(true).fluentPut("id", coupon.getLongValue("id"))
                        .fluentPut("couponValue", coupon.getDoubleValue("couponValue"))
                        .fluentPut("quota", coupon.getIntValue("quota")));
            }
        }
        data.put("coupons", coupons);

        List<JSONObject> comments = goodsComments(store, goodsId);
        data.put("sumComment", comments.size());
        JSONObject scale = commentScale(store, goodsId);
        int rated = scale.getIntValue("goodComment") + scale.getIntValue("badComment");
        data.put("goodsComment", rated == 0 ? "" : String.valueOf(Math.round(scale.getIntValue("goodComment") * 1000.0 / rated) / 10.0));
        boolean nationwide = store.seed.getJSONArray("nationwideGoods").contains(goodsId);
        data.put("delivery", nationwide ? "全国配送" : "同城配送");
        data.put("points", (int) goods.getDoubleValue("price"));
        data.put("supplierName", goods.getString("brandName"));
        data.put("packMethod", goods.getString("unitName") + "装");
        data.put("storeageMethod", path.contains("12") ? "冷冻保存" : "常温保存");
        data.put("shareUrl", GOODS_LINK + goodsId);
        data.put("images", new JSONArray(new ArrayList<Object>(Collections.singletonList(goods.getString("imgPath")))));
        data.put("phIntroduced", "<p>" + goods.getString("fullName") + "，" + goods.getString("brandName") + "出品，规格"
                + goods.getString("standard") + "。</p>");
        data.put("categoryDescriptionImg", "");
        data.put("topContent", "");
        return data;
    }

    /** goodComment: comments of 4 or 5 stars; badComment: the others. */
    private static JSONObject commentScale(Store store, String goodsId) {
        int good = 0;
        int bad = 0;
        for (JSONObject comment : goodsComments(store, goodsId)) {
            if (comment.getIntValue("commentStar") >= 4) {
                good++;
            } else {
                bad++;
            }
        }
        return new JSONObject(true).fluentPut("goodComment", good).fluentPut("badComment", bad);
    }

    /** data.data: a page of the goods' comments, newest first; an empty page ends the list. */
    private static Object goodsComments(Store store, Request req) {
        List<JSONObject> comments = goodsComments(store, req.param("goodsId", ""));
        Collections.reverse(comments);
        int page = Math.max(1, req.intParam("pageIndex", 1));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * COMMENT_PAGE; i < Math.min(comments.size(), page * COMMENT_PAGE); i++) {
            JSONObject comment = comments.get(i);
            JSONObject user = store.users.get(comment.getString("uid"));
            String name = user == null ? "匿名用户" : user.getString("name") != null && !user.getString("name").isEmpty()
                    ? user.getString("name") : user.getString("phone");
            String avatar = user == null ? null : user.getString("avatar");
            rows.add(new JSONObject(true).fluentPut("userName", name)
                    .fluentPut("commentImage", avatar == null || avatar.isEmpty() ? "" : "/common/headimage/" + avatar)
                    .fluentPut("commentConten", comment.getString("commentConten"))
                    .fluentPut("reply", comment.getString("reply") == null ? "" : comment.getString("reply"))
                    .fluentPut("auditTime", comment.getLongValue("time"))
                    .fluentPut("commentStar", comment.getString("commentStar")));
        }
        return new JSONObject(true).fluentPut("data", rows);
    }

    // ---- home page ----

    private static String dayLabel(int offset) {
        LocalDate day = LocalDate.now().plusDays(offset);
        return day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
    }

    /** A rush-buy goods as the home page and the seckill page list it. */
    private static JSONObject rushBuyItem(Store store, JSONObject entry) {
        JSONObject goods = goodsOrFail(store, entry.getString("goodsId"));
        return new JSONObject(true).fluentPut("goodsId", goods.getString("goodsId"))
                .fluentPut("activityId", entry.getString("activityId"))
                .fluentPut("name", goods.getString("fullName"))
                .fluentPut("goodsImg", goods.getString("imgPath"))
                .fluentPut("activityPrice", entry.getDoubleValue("activityPrice"))
                .fluentPut("price", goods.getDoubleValue("price"))
                .fluentPut("isToday", entry.getIntValue("day") > 0 ? 1 : 0)
                .fluentPut("completeNum", entry.getIntValue("completeNum"))
                .fluentPut("allNum", entry.getIntValue("allNum"));
    }

    private static List<JSONObject> activityGoods(Store store, int activityId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.seed.getJSONArray("activityGoods")) {
            if (((JSONObject) o).getIntValue("activityId") == activityId) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private static JSONObject rushBuyDay(Store store, int day) {
        JSONArray goodsList = new JSONArray();
        for (JSONObject entry : activityGoods(store, RUSH_BUY)) {
            if (entry.getIntValue("day") == day) {
                goodsList.add(rushBuyItem(store, entry));
            }
        }
        return new JSONObject(true).fluentPut("dayDate", dayLabel(day)).fluentPut("goodsList", goodsList);
    }

    /** The goods ordered for a ranking: sellNum, new, comments, price (lowest first) or discount. */
    private static List<JSONObject> ranked(Store store, String sortBy) {
        List<JSONObject> goods = allGoods(store);
        switch (sortBy) {
            case "new":
                sort(store, goods, 1, false);
                break;
            case "comments":
                goods.sort(Comparator.comparingInt((JSONObject g) -> goodsComments(store, g.getString("goodsId")).size())
                        .thenComparingInt(g -> g.getIntValue("sellNum")).reversed());
                break;
            case "price":
                sort(store, goods, 4, false);
                break;
            case "discount":
                goods.sort(Comparator.comparingDouble((JSONObject g) -> price(store, g) / g.getDoubleValue("oldPrice")));
                break;
            default:
                sort(store, goods, 2, false);
        }
        return goods;
    }

    /** Five slots per ranking; slots 4 and 5 pair with the 6th and 7th goods. */
    private static JSONArray rankings(Store store) {
        JSONArray list = new JSONArray();
        for (Object o : store.seed.getJSONArray("rankings")) {
            JSONObject ranking = (JSONObject) o;
            List<JSONObject> goods = ranked(store, ranking.getString("sortBy"));
            JSONArray slots = new JSONArray();
            for (int i = 0; i < 5 && i < goods.size(); i++) {
                JSONObject g = goods.get(i);
                JSONObject slot = new JSONObject(true);
                slot.put("goodsId", g.getString("goodsId"));
                slot.put("goodsImg", g.getString("imgPath"));
                slot.put("goodsTittle", g.getString("fullName"));
                slot.put("sellNum", g.getIntValue("sellNum"));
                slot.put("imgSrc", i < 3 ? "/img/rank/" + (i + 1) + ".png" : "");
                JSONObject pair = i >= 3 && i + 2 < goods.size() ? goods.get(i + 2) : null;
                slot.put("chGoodsId", pair == null ? "" : pair.getString("goodsId"));
                slot.put("chGoodsImg", pair == null ? "" : pair.getString("imgPath"));
                slots.add(slot);
            }
            list.add(new JSONObject(true).fluentPut("coName", ranking.getString("coName")).fluentPut("appRankingGoodses", slots));
        }
        return list;
    }

    /** The recommendation pages: the seed's, those in the category when one is given. */
    private static JSONArray recommends(Store store, String categoryId) {
        JSONArray list = new JSONArray();
        for (Object o : store.seed.getJSONObject("home").getJSONArray("recommends")) {
            JSONObject entry = (JSONObject) o;
            JSONObject goods = goodsOrFail(store, entry.getString("goodsId"));
            if (categoryId != null && !inCategory(store, goods, categoryId)) {
                continue;
            }
            JSONObject row = goodsRow(store, goods);
            JSONObject cart = new JSONObject(true).fluentPut("activityId", row.getString("activityId"))
                    .fluentPut("activityType", row.getString("activityType"))
                    .fluentPut("price", row.getDoubleValue("price"))
                    .fluentPut("name", goods.getString("fullName"))
                    .fluentPut("standard", goods.getString("standard"));
            list.add(new JSONObject(true).fluentPut("goodsId", goods.getIntValue("goodsId"))
                    .fluentPut("goodsName", goods.getString("fullName"))
                    .fluentPut("imgSrc", goods.getString("imgPath"))
                    .fluentPut("price", row.getDoubleValue("price"))
                    .fluentPut("backColor", entry.getString("backColor"))
                    .fluentPut("adContent", entry.getString("adContent"))
                    .fluentPut("goods", cart));
        }
        return list;
    }

    /** The coupons anyone may take, as the user (if any) stands with each; as AccountApi's coupon centre. */
    private static JSONArray homeCoupons(Store store, JSONObject user) {
        JSONArray list = new JSONArray();
        for (Object o : store.seed.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getBooleanValue("newUser")) {
                continue;
            }
            JSONObject held = null;
            if (user != null) {
                for (Object c : Store.list(user, "coupons")) {
                    if (((JSONObject) c).getString("couponId").equals(coupon.getString("id"))) {
                        held = (JSONObject) c;
                    }
                }
            }
            List<String> names = new ArrayList<>();
            for (String id : words(coupon.getString("useRangeIds"))) {
                names.add(coupon.getIntValue("useRange") == 2 ? categoryName(store, id) : goodsOrFail(store, id).getString("name"));
            }
            list.add(new JSONObject(true).fluentPut("id", coupon.getLongValue("id"))
                    .fluentPut("couponValue", coupon.getDoubleValue("couponValue"))
                    .fluentPut("quota", coupon.getIntValue("quota"))
                    .fluentPut("type", coupon.getString("type"))
                    .fluentPut("useRange", coupon.getIntValue("useRange"))
                    .fluentPut("showName", String.join(",", names))
                    .fluentPut("allAvable", coupon.getDoubleValue("usePercent") < 100 ? 1 : 0)
                    .fluentPut("isUserGet", held == null ? 0 : 1)
                    .fluentPut("userUseStatus", held == null ? 0 : held.getIntValue("status")));
        }
        return list;
    }

    private static Object home(Store store, Request req) {
        JSONObject page = store.seed.getJSONObject("home");
        JSONObject data = new JSONObject(true);
        data.put("banner", store.seed.getJSONArray("banners"));
        data.put("topPic", page.getJSONArray("topPic"));
        data.put("navigation", page.getJSONArray("navigation"));
        data.put("quicklyBuy", new JSONObject(true).fluentPut("todayGoods", rushBuyDay(store, 0))
                .fluentPut("tomGoods", rushBuyDay(store, 1)));

        JSONArray notices = new JSONArray();
        for (Object o : store.seed.getJSONArray("news")) {
            JSONObject news = (JSONObject) o;
            notices.add(new JSONObject(true).fluentPut("id", news.getString("id")).fluentPut("title", news.getString("title")));
        }
        data.put("tdNews", notices);

        List<JSONObject> newest = allGoods(store);
        sort(store, newest, 1, false);
        JSONArray newGoods = new JSONArray();
        JSONArray newUpGoods = new JSONArray();
        for (int i = 0; i < newest.size() && i < 6; i++) {
            JSONObject goods = newest.get(i);
            if (i < 3) {
                newGoods.add(new JSONObject(true).fluentPut("imgSrc", goods.getString("imgPath"))
                        .fluentPut("sellPrice", String.valueOf(price(store, goods)))
                        .fluentPut("oldPrice", goods.getString("oldPrice"))
                        .fluentPut("url", goods.getString("goodsId"))
                        .fluentPut("isGoods", 0));
            }
            newUpGoods.add(new JSONObject(true).fluentPut("goodsId", goods.getIntValue("goodsId"))
                    .fluentPut("goodsName", goods.getString("fullName"))
                    .fluentPut("imgPath", goods.getString("imgPath"))
                    .fluentPut("price", price(store, goods)));
        }
        data.put("newGoods", newGoods);
        data.put("newPic", page.getJSONArray("newPic"));
        data.put("newUpPic", page.getJSONArray("newUpPic"));
        data.put("newUpGoods", newUpGoods);

        JSONArray bigContainer = new JSONArray();
        for (Object o : page.getJSONArray("bigContainers")) {
            JSONObject entry = (JSONObject) o;
            String id = entry.getString("categoryId");
            bigContainer.add(new JSONObject(true).fluentPut("categoryId", id)
                    .fluentPut("categoryName", categoryName(store, id))
                    .fluentPut("backColor", entry.getString("backColor"))
                    .fluentPut("shortAd", entry.getString("shortAd"))
                    .fluentPut("longAd", entry.getString("longAd"))
                    .fluentPut("goodsLists", goodsCells(store, goodsIn(store, id)))
                    .fluentPut("pictrueSetList", entry.getJSONArray("pictrueSetList")));
        }
        data.put("bigContainer", bigContainer);
        data.put("ranking", rankings(store));

        JSONArray smallContainer = new JSONArray();
        for (Object o : page.getJSONArray("smallContainers")) {
            JSONObject entry = (JSONObject) o;
            String id = entry.getString("categoryId");
            smallContainer.add(new JSONObject(true).fluentPut("categoryId", id)
                    .fluentPut("categoryName", categoryName(store, id))
                    .fluentPut("shortAd", entry.getString("shortAd"))
                    .fluentPut("backColor", entry.getString("backColor"))
                    .fluentPut("goodsLists", goodsCells(store, goodsIn(store, id))));
        }
        data.put("smallContainer", smallContainer);
        data.put("couponList", homeCoupons(store, req.userOrNull()));
        data.put("productRecommends", recommends(store, null));
        return data;
    }

    // ---- activity page ----

    private static JSONObject inner(JSONArray goodsList) {
        return new JSONObject(true).fluentPut("goodsList", goodsList);
    }

    private static Object activityPage(Store store) {
        JSONObject page = store.seed.getJSONObject("activityPage");
        JSONObject data = new JSONObject(true);
        data.put("banner", page.getJSONArray("banner"));
        data.put("yesterday", dayLabel(-1));
        data.put("today", dayLabel(0));
        data.put("tomorrow", dayLabel(1));

        JSONArray rushBuy = new JSONArray();
        for (JSONObject entry : activityGoods(store, RUSH_BUY)) {
            rushBuy.add(rushBuyItem(store, entry).fluentPut("beginTimeStr", dayLabel(entry.getIntValue("day"))));
        }
        data.put("todayRushBuy", new JSONObject(true).fluentPut("shortWord", page.getJSONObject("todayRushBuy").getString("shortWord"))
                .fluentPut("goodsList", inner(rushBuy)));

        JSONArray daily = new JSONArray();
        for (JSONObject entry : activityGoods(store, 36)) {
            daily.add(rushBuyItem(store, entry).fluentPut("code", entry.getString("code")));
        }
        JSONObject dailySpecial = new JSONObject(true);
        dailySpecial.putAll(page.getJSONObject("daylySpecial"));
        data.put("daylySpecial", dailySpecial.fluentPut("goodsList", inner(daily)));

        JSONArray weekly = new JSONArray();
        for (JSONObject entry : activityGoods(store, WEEKLY)) {
            weekly.add(rushBuyItem(store, entry).fluentPut("salePercentage",
                    entry.getIntValue("completeNum") * 100 / entry.getIntValue("allNum")));
        }
        JSONObject weeklySpecial = new JSONObject(true);
        weeklySpecial.putAll(page.getJSONObject("weeklySpecial"));
        data.put("weeklySpecial", weeklySpecial.fluentPut("goodsList", inner(weekly)));

        JSONArray whole = new JSONArray();
        for (JSONObject entry : activityGoods(store, 37)) {
            whole.add(rushBuyItem(store, entry));
        }
        JSONObject wholePreference = new JSONObject(true);
        wholePreference.putAll(page.getJSONObject("wholePreference"));
        data.put("wholePreference", wholePreference.fluentPut("goodsList", inner(whole)));

        JSONArray buyAndPresent = new JSONArray();
        for (Object o : store.seed.getJSONArray("presents")) {
            JSONObject present = (JSONObject) o;
            JSONObject main = goodsOrFail(store, present.getString("goodsId"));
            JSONObject gift = goodsOrFail(store, present.getString("giftGoodsId"));
            buyAndPresent.add(new JSONObject(true).fluentPut("id", present.getIntValue("id"))
                    .fluentPut("activityType", present.getIntValue("activityType"))
                    .fluentPut("mainGoods", new JSONObject(true).fluentPut("id", main.getIntValue("goodsId"))
                            .fluentPut("fullName", main.getString("fullName"))
                            .fluentPut("imgPath", main.getString("imgPath"))
                            .fluentPut("price", main.getDoubleValue("price")))
                    .fluentPut("giftGoods", new JSONObject(true).fluentPut("fullName", gift.getString("fullName"))
                            .fluentPut("imgPath", gift.getString("imgPath"))
                            .fluentPut("price", gift.getDoubleValue("price"))));
        }
        JSONObject combination = new JSONObject(true);
        combination.putAll(page.getJSONObject("combinationSnapUp"));
        data.put("combinationSnapUp", combination.fluentPut("buyAndPresent", buyAndPresent));
        return data;
    }

    // ---- news ----

    private static JSONObject byId(JSONArray list, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** page and limit (query) pick the news; total counts them all, as text. */
    private static Object newsList(Store store, Request req) {
        JSONArray all = store.seed.getJSONArray("news");
        int limit = Math.max(1, req.intParam("limit", 10));
        int page = Math.max(1, req.intParam("page", 1));
        JSONArray news = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JSONObject item = all.getJSONObject(i);
            news.add(new JSONObject(true).fluentPut("id", item.getString("id")).fluentPut("title", item.getString("title")));
        }
        return new JSONObject(true).fluentPut("total", String.valueOf(all.size())).fluentPut("news", news);
    }
}
