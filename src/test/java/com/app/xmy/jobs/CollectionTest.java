/*
 * Tests the collection and footprint screens for a logged-in member against the test server. Each
 * test seeds the server through server().call, opens the screen with open and waits until its list
 * texts match. It then taps, and checks both the goods detail that was started, through
 * openedGoods, and the member's record in the Store.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.ShopTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.CollectionActivity;
import com.app.xmy.ui.activity.FootPrintActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.view.fitler.DropdownListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import shopserver.Store;

/** The collection (categories, delete, goods to suggest) and the footprints (list, delete). */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String openedGoods() {
        // Takes the next started intent, so each call must follow exactly one tap that opened a
        // goods.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail.getStringExtra("goodsId");
    }

    @Test
    public void theCollectionFiltersByCategoryDeletesAndSuggestsGoods() {
        String token = logIn("13906000301", "pass1234");
        // Two goods are collected on the server before the screen opens: the apple and the oil,
        // which sit in different categories.
        for (String goodsId : new String[]{"101", "104"}) {
            ok(server().call("/goods/collectGoods",
                    new JSONObject().fluentPut("goodsId", goodsId).fluentPut("isCollect", "0"), token));
        }
        CollectionActivity collection = open(CollectionActivity.class);
        View screen = collection.getWindow().getDecorView();
        ListView list = collection.findViewById(R.id.collection_list);
        // The list shows the oil, collected later, first; each row reads as its name and then its
        // price.
        await("the collection", () -> texts(screen).contains("全部(2)") && texts(screen).contains("¥36.00")
                && texts(list).equals(Arrays.asList("压榨花生油", "¥89.0", "红富士苹果", "¥29.9")));

        // The best sellers (精选推荐) first; "guess you like" puts the collected goods' categories first.
        assertEquals(R.id.rl_inner_u, ((View) withText(screen, "精选推荐").getParent()).getId());
        AdapterView<?> grid = collection.findViewById(R.id.grid_guess);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("106", openedGoods());
        ((View) withText(screen, "猜你喜欢").getParent()).performClick();
        // Switching tabs swaps the grid's goods, so the best-seller grid's 36.00 price must be
        // gone.
        await("goods to suggest", () -> texts(screen).contains("¥128.00") && !texts(screen).contains("¥36.00"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("101", openedGoods());

        collection.findViewById(R.id.db_all).performClick();
        DropdownListView categories = collection.findViewById(R.id.dropdownType);
        // Child 2 of the dropdown's row is expected to be the oil's category, since the list then
        // narrows to the oil.
        categories.linearLayout.getChildAt(2).performClick();
        await("one category", () -> texts(list).equals(Arrays.asList("压榨花生油", "¥89.0")));

        collection.findViewById(R.id.tv_delete).performClick();
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Deleting the only goods shown keeps the filter on that category, so the list is empty
        // while the total drops to one.
        await("the deletion, the category kept", () -> texts(screen).contains("全部(1)") && texts(list).isEmpty());
        // Only the apple, 101, stays collected on the server.
        assertEquals("[\"101\"]", Store.list(server().store.userByPhone("13906000301"), "collections").toJSONString());
    }

    @Test
    public void aFootprintIsListedNewestFirstAndDeleted() throws InterruptedException {
        String token = logIn("13906000302", "pass1234");
        ok(server().call("/goods/getGoods", new JSONObject().fluentPut("goodsId", "106"), token));
        // The pause gives the two visits different times, so newest-first has one order: 102
        // before 106.
        Thread.sleep(5);
        ok(server().call("/goods/getGoods", new JSONObject().fluentPut("goodsId", "102"), token));
        FootPrintActivity footprints = open(FootPrintActivity.class);
        ListView list = footprints.findViewById(R.id.collection_list);
        await("the footprints, newest first",
                () -> texts(list).equals(Arrays.asList("赣南脐橙", "¥19.8", "天然矿泉水", "¥36.0")));
        // Row 1 is the older visit, goods 106.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("106", openedGoods());

        footprints.findViewById(R.id.tv_edit).performClick();
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Edit mode is still on, so the one row left also shows its delete button's text.
        await("the deletion", () -> texts(list).equals(Arrays.asList("天然矿泉水", "¥36.0", "删除")));
        assertEquals(1, Store.list(server().store.userByPhone("13906000302"), "footprints").size());
    }
}
