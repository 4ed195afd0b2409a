/*
 * Tests the category screens in Robolectric by reading their texts and the intents they start.
 * Each test first clears the saved login, opens a screen and waits for the server's categories to
 * show. It then taps rows by their text with pick, ScreenTaps.tap or near; each started() call
 * takes the next intent a screen started, so every check follows its tap in order. host adds a
 * fragment to a bare FragmentActivity with its arguments set first. The last test logs in
 * part-way, moving from the local cart to the server's.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.ScreenTaps.near;
import static com.app.xmy.jobs.ScreenTaps.started;
import static com.app.xmy.jobs.ScreenTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.application.XMYApplication;
import com.app.xmy.ui.activity.ClassifyActivity;
import com.app.xmy.ui.activity.ClassifyMenuListActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.LoginActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.SearchAllActivity;
import com.app.xmy.ui.fragment.ClassifyBackFragment;
import com.app.xmy.ui.fragment.ClassifyDetailFragment;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import shopserver.Store;

/**
 * The categories: the tab of MainActivity (ClassifyFragment), ClassifyActivity, a category's page
 * (ClassifyDetailFragment), the screen with a back button (ClassifyBackFragment) and a tag's goods
 * (ClassifyMenuListActivity). Nothing in the app hosts the two fragments yet; here a bare activity does.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    @Test
    public void categoriesTabShowsEachCategorysChildrenAndOpensTheirGoods() {
        guest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.rb_classify).performClick();
        // The categories tab is taken as fragment 1 in the main screen's manager; its view is kept
        // and read again after each step.
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        await("the categories", () -> texts(tab).contains("新鲜水果"));

        // Picking a top category replaces the children shown: its own come in and the first
        // category's go.
        pick(tab, "粮油副食");
        assertTrue(texts(tab).containsAll(Arrays.asList("食用油", "花生油", "米面", "大米")));
        assertFalse(texts(tab).contains("新鲜水果"));
        tap(tab, "花生油");
        Intent segment = started();
        assertEquals(SearchAllActivity.class.getName(), segment.getComponent().getClassName());
        // A child row opens the search screen with its parent as twoTypeId and itself as
        // participleId.
        assertEquals("21", segment.getStringExtra("twoTypeId"));
        assertEquals("211", segment.getStringExtra("participleId"));
        // The more link beside a parent opens the same search with only the parent's id, and type
        // 1.
        near(tab, "米面", R.id.tv_more).performClick();
        Intent more = started();
        assertEquals("22", more.getStringExtra("twoTypeId"));
        assertEquals(1, more.getIntExtra("type", 0));

        // The grid of all categories: a pick goes back to the list with that category shown.
        tab.findViewById(R.id.down_btn).performClick();
        // A frame passes after each tap, so the grid and then the list are laid out before they
        // are read.
        pass(Duration.ofMillis(50));
        tap(tab.findViewById(R.id.classify_all_list), "酒水饮料");
        pass(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_classify_list).getVisibility());
        assertTrue(texts(tab).contains("矿泉水"));
        // Its banner holds a goods.
        tapBanner(tab.findViewById(R.id.classify_banner));
        assertEquals("106", started().getStringExtra("goodsId"));
    }

    @Test
    public void categoryPageShowsItsGoodsAndItsMenuSelectsTheCategory() {
        guest();
        // ClassifyActivity opens on category 2 while the detail page is hosted on its own with
        // type 2, so the menu tap below can be seen changing the other screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class).putExtra("id", "2");
        ClassifyActivity categories = Robolectric.buildActivity(ClassifyActivity.class, open).setup().get();
        View screen = categories.getWindow().getDecorView();
        await("the categories", () -> texts(screen).contains("新鲜水果"));

        FragmentActivity host = host(new ClassifyDetailFragment(), "type", "2");
        View page = host.getWindow().getDecorView();
        await("the category page", () -> texts(page).contains("米面"));
        // Only category 2's sections, goods and prices show, and none of the apples from another
        // category.
        assertTrue(texts(page).containsAll(Arrays.asList("新品尝鲜", "压榨一级花生油 5L", "￥89.00", "五常稻花香大米 5kg")));
        assertFalse(texts(page).contains("红富士苹果 5斤装"));
        near(page, "米面", R.id.tv_more).performClick();
        assertEquals("22", started().getStringExtra("twoTypeId"));
        tap(page.findViewById(R.id.news_recycle_view), "压榨一级花生油 5L");
        assertEquals("104", started().getStringExtra("goodsId"));

        page.findViewById(R.id.iv_menu).performClick();
        // Running the main looper to idle lets any work the tap queued finish before the host and
        // the other screen are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        // The menu tap finishes the page and leaves ClassifyActivity showing category 2's children
        // instead of the first category's.
        assertTrue(texts(screen).containsAll(Arrays.asList("食用油", "米面")));
        assertFalse(texts(screen).contains("新鲜水果"));
    }

    @Test
    public void screenWithBackButtonOpensOnTheGivenCategory() {
        guest();
        // The arguments go under id here and under type for the detail page; host sets them before
        // the fragment is added.
        FragmentActivity host = host(new ClassifyBackFragment(), "id", "3");
        View screen = host.getWindow().getDecorView();
        await("the categories", () -> texts(screen).contains("矿泉水"));
        // The first category is moved to the end.
        assertEquals(Arrays.asList("粮油副食", "酒水饮料", "水果生鲜"),
                texts(screen.findViewById(R.id.classify_list)));
        tapBanner(screen.findViewById(R.id.classify_banner));
        assertEquals("106", started().getStringExtra("goodsId"));
        // The first category, moved to the end of the list, is picked there and shows its
        // children.
        pick(screen, "水果生鲜");
        assertTrue(texts(screen).contains("新鲜水果"));

        screen.findViewById(R.id.iv_more).performClick();
        // As a guest, the more button gives a login toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.nav_finish).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void tagGoodsGoToTheGuestsOrTheMembersCart() {
        guest();
        // Tag 11's goods as a guest: tapping a goods opens its detail, and the cart button writes
        // to the cart saved in PreferenceManager.
        ClassifyMenuListActivity list = tagGoods("11");
        View screen = list.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("红富士苹果 5斤装", "赣南脐橙 3斤装", "跨境 进口车厘子 2斤装")));
        assertFalse(texts(screen).contains("东北长粒香大米 10kg"));
        tap(screen, "红富士苹果 5斤装");
        Intent detail = started();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));
        near(screen, "红富士苹果 5斤装", R.id.iv_add_cart).performClick();
        // With no login, the added goods is held in the local cart as entry 0.
        assertEquals("101", PreferenceManager.getInstance().getChoppingCart().getJSONObject(0).getString("goodsId"));

        String phone = "13901000301";
        String token = logIn(phone, "abc12345");
        JSONObject user = server().store.userByPhone(phone);
        // A new tag screen is opened after logIn; this time the add must reach the member's cart
        // on the server.
        View member = tagGoods("11").getWindow().getDecorView();
        near(member, "红富士苹果 5斤装", R.id.iv_add_cart).performClick();
        await("the server cart", () -> Store.list(user, "cart").size() == 1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // An expired login: the saved login goes and the login screen opens.
        server().store.logout(token);
        // The token has been ended on the server while the app still holds it, so this add is
        // refused.
        near(member, "赣南脐橙 3斤装", R.id.iv_add_cart).performClick();
        // started() may give null until the refused request returns, so the wait checks for null
        // before reading the class name.
        await("the login screen", () -> {
            Intent next = started();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertNull(XMYApplication.userInfoBean);
        // The refused add left the server cart at its one earlier entry.
        assertEquals(1, Store.list(user, "cart").size());
    }

    private static void guest() {
        // server() is called only for its effect and its result is dropped, before both saved
        // login records are deleted.
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
    }

    /** The goods of a tag, opened as the home menu opens them. */
    private static ClassifyMenuListActivity tagGoods(String id) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClassifyMenuListActivity.class).putExtra("id", id);
        ClassifyMenuListActivity list = Robolectric.buildActivity(ClassifyMenuListActivity.class, open).setup().get();
        // Waits for a known goods to show, then lets a frame pass so the rows are laid out before
        // near looks for their buttons.
        await("the goods", () -> texts(list.getWindow().getDecorView()).contains("红富士苹果 5斤装"));
        pass(Duration.ofMillis(50));
        return list;
    }

    private static FragmentActivity host(Fragment fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Picks the row showing this text in the category list. */
    private static void pick(View screen, String text) {
        ListView list = screen.findViewById(R.id.classify_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // The position passed is the adapter position, the child index plus the first
                // visible row: child 2 with row 5 at the top gives position 7.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                pass(Duration.ofMillis(50));
                return;
            }
        }
        // Fails with the list's texts, to show what was there instead.
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    /** Taps the (only) page of a banner. */
    private static void tapBanner(View banner) {
        tap(banner.findViewById(R.id.iv_header_ad));
    }
}
