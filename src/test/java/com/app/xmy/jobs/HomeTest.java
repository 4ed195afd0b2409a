/*
 * Drives MainActivity's home tab against the shop server, as a guest or as a logged-in member. It
 * taps its views and checks which screen each tap starts, which dialog or toast shows, and what
 * the server or the phone's stored cart holds afterwards. Each test sets up the session first,
 * through guest() or logIn, and only then calls open(). open() fills the main and home fields that
 * every other helper reads.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.ScreenTaps.find;
import static com.app.xmy.jobs.ScreenTaps.near;
import static com.app.xmy.jobs.ScreenTaps.started;
import static com.app.xmy.jobs.ScreenTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.SearchTagsActivity;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.Store;

/** The home tab of MainActivity (HomeFragment) filled from the shop server, for a guest and a member. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Set by open(), so open() must run before any tap or text helper.
     */
    private MainActivity main;
    private View home;

    @Test
    public void guestUsesSearchRankingsMenuSeckillCouponsAndCart() {
        guest();
        open();
        assertEquals("红富士苹果", ((TextView) home.findViewById(R.id.iv_search)).getHint().toString());
        home.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchTagsActivity.class.getName(), started().getComponent().getClassName());

        // A ranking tab shows its own goods, and the pictures open them.
        JSONArray newest = homeData().getJSONArray("ranking").getJSONObject(1).getJSONArray("appRankingGoodses");
        // Index 1 of the server's ranking array is the tab tapped here. The view ids count from 1
        // while the array counts from 0, so sort01 shows goods 0, sort05 shows goods 4 and image04
        // opens goods 3.
        tap(home, "新品榜");
        assertEquals(newest.getJSONObject(0).getString("goodsTittle"), text(R.id.tv_title_sort01));
        assertEquals("卖爆" + newest.getJSONObject(4).getIntValue("sellNum") + "件", text(R.id.tv_title_sub_sort05));
        home.findViewById(R.id.iv_image04_sort_desc).performClick();
        assertEquals(newest.getJSONObject(3).getString("chGoodsId"), started().getStringExtra("goodsId"));

        // Menu entries: a category opens its goods; the member centre asks a guest to log in.
        tap(home, "新鲜水果");
        assertEquals("11", started().getStringExtra("id"));
        tap(home, "会员中心");
        assertLoginAsked();

        // Today's rush buy opens the goods in its activity; tomorrow's can't be opened yet.
        tap(home, "猪肉白菜水饺 1kg");
        Intent rush = started();
        assertEquals("103", rush.getStringExtra("goodsId"));
        assertEquals("35", rush.getStringExtra("activityId"));
        home.findViewById(R.id.time_today_mor).performClick();
        // Switching the rush-buy day gets 50 ms so the chosen page is drawn before its texts are
        // read; one goods gives three texts (name, price, button).
        pass(Duration.ofMillis(50));
        assertEquals("[黑芝麻汤圆 500g, ¥9.9, 抢购]", texts(home.findViewById(R.id.page_today_menu)).toString());
        tap(home.findViewById(R.id.page_today_menu), "黑芝麻汤圆 500g");
        assertNull(started());

        // A guest is asked to log in before taking a coupon.
        near(home, "满99元可用", R.id.tv_get).performClick();
        assertLoginAsked();

        // The recommendations at the bottom: plain goods go into the phone's cart, activity goods need a login.
        showFooter();
        near(home, "进口车厘子 2斤装", R.id.iv_cart).performClick();
        // A guest's cart is kept by PreferenceManager on the phone, and the main screen's badge
        // counts that one entry.
        JSONArray cart = PreferenceManager.getInstance().getChoppingCart();
        assertEquals(1, cart.size());
        assertEquals("107", cart.getJSONObject(0).getString("goodsId"));
        assertEquals("1", text(main.findViewById(R.id.message_number)));
        near(home, "东北长粒香大米 10kg", R.id.iv_cart).performClick();
        assertLoginAsked();
        // Still one entry, so the activity goods a guest was asked to log in for added nothing.
        assertEquals(1, PreferenceManager.getInstance().getChoppingCart().size());
    }

    @Test
    public void aGuestSeesEachCouponInItsOwnUnit() {
        guest();
        // Type 2 with a quota of 30 makes its card read 满30元可用, so it can be told apart from the
        // seeded 99 coupon; its value must show the discount unit, not the currency sign.
        JSONObject discount = new JSONObject().fluentPut("id", 9).fluentPut("name", "九折券").fluentPut("couponValue", 9)
                .fluentPut("quota", 30).fluentPut("type", "2").fluentPut("useRange", 1).fluentPut("useRangeIds", "")
                .fluentPut("effectiveStartTime", 1700000000000L).fluentPut("effectiveEndTime", 4102444800000L).fluentPut("usePercent", 0);
        JSONArray coupons = server().store.seed.getJSONArray("coupons");
        coupons.add(discount);
        // The seed list is changed in place, so the finally block removes the coupon even when an
        // assertion fails.
        try {
            open();
            assertEquals("折", text(near(home, "满30元可用", R.id.tv_price_f)));
            assertEquals("￥", text(near(home, "满99元可用", R.id.tv_price_f)));
        } finally {
            coupons.remove(discount);
        }
    }

    @Test
    public void memberTakesCouponsAndAddsToTheServerCart() {
        String phone = "13901000201";
        String token = logIn(phone, "abc12345");
        open();
        assertEquals(View.GONE, home.findViewById(R.id.home_menu).getVisibility());
        JSONObject user = server().store.userByPhone(phone);

        near(home, "满99元可用", R.id.tv_get).performClick();
        // The label only changes once the server answers, so it is awaited rather than asserted at
        // once.
        await("the coupon taken", () -> "已领取".equals(text(near(home, "满99元可用", R.id.tv_get))));
        assertEquals("1", Store.list(user, "coupons").getJSONObject(0).getString("couponId"));

        // Taken meanwhile on another phone: the server's refusal is shown.
        ok(server().call("/activity/couponReceive", new JSONObject().fluentPut("id", "2"), token));
        near(home, "满50元可用", R.id.tv_get).performClick();
        await("the refusal", () -> dialogText().contains("您已领取过该优惠券"));
        assertEquals(2, Store.list(user, "coupons").size());

        showFooter();
        near(home, "东北长粒香大米 10kg", R.id.iv_cart).performClick();
        // A member's cart goes to the server; goods 105 is the one a guest was asked to log in
        // for.
        await("the server cart", () -> Store.list(user, "cart").size() == 1);
        assertEquals("105", Store.list(user, "cart").getJSONObject(0).getString("goodsId"));
    }

    @Test
    public void guestsLoginEntryAndMoreMenu() {
        guest();
        open();
        home.findViewById(R.id.home_login).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // The popup is looked up again on every pass, because each round opens it anew through
        // iv_more.
        for (String memberPage : new String[]{"消息", "我的收藏"}) {
            home.findViewById(R.id.iv_more).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            find(menu.getContentView(), memberPage).performClick();
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertNull(started());
        }
    }

    private void guest() {
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
    }

    private void open() {
        server();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // The ranking tab label only appears once the index data has loaded, so it marks the tab
        // as filled.
        await("the home tab", () -> texts(home).contains("折扣榜"));
        pass(Duration.ofMillis(50));
        // The result is dropped so that later started() checks see only intents from the taps that
        // follow.
        started();
    }

    private static JSONObject homeData() {
        // Fetches the same index data the home tab loads, with no token, so assertions can compare
        // against its ranking goods.
        return ok(server().call("/common/refreshIndexNew", new JSONObject(), "")).getJSONObject("data");
    }

    /** Scrolls the home list to its end, where the recommendation pages are. */
    private void showFooter() {
        ListView list = home.findViewById(R.id.home_list);
        // Selecting the last row lays out the footer, and 50 ms pass so its pages are drawn before
        // near() searches them.
        list.setSelection(list.getCount() - 1);
        pass(Duration.ofMillis(50));
    }

    private void assertLoginAsked() {
        // Dismissing the dialog after the check keeps it from matching the next call; the tap must
        // have asked rather than opened a screen.
        assertTrue(dialogText().contains("您还未登录，是否立即登录"));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(started());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returning an empty string for no dialog or a hidden one lets callers use contains()
        // without a null check, and a dismissed dialog can't satisfy a later wait.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    private String text(int id) {
        return text(home.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
