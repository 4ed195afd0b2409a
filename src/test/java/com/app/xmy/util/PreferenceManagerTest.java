/*
 * Exercises PreferenceManager's stored cart and stored login. The cart tests add, edit and delete
 * goods by goodsId and read the JSON array back. The login test saves the user and member JSON,
 * clears the XMYApplication statics as a restart would, restores them with the init methods, and
 * then deletes them. Each test expects to start with an empty cart and no saved login.
 */
package com.app.xmy.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.application.XMYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    /**
     * Builds one goods item in a one-element array, the form addChoppingCart takes; activityId is
     * always 0 and the name comes from the id.
     */
    private static JSONArray goods(Object goodsId, int num) {
        JSONObject item = new JSONObject();
        item.put("goodsId", goodsId);
        item.put("num", num);
        item.put("activityId", 0);
        item.put("name", "goods " + goodsId);
        JSONArray items = new JSONArray();
        items.add(item);
        return items;
    }

    @Test
    public void addingTheSameGoodsTwiceAddsToItsNumber() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        // addChoppingCart returns how many distinct goods the cart holds: 1, then still 1 after
        // the same id again, then 2.
        assertEquals(1, preferences.addChoppingCart(goods(12, 1)));
        // HomeFragment puts the id as a number, the list screens as a string: the same goods.
        assertEquals(1, preferences.addChoppingCart(goods("12", 2)));
        assertEquals(2, preferences.addChoppingCart(goods("7", 1)));

        JSONArray cart = preferences.getChoppingCart();
        assertEquals(2, cart.size());
        assertEquals("12", cart.getJSONObject(0).getString("goodsId"));
        // Quantities add up, so 1 + 2 gives 3, and goods stay in the order they were first added.
        assertEquals(3, cart.getJSONObject(0).getIntValue("num"));
        assertEquals(1, cart.getJSONObject(1).getIntValue("num"));
    }

    @Test
    public void editingANumberAndDeletingGoodsChangeOnlyThoseGoods() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        preferences.addChoppingCart(goods("12", 1));
        preferences.addChoppingCart(goods("7", 1));
        preferences.addChoppingCart(goods("9", 1));

        // Editing finds the goods by id and sets the number rather than adding to it, so 1 becomes
        // 5.
        preferences.editChoppingCartNumber("7", 5);
        assertEquals(5, preferences.getChoppingCart().getJSONObject(1).getIntValue("num"));
        assertEquals(1, preferences.getChoppingCart().getJSONObject(0).getIntValue("num"));

        // Delete entries carry only goodsId.
        JSONArray chosen = new JSONArray();
        JSONObject one = new JSONObject();
        one.put("goodsId", "12");
        chosen.add(one);
        JSONObject two = new JSONObject();
        two.put("goodsId", "9");
        chosen.add(two);
        preferences.deleteChoppingCart(chosen);

        JSONArray cart = preferences.getChoppingCart();
        assertEquals(1, cart.size());
        assertEquals("7", cart.getJSONObject(0).getString("goodsId"));
        assertEquals(5, cart.getJSONObject(0).getIntValue("num"));
    }

    @Test
    public void aSavedLoginIsRestoredIntoTheApplicationAndDeletedWithIt() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        assertFalse(preferences.getLoginTag());
        preferences.saveUserInfo("{\"token\":\"tok-1\",\"uid\":\"42\",\"name\":\"13800000000\"}");
        preferences.saveMemberInfo("{\"id\":\"42\",\"name\":\"Li\",\"avatar\":\"http://img/a.png\"}");
        // saveUserInfo also sets the in-memory bean, as the token read back at once shows.
        assertEquals("tok-1", XMYApplication.getUserInfoBean().getToken());

        // As after a restart: memory empty, the preferences kept.
        XMYApplication.userInfoBean = null;
        XMYApplication.memberInfo = null;
        // The login tag comes from the stored preferences, so it stays true while memory is
        // cleared.
        assertTrue(preferences.getLoginTag());
        preferences.initUserInfo();
        preferences.initMemberInfo();

        assertEquals("tok-1", XMYApplication.userInfoBean.getToken());
        assertEquals("42", XMYApplication.userInfoBean.getUid());
        assertEquals("13800000000", XMYApplication.userInfoBean.getName());
        assertEquals("42", XMYApplication.getMemberInfo().getString("id"));
        assertTrue(AppUtils.getIsLogin());

        // Deleting clears both the preferences and the statics, and an init afterwards finds
        // nothing to restore.
        preferences.deleteUserInfo();
        preferences.deleteMemberInfo();
        assertFalse(preferences.getLoginTag());
        assertNull(XMYApplication.userInfoBean);
        assertNull(XMYApplication.memberInfo);
        preferences.initUserInfo();
        assertNull(XMYApplication.userInfoBean);
    }
}
