/*
 * Part of the stand-in shop API server (see ShopServer): its state, in memory. The shop's catalogue
 * (categories, goods, coupons, news, head images...) comes from seed.json; users, tokens, codes,
 * carts and orders are made as the app calls.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    /** The catalogue as seed.json gives it. */
    public final JSONObject seed;
    /** Users by uid; each a JSON object holding its own lists (addresses, coupons, cart, orders...). */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The last SMS code "sent" to each phone: the server's log shows it, and tests read it here. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The last picture code given out to each device (the deviceid header). */
    public final Map<String, String> imageCodes = new HashMap<>();
    /** Records that belong to no user (feedback, uploaded pictures, used card and scan codes...). */
    public final JSONObject shared = new JSONObject();
    private final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 1000;

    public Store(JSONObject seed) {
        this.seed = seed;
    }

    public static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            return new Store(JSON.parseObject(new String(ShopServer.readAll(in), StandardCharsets.UTF_8)));
        }
    }

    public int nextId() {
        return ++lastId;
    }

    /** A random code of the given number of digits. */
    public String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** Starts a session for the user: a new token, which the old ones stay valid beside. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("uid"));
        user.put("token", token);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JSONObject userByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (phone != null && phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The goods of the catalogue with this id, or null. */
    public JSONObject goods(String goodsId) {
        for (Object o : seed.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) o;
            if (goods.getString("goodsId").equals(goodsId)) {
                return goods;
            }
        }
        return null;
    }

    /** The user's list under this key, made empty on first use. */
    public static JSONArray list(JSONObject owner, String key) {
        JSONArray list = owner.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            owner.put(key, list);
        }
        return list;
    }
}
