/*
 * Opens each special-area screen on its own with open() and waits for the server's goods to show.
 * It then taps entries and checks which detail or list screen follows, expecting a null next
 * activity where a tap must open nothing. The shopping-card test writes cards straight into the
 * member's stored list and grows it between loads to check paging.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.leaveBeforeTheAnswers;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ShopTestSupport;
import com.app.xmy.ui.activity.CrossBorderActivity;
import com.app.xmy.ui.activity.EnterpriseCustomActivity;
import com.app.xmy.ui.activity.FrozenProductActivity;
import com.app.xmy.ui.activity.FruitListActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.GoodsListActivity;
import com.app.xmy.ui.activity.SearchAllActivity;
import com.app.xmy.ui.activity.SecKillActivity;
import com.app.xmy.ui.activity.ShoppingCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import shopserver.Store;

/**
 * The special areas. The rush-buy page by day (only today's goods still on sale open), its
 * daily, whole-case and buy-and-gift sections; the fruit and cross-border areas and their "more"
 * lists; the frozen-food area; the enterprise page; the activation list of the shopping cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SpecialAreasTest {

    @Test
    public void theRushBuyListsEachDayAndOpensOnlyTodaysGoodsStillOnSale() {
        // Before any day is chosen the list shows yesterday's goods; the other texts come from the
        // sections below it on the same screen.
        View screen = open(SecKillActivity.class, new Intent()).getWindow().getDecorView();
        AdapterView<?> rushBuy = screen.findViewById(R.id.kill_list);
        await("yesterday's rush buy and the other sections", () -> texts(rushBuy).contains("广西砂糖橘 5斤装")
                && texts(screen).containsAll(Arrays.asList("赣南脐橙 3斤装", "每人限购2件", "无糖苏打水 330ml*24罐",
                "东北长粒香大米 10kg", "节省了36.00")));

        screen.findViewById(R.id.time_today_mor).performClick();
        // Each row yields its name, price and button text, so two goods give six texts in this
        // order.
        await("today's", () -> texts(rushBuy).equals(Arrays.asList("猪肉白菜水饺 1kg", "¥19.90", "抢购", "天然矿泉水 550ml*24瓶", "¥29.90", "抢购")));
        // Position 1 is sold out and must start nothing; position 0 opens goods 103.
        click(rushBuy, 1);
        assertNull("sold out", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(rushBuy, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("goodsId"));

        screen.findViewById(R.id.time_today_next).performClick();
        // Only the first text is checked; tapping that row must start nothing.
        await("tomorrow's", () -> texts(rushBuy).get(0).equals("黑芝麻汤圆 500g"));
        click(rushBuy, 0);
        assertNull("not on sale yet", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theFruitAndCrossBorderAreasListTheirGoodsAndOpenTheCategoryList() {
        View fruit = open(FruitListActivity.class, new Intent()).getWindow().getDecorView();
        await("the fruit containers", () -> texts(fruit).containsAll(Arrays.asList("苹果", "红富士苹果 10斤装", "柑橘", "广西砂糖橘 5斤装")));
        // The fruit area's more button opens the category's goods list, which also holds a size
        // the area did not show.
        fruit.findViewById(R.id.tv_more).performClick();
        View list = next(GoodsListActivity.class).getWindow().getDecorView();
        await("the category's goods", () -> texts(list).containsAll(Arrays.asList("红富士苹果 5斤装", "红富士苹果 10斤装")));

        View cross = open(CrossBorderActivity.class, new Intent()).getWindow().getDecorView();
        await("the cross-border goods", () -> texts(cross).containsAll(Arrays.asList("进口车厘子 2斤装", "特级初榨橄榄油 1L", "无糖苏打水 330ml*24罐")));
        assertFalse("goods sold at home only", texts(cross).contains("红富士苹果 5斤装"));
    }

    @Test
    public void theFrozenAreaOpensItsGoodsAndTheWholeSegmentButNotAnEmptyAd() {
        View screen = open(FrozenProductActivity.class, new Intent().putExtra("type", 1)).getWindow().getDecorView();
        await("the frozen goods", () -> texts(screen).containsAll(Arrays.asList("速冻水饺", "猪肉白菜水饺 1kg", "冷冻虾仁 500g")));
        // img3 holds an ad without a link and opens nothing, and img1 opens goods 108. The more
        // button opens a search over the whole segment, listing goods beyond those the area
        // showed.
        screen.findViewById(R.id.img3).performClick();
        assertNull("an ad without a link", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        screen.findViewById(R.id.img1).performClick();
        assertEquals("108", next(GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));
        screen.findViewById(R.id.tv_more).performClick();
        View segment = next(SearchAllActivity.class).getWindow().getDecorView();
        await("the segment's goods", () -> texts(segment).containsAll(Arrays.asList("猪肉白菜水饺 1kg", "冷冻虾仁 500g", "黑芝麻汤圆 500g")));
    }

    @Test
    public void theEnterprisePageGroupsGoodsByCategory() {
        Activity page = open(EnterpriseCustomActivity.class, new Intent());
        View screen = page.getWindow().getDecorView();
        await("the groups", () -> texts(screen).containsAll(Arrays.asList("水果生鲜", "粮油副食", "酒水饮料", "天然矿泉水 550ml*24瓶")));
        // withText climbs to the clickable row holding the goods name, since the text view alone
        // may not take the click.
        withText(screen, "天然矿泉水 550ml*24瓶").performClick();
        assertEquals("106", next(GoodsDetailActivity.class).getIntent().getStringExtra("goodsId"));

        leaveBeforeTheAnswers(EnterpriseCustomActivity.class, new Intent());
    }

    @Test
    public void theActivationListReloadsOnItsTabAndShowsSixCardsUntilAskedForMore() {
        logIn("13902002601", "pass1234");
        List<Object> cards = Store.list(server().store.userByPhone("13902002601"), "cards");
        // Six cards are added straight into the member's stored list, and the first load must show
        // them with no load-more row.
        for (int i = 1; i <= 6; i++) {
            cards.add(card(i));
        }
        View screen = open(ShoppingCardActivity.class, new Intent()).getWindow().getDecorView();
        await("six cards", () -> texts(screen).contains("卡号90000001") && !texts(screen).contains("点击加载更多"));
        // A seventh card added after opening is only seen once the tab reloads. The page then
        // shows cards 7 down to 2 plus a load-more row, and tapping that row brings in card 1.
        cards.add(card(7));
        withText(screen, "激活明细").performClick();
        await("the newest six of seven", () -> texts(screen).contains("卡号90000007") && texts(screen).contains("点击加载更多"));
        assertFalse(texts(screen).contains("卡号90000001"));
        withText(screen, "点击加载更多").performClick();
        await("all seven", () -> texts(screen).contains("卡号90000001") && !texts(screen).contains("点击加载更多"));

        leaveBeforeTheAnswers(ShoppingCardActivity.class, new Intent());
    }

    private static JSONObject card(int i) {
        // For i from 1 to 9 the concatenation gives an eight-digit number such as 90000007; each
        // card is worth 10.
        return new JSONObject().fluentPut("cardNum", "9000000" + i).fluentPut("totalValue", 10).fluentPut("activeTime", 1700000000000L);
    }

    /**
     * Sets the target class on the given intent, so callers can pass extras on a bare Intent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        server();
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void click(AdapterView<?> list, int position) {
        // Clicks the row view at that child index, so only rows currently laid out can be clicked;
        // the tall screen in @Config gives the rows room.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** The shown view with this text, or the nearest clickable one holding it. */
    private static View withText(View root, String text) {
        View view = ShopTestSupport.withText(root, text);
        // Returns null when the text is not found; when no ancestor is clickable, the climb stops
        // at the last View parent and returns it.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
