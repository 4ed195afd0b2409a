/*
 * Checks the goods lists against the in-process shop server on a tall screen configuration. search
 * opens SearchAllActivity the way the search words screen does; the category and nationwide lists
 * are built directly. Rows are found as the children of rv_goods holding a tv_name, and names
 * gives their texts in order for comparing sorts and filters. The filter panel is opened by
 * stepping the drawer frame by frame with the looper clock, and slowly waits out the panel's 0.8 s
 * tap guard on the real clock before its confirm button. Cart results are checked on the server
 * for a member and in PreferenceManager for a guest.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.answered;
import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.app.xmy.R;
import com.app.xmy.ui.activity.GoodsListActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.NationalDispatchActivity;
import com.app.xmy.ui.activity.SearchAllActivity;
import com.app.xmy.ui.dialog.CommonDialog;
import com.app.xmy.util.ActivityUtils;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Store;

/**
 * The goods lists. A search result list (SearchAllActivity) sorted by price both ways, narrowed
 * by the filter side panel, and a row put in a member's cart; the category list (GoodsListActivity)
 * sorted by sales and narrowed by price; a guest's cart button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GoodsListTest {

    @Test
    public void searchSortsFiltersAndPutsARowInTheMembersCart() {
        String phone = "13902000001";
        logIn(phone, "pass1234");
        View screen = search("苹果");
        // The word "苹果" gives three goods.
        await("the goods of the word", () -> names(screen).size() == 3);

        // The first tap on price sorts ascending, the second descending.
        screen.findViewById(R.id.tv_price).performClick();
        await("cheapest first", () -> names(screen).equals(Arrays.asList("红富士苹果 5斤装", "红富士苹果 10斤装", "跨境 进口车厘子 2斤装")));
        screen.findViewById(R.id.tv_price).performClick();
        await("dearest first", () -> names(screen).equals(Arrays.asList("跨境 进口车厘子 2斤装", "红富士苹果 10斤装", "红富士苹果 5斤装")));

        // The filter panel must be fully open before its rows can be found and tapped.
        openFilter(screen);
        ((View) withText(screen, "品牌").getParent()).performClick();
        // Tapping the brand header lists the brands, among them "果园".
        await("the brands", () -> withText(screen, "果园") != null);
        withText(screen, "果园").performClick();
        // Picking a brand narrows the panel's other values: "海外直采" leaves it.
        await("the panel's values narrowed to the brand", () -> withText(screen, "海外直采") == null);
        // slowly waits 800 ms on the real clock, since the panel's guard ignores a tap within 0.8
        // s.
        slowly(screen.findViewById(R.id.btn_confirm));
        // The brand filter keeps the descending price order chosen before.
        await("only the brand's goods, dearest first still", () -> names(screen).equals(Arrays.asList("红富士苹果 10斤装", "红富士苹果 5斤装")));

        // row matches the name's end, so a shown name with extra text in front still matches.
        row(screen, "红富士苹果 10斤装").findViewById(R.id.iv_add_cart).performClick();
        await("the answer", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // A member's cart lives on the server; the 10-jin apples are goods 109.
        assertEquals(1, cart(phone).size());
        assertEquals("109", cart(phone).getJSONObject(0).getString("goodsId"));
    }

    @Test
    public void categoryListSortsBySalesAndFiltersByPrice() {
        server();
        // typeId "111" is the category whose three goods the test expects.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("typeId", "111")).setup().get();
        View screen = list.getWindow().getDecorView();
        await("the category's goods", () -> names(screen).size() == 3);
        // Sorting by sales puts the 5-jin apples first.
        screen.findViewById(R.id.tv_sale).performClick();
        await("best selling first", () -> names(screen).equals(Arrays.asList("红富士苹果 5斤装", "红富士苹果 10斤装", "跨境 进口车厘子 2斤装")));
        openFilter(screen);
        ((TextView) screen.findViewById(R.id.edt_low)).setText("50");
        ((TextView) screen.findViewById(R.id.edt_height)).setText("100");
        // The range typed above is 50 to 100, which leaves only the 10-jin apples (55.0).
        slowly(screen.findViewById(R.id.btn_confirm));
        await("only the goods in the price range", () -> names(screen).equals(Arrays.asList("红富士苹果 10斤装")));
        // After a further sales tap, answered waits until no request is running, and the range
        // must still hold.
        screen.findViewById(R.id.tv_sale).performClick();
        answered();
        assertEquals(Arrays.asList("红富士苹果 10斤装"), names(screen));
    }

    @Test
    public void theNationwideListTurnsDearestFirstOnASecondPriceTap() {
        server();
        // The nationwide list needs no intent extras.
        View screen = Robolectric.buildActivity(NationalDispatchActivity.class).setup().get().getWindow().getDecorView();
        // Seven goods in all; the later checks read rows 0 and 6, the first and last.
        await("the nationwide goods", () -> names(screen).size() == 7);
        screen.findViewById(R.id.tv_price).performClick();
        await("cheapest first", () -> names(screen).get(0).contains("天然矿泉水"));
        screen.findViewById(R.id.tv_price).performClick();
        await("dearest first", () -> names(screen).get(0).contains("进口车厘子") && names(screen).get(6).contains("天然矿泉水"));
    }

    @Test
    public void aGuestsCartStaysOnThePhoneAndActivityGoodsAskForALogin() {
        // Without user and member info the app is a guest.
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        View screen = search("水饺");
        // Both rows must be laid out before either is tapped.
        await("the goods of the word", () -> row(screen, "黑芝麻汤圆 500g") != null && row(screen, "猪肉白菜水饺 1kg") != null);

        // A guest's add of plain goods is stored on the phone at once, with no server call.
        row(screen, "黑芝麻汤圆 500g").findViewById(R.id.iv_add_cart).performClick();
        JSONArray cart = PreferenceManager.getInstance().getChoppingCart();
        assertEquals(1, cart.size());
        assertEquals("113", cart.getJSONObject(0).getString("goodsId"));

        // The dumplings ask for a login, so the tap opens a CommonDialog instead of adding to the
        // cart.
        row(screen, "猪肉白菜水饺 1kg").findViewById(R.id.iv_add_cart).performClick();
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您还未登录，是否立即登录"));
        // Confirming opens LoginActivity; next fails if any other screen is started.
        ask.findViewById(R.id.btn_confirm).performClick();
        next(LoginActivity.class);
        assertEquals(1, PreferenceManager.getInstance().getChoppingCart().size());
    }

    /** The search result list as the search words screen opens it. */
    private static View search(String word) {
        server();
        // A bare Activity stands as the screen that starts the search.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startIntent(from, "", "", "", word);
        // next waits for the started intent and builds SearchAllActivity from it.
        return next(SearchAllActivity.class).getWindow().getDecorView();
    }

    /** Taps the filter button and lets the side panel slide in, frame by frame as a screen draws it. */
    private static void openFilter(View screen) {
        screen.findViewById(R.id.ll_filter).performClick();
        View drawer = screen.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms, about 0.96 s of looper time; computeScroll moves the drawer one step
        // per frame, as drawing would.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            pass(Duration.ofMillis(16));
        }
        assertTrue(screen.findViewById(R.id.filter_content).isShown());
    }

    /** The panel's buttons take no second tap within 0.8 s (of the phone's real clock). */
    private static void slowly(View button) {
        // The sleep is real time because the guard measures the phone's real clock, which pass()
        // does not move.
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        button.performClick();
    }

    /**
     * A member's cart as the server's store holds it.
     */
    private static JSONArray cart(String phone) {
        return Store.list(server().store.userByPhone(phone), "cart");
    }

    /** The goods names of the list's rows, top to bottom. */
    private static List<String> names(View screen) {
        List<String> names = new ArrayList<>();
        for (View row : rows(screen)) {
            // Names come from each row's tv_name in child order, which is top to bottom.
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The list row showing this goods name, or null. */
    private static View row(View screen, String name) {
        for (View row : rows(screen)) {
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().endsWith(name)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Children without a tv_name are skipped, so any other item in rv_goods is not counted as a
     * goods row.
     */
    private static List<View> rows(View screen) {
        ViewGroup list = screen.findViewById(R.id.rv_goods);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Depth-first in child order: the first shown TextView with exactly this text, or null when
     * none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
