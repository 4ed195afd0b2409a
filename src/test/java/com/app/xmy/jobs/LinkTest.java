/*
 * Checks how the app routes links coming from the home tab's pictures and from links inside its
 * own web screen. A link enters either as a tap on a home picture or as a call to the page's
 * WebViewClient. The Intent the app then starts is read back with started() and checked by target
 * class and extras. Each test calls guest() first so the app holds no user or member info. The
 * coupon test then logs in, so the same link can be seen acting differently for a member.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.ScreenTaps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.app.xmy.R;
import com.app.xmy.ui.activity.ClassifyMenuListActivity;
import com.app.xmy.ui.activity.CouponCenterActivity;
import com.app.xmy.ui.activity.FrozenProductActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.RegisterActivity;
import com.app.xmy.ui.activity.SearchAllActivity;
import com.app.xmy.ui.activity.WebViewActivity;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Links (UrlStart.start) as the home tab's pictures and a web page's links give them: login,
 * register, coupon centre, a tag's goods, searches, goods, the frozen area and other web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /**
     * Base of every link fed to the app and of every url it is expected to pass on to a web
     * screen.
     */
    private static final String SITE = "https://m.shop.example/";

    @Test
    public void homePicturesOpenGoodsOrWebPages() {
        guest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // Taps wait until the home tab's content has arrived, shown by one of its texts.
        await("the home tab", () -> texts(home).contains("折扣榜"));
        // The result is dropped so that anything started while MainActivity was set up is cleared,
        // and the next started() returns what the tap opens.
        started();
        home.findViewById(R.id.iv_home02).performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A picture opens a web screen with both a url and a title; the second picture instead
        // goes straight to goods 112.
        assertEquals(SITE + "activity/2.html", page.getStringExtra("url"));
        assertEquals("专题活动", page.getStringExtra("title"));
        home.findViewById(R.id.iv_image01).performClick();
        Intent goods = started();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("112", goods.getStringExtra("goodsId"));
    }

    @Test
    public void linksInAWebPageOpenTheirScreens() {
        guest();
        WebView page = webPage();
        // Each follow() also asserts the client claimed the link, so none of these links is loaded
        // by the WebView itself.
        assertEquals(LoginActivity.class.getName(), follow(page, SITE + "user/login?tag=login").getComponent().getClassName());
        assertEquals(RegisterActivity.class.getName(), follow(page, SITE + "user/register?tag=reg").getComponent().getClassName());

        Intent tag = follow(page, SITE + "goods/list?tag=11");
        assertEquals(ClassifyMenuListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("11", tag.getStringExtra("id"));

        // The percent-encoded query must arrive decoded in the goodsName extra, as the assertion
        // with the plain text shows.
        Intent byName = follow(page, SITE + "goods/list?searchGoodsByName=%E8%8B%B9%E6%9E%9C");
        assertEquals(SearchAllActivity.class.getName(), byName.getComponent().getClassName());
        assertEquals("苹果", byName.getStringExtra("goodsName"));
        Intent search = follow(page, SITE + "goods/list?search=%E6%B1%A4%E5%9C%86");
        assertEquals("汤圆", search.getStringExtra("goodsName"));
        assertEquals("", search.getStringExtra("twoTypeId"));
        // searchGoods maps to twoTypeId, wordId to participleId and screenName to typeName; the
        // typeGoods link below fills the same two id extras.
        Intent filtered = follow(page, SITE + "goods/list?searchGoods=11&wordId=111&screenName=%E5%93%81%E7%89%8C");
        assertEquals("11", filtered.getStringExtra("twoTypeId"));
        assertEquals("111", filtered.getStringExtra("participleId"));
        assertEquals("品牌", filtered.getStringExtra("typeName"));
        Intent type = follow(page, SITE + "goods/list?typeGoods=21&wordId=211");
        assertEquals("21", type.getStringExtra("twoTypeId"));
        assertEquals("211", type.getStringExtra("participleId"));

        // The extra from=app parameter doesn't keep a goods link from the goods screen; only
        // goodsId is carried over.
        Intent goods = follow(page, SITE + "goods/goodsInfo?goodsId=104&from=app");
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("104", goods.getStringExtra("goodsId"));
        Intent frozen = follow(page, SITE + "Second/goYNDPPage");
        assertEquals(FrozenProductActivity.class.getName(), frozen.getComponent().getClassName());
        // getIntExtra falls back to 0, so reading 1 proves the type extra was really set.
        assertEquals(1, frozen.getIntExtra("type", 0));
        Intent other = follow(page, SITE + "activity/4.html?from=app");
        assertEquals(WebViewActivity.class.getName(), other.getComponent().getClassName());
        // Any other page reopens the web screen with its query removed: activity/4.html?from=app
        // becomes activity/4.html.
        assertEquals(SITE + "activity/4.html", other.getStringExtra("url"));
        // An empty link is still claimed by the client, yet starts no screen.
        assertNull(follow(page, ""));
    }

    @Test
    public void couponCentreLinkAsksAGuestToLogIn() {
        guest();
        String link = SITE + "activity/couponCenters?tag=coupon";
        // As a guest the coupon link opens nothing and shows the log-in prompt instead.
        assertNull(follow(webPage(), link));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(texts(asked.getWindow().getDecorView()).contains("您还未登录，是否立即登录"));

        // After logging in, the same link on a freshly built page opens the coupon centre.
        logIn("13901003101", "abc12345");
        assertEquals(CouponCenterActivity.class.getName(), follow(webPage(), link).getComponent().getClassName());
    }

    /**
     * Reaches the test server, then drops the stored user and member info so the app sees no
     * logged-in user.
     */
    private static void guest() {
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
    }

    /** A special page as a banner opens it. */
    private static WebView webPage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", SITE + "activity/1.html").putExtra("title", "专题活动");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The short pass lets the page's start-up work run; started() then drops anything opened
        // while it loaded, so follow() sees only the link's own screen.
        pass(Duration.ofMillis(50));
        started();
        return activity.findViewById(R.id.web_about_us);
    }

    /** A tap on a link of the page: gives the screen the app opens for it, or null. */
    private static Intent follow(WebView page, String link) {
        // Goes through the WebViewClient the activity installed, as a tap would, and requires that
        // client to handle every link itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        return started();
    }
}
