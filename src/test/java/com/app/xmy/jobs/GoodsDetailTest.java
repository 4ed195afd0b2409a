/*
 * Checks GoodsDetailActivity against the in-process shop server on a tall 360 by 1600 dp screen
 * configuration. Member actions (spec choice, counter, cart, collection, coupon, buy now, chat)
 * are checked both on screen and in the server's per-user lists read through Store.list. The
 * comments test seeds two comments into the store's shared list and removes them in finally,
 * because the server is started once and shared by every test. The guest test checks the cart kept
 * in PreferenceManager and the login prompts; other tests cover the rush-buy countdown after the
 * page is destroyed and the stock limit. detail, tag, dialogSays and nextIntent are the helpers
 * the tests build on.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.ConfirmOrderActivity;
import com.app.xmy.ui.activity.GoodsCommentActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.chat.ChatAty;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.Store;

/**
 * The goods detail (specs, coupons, number, cart, collection, buy now, chat) and its comments; what
 * a guest may not do there, and the stock and coupon limits a member meets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsDetailTest {

    @Test
    public void aMemberPicksASpecClaimsACouponCollectsAndBuys() {
        String phone = "13902000101";
        logIn(phone, "pass1234");
        View screen = detail("101");
        // The price shown first, 29.9, is that of the 5-jin spec.
        await("the goods", () -> texts(screen).contains("红富士苹果 5斤装") && texts(screen).contains("¥ 29.9"));

        // tag climbs from the text to its spec list item, so the click lands where the list
        // listens; the 10-jin spec shows 55.0.
        tag(screen, "10斤").performClick();
        await("the other spec", () -> texts(screen).contains("¥ 55.0"));
        // One tap on plus takes the counter from 1 to 2.
        screen.findViewById(R.id.btn_plus1).performClick();
        assertEquals("2", ((TextView) screen.findViewById(R.id.edt_count1)).getText().toString());
        screen.findViewById(R.id.tv_add_shop_cart).performClick();
        // The badge counts cart lines, not pieces: one line of 2 pieces shows "1".
        await("the cart badge", () -> "1".equals(((TextView) screen.findViewById(R.id.tv_cart_number)).getText().toString()));
        // The chosen 10-jin spec is its own goods, 109, so the cart line carries that id rather
        // than 101.
        JSONObject line = Store.list(user(phone), "cart").getJSONObject(0);
        assertEquals("109", line.getString("goodsId"));
        assertEquals(2, line.getIntValue("num"));

        screen.findViewById(R.id.ll_collect).performClick();
        await("the collection", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collections list holds goods ids as strings, so contains("109") matches.
        assertTrue(Store.list(user(phone), "collections").contains("109"));

        tag(screen, "满50减5.0").performClick();
        await("the coupon", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The claimed coupon is the store's coupon with id 2.
        assertEquals("2", Store.list(user(phone), "coupons").getJSONObject(0).getString("couponId"));
        tag(screen, "满50减5.0").performClick();
        // A second claim of the same coupon is refused in a dialog, not a toast.
        await("the refusal of a second one", () -> dialogSays("您已领取过该优惠券"));

        screen.findViewById(R.id.tv_buy_now).performClick();
        // The confirm screen is only read from its intent and never built, so this test needs no
        // order on the server.
        Intent confirm = nextIntent();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // goodsList is a JSON array in a string extra; num "2" carries the counter value over from
        // the detail screen.
        JSONObject bought = JSONArray.parseArray(confirm.getStringExtra("goodsList")).getJSONObject(0);
        assertEquals("109", bought.getString("id"));
        assertEquals("2", bought.getString("num"));

        screen.findViewById(R.id.ll_custom).performClick();
        assertEquals(ChatAty.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void theCommentsShowTheirShareOfGoodOnesAndListNewestFirst() {
        // The shared comments list is changed in place on the running server, so the additions
        // must be undone in finally below or later tests would see them.
        JSONArray comments = Store.list(server().store.shared, "comments");
        // time 1 for the good comment and 2 for the bad one makes the bad comment the newer.
        JSONObject good = new JSONObject().fluentPut("goodsId", "104").fluentPut("uid", "none")
                .fluentPut("commentConten", "油很香").fluentPut("commentStar", "5").fluentPut("time", 1L);
        JSONObject bad = new JSONObject().fluentPut("goodsId", "104").fluentPut("uid", "none")
                .fluentPut("commentConten", "桶漏油了").fluentPut("commentStar", "2").fluentPut("time", 2L);
        comments.add(good);
        comments.add(bad);
        try {
            View screen = detail("104");
            // With the two seeded comments, one of five stars and one of two, the detail screen is
            // expected to show 50%.
            await("the share of good comments", () -> texts(screen).contains("50%"));
            screen.findViewById(R.id.rl_comment).performClick();
            View list = next(GoodsCommentActivity.class).getWindow().getDecorView();
            // The first check rules out indexOf giving -1, which would otherwise pass the ordering
            // test.
            await("the comments, newest first", () -> texts(list).indexOf("桶漏油了") >= 0
                    && texts(list).indexOf("桶漏油了") < texts(list).indexOf("油很香"));
        } finally {
            comments.remove(good);
            comments.remove(bad);
        }
    }

    @Test
    public void aGuestKeepsPlainGoodsOnThePhoneAndMustLogInForTheRest() {
        // Starting the server sets the xmy.server property before any screen sends a request.
        server();
        // Deleting the user and member info leaves the app without a login, as a guest.
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        View plain = detail("113");
        await("the goods", () -> texts(plain).contains("黑芝麻汤圆 500g"));
        // A guest's add to cart needs no wait: it is written to the phone's cart at once.
        plain.findViewById(R.id.tv_add_shop_cart).performClick();
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("113", PreferenceManager.getInstance().getChoppingCart().getJSONObject(0).getString("goodsId"));
        // Collecting needs a member, so the guest gets the login prompt instead.
        plain.findViewById(R.id.ll_collect).performClick();
        assertTrue(dialogSays("您还未登录，是否立即登录"));

        // Goods 103 is a rush-buy (flash sale) item, which a guest may not put in the cart.
        View rushBuy = detail("103");
        await("the rush-buy goods", () -> texts(rushBuy).contains("限时秒杀"));
        rushBuy.findViewById(R.id.tv_add_shop_cart).performClick();
        assertEquals("该商品需要登录后购买", ShadowToast.getTextOfLatestToast());
        // Still one line: the refused rush-buy goods did not reach the phone's cart.
        assertEquals(1, PreferenceManager.getInstance().getChoppingCart().size());
        rushBuy.findViewById(R.id.tv_buy_now).performClick();
        assertTrue(dialogSays("您还未登录，是否立即登录"));
        rushBuy.findViewById(R.id.ll_custom).performClick();
        // The chat button's prompt uses an ASCII comma, unlike the full-width one in the others.
        assertTrue(dialogSays("您还未登录,是否立即登录"));
    }

    @Test
    public void theRushBuyCountdownStopsWithItsPage() {
        server();
        // The controller is kept so the page's lifecycle can be driven to destroy.
        ActivityController<GoodsDetailActivity> page = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", "103")).setup();
        TextView left = page.get().findViewById(R.id.tv_over);
        // The countdown has started once its "距结束还剩" text appears.
        await("the countdown", () -> left.getText().toString().startsWith("距结束还剩"));
        page.get().finish();
        page.pause().stop().destroy();
        // Three seconds of looper time would run any tick still posted; a next scheduled task time
        // of zero means none is queued.
        pass(Duration.ofSeconds(3));
        assertEquals("nothing left to run on the closed page", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void goodsOutOfStockCannotBeAddedOrBought() {
        logIn("13902000102", "pass1234");
        View screen = detail("108");
        await("the goods", () -> texts(screen).contains("冷冻虾仁 500g"));
        // The counter refuses to go above the stock with a toast, without a call to the server.
        screen.findViewById(R.id.btn_plus1).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_add_shop_cart).performClick();
        // Adding to the cart is refused by the server and shown in a dialog.
        await("the refusal", () -> dialogSays("冷冻虾仁库存不足"));
        assertTrue(Store.list(user("13902000102"), "cart").isEmpty());
    }

    /** The detail screen as the goods lists open it. */
    private static View detail(String goodsId) {
        // Only the goodsId extra is set, as the goods lists do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", goodsId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    private static JSONObject user(String phone) {
        return server().store.userByPhone(phone);
    }

    private static Intent nextIntent() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and no activity is built.
        await("a new screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static boolean dialogSays(String message) {
        // False unless the latest dialog is showing and has this exact text among its shown texts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(message);
    }

    /** The tag (spec or coupon) showing this text: the item of its list that holds it. */
    private static View tag(View screen, String text) {
        // Walks up from the matching text until its parent is the spec list or the coupon list;
        // the view reached is that list's item.
        View view = withText(screen, text);
        while (!(view.getParent() instanceof ViewGroup) || ((View) view.getParent()).getId() != R.id.recycler_spec
                && ((View) view.getParent()).getId() != R.id.recycler_view_coupon) {
            view = (View) view.getParent();
        }
        return view;
    }
}
