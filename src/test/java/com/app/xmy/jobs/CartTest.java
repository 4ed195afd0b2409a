/*
 * Walks the cart screens for two users. A guest's cart is kept by PreferenceManager on the phone;
 * a member's cart is Store.list(user, "cart") on the test shop server. Goods are added through
 * GoodsDetailActivity or written straight into the server list with cartItems. The tests then
 * change numbers, delete in edit mode, select all and settle, checking the total, the count on the
 * settle button and what the confirm screen receives. row finds a cart row by its text, and
 * cartNum reads a number back from the server.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.CheckoutSupport.guest;
import static com.app.xmy.jobs.CheckoutSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.ConfirmOrderActivity;
import com.app.xmy.ui.activity.ConfirmOrderWithoutLoginActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.ShopCartActivity;
import com.app.xmy.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopserver.Store;

/** The cart, kept on the phone for a guest and on the server for a member: number, delete, select, settle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartTest {

    @Test
    public void guestAddsTwoGoodsChangesANumberAndSettlesAnonymously() {
        server();
        guest();
        // Both goods go into the phone-kept cart; the first detail screen is kept so the cart can
        // be opened from it.
        GoodsDetailActivity detail = addToCart("101");
        addToCart("104");
        detail.findViewById(R.id.tv_shopping_cart).performClick();
        ShopCartActivity cart = next(ShopCartActivity.class);
        await("the guest's cart", () -> texts(cart.getWindow().getDecorView())
                .containsAll(Arrays.asList("红富士苹果 5斤装", "压榨一级花生油 5L")));
        TextView settle = cart.findViewById(R.id.btn_balance);
        settle.performClick();
        // Settling with nothing selected is refused with a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        row(cart, "红富士苹果 5斤装").findViewById(R.id.btn_plus).performClick();
        // The plus button changes the number in the stored cart; entry 0 is goods 101, the first
        // one added.
        assertEquals(2, PreferenceManager.getInstance().getChoppingCart().getJSONObject(0).getIntValue("num"));
        selectAll(cart);
        assertEquals("¥ 148.8", ((TextView) cart.findViewById(R.id.cart_total_price)).getText().toString());
        // The count in 结算(n) is goods lines, not units: goods 101 at 2 and goods 104 at 1 make 3
        // units but show 结算(2).
        assertEquals("结算(2)", settle.getText().toString());

        settle.performClick();
        // A guest who settles is asked whether to buy anonymously, and confirming opens
        // ConfirmOrderWithoutLoginActivity.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确定匿名购买商品"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ConfirmOrderWithoutLoginActivity confirm = next(ConfirmOrderWithoutLoginActivity.class);
        // The confirm screen shows the same total, written without the space, and the ×2 of goods
        // 101.
        await("the anonymous order worked out", () -> texts(confirm.getWindow().getDecorView()).contains("¥148.8"));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("×2"));
    }

    @Test
    public void memberChangesDeletesAndSettlesTheServerCartSkippingGoodsOffTheShelf() {
        logIn("13903000701", "pass1234");
        JSONObject user = server().store.userByPhone("13903000701");
        // Goods 109 goes into the cart at exactly its stock, so one more exceeds the stock.
        int stock = server().store.goods("109").getIntValue("stock");
        // The server cart as 加入购物车 leaves it.
        Store.list(user, "cart").addAll(cartItems("101", 1, "109", stock, "114", 1));
        // Putting isPutway on goods 114 makes it count as off the shelf for this test; the finally
        // block removes the flag so later tests see the goods unchanged.
        server().store.goods("114").put("isPutway", true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_shop_cart).performClick();
            await("the member's cart", () -> texts(main.getWindow().getDecorView())
                    .containsAll(Arrays.asList("规格: 5斤", "规格: 10斤", "五常大米")));

            row(main, "规格: 5斤").findViewById(R.id.btn_plus).performClick();
            // Waits until both the server's number and the row's text show 2.
            await("the new number", () -> cartNum(user, "101") == 2 && texts(row(main, "规格: 5斤")).contains("2"));
            // One more than the stock: the server refuses and the number stays.
            row(main, "规格: 10斤").findViewById(R.id.btn_plus).performClick();
            await("the refusal", () -> ShadowDialog.getLatestDialog() != null
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("红富士苹果库存不足"));
            // The refused plus leaves the server number at the stock.
            assertEquals(stock, cartNum(user, "109"));

            // In edit mode the settle button deletes the chosen rows instead of settling.
            tap(main.findViewById(R.id.tv_edit));
            tap(row(main, "规格: 10斤").findViewById(R.id.cb_choose));
            main.findViewById(R.id.btn_balance).performClick();
            // cartNum gives 0 once the goods is gone from the server cart.
            await("the goods deleted", () -> cartNum(user, "109") == 0
                    && !texts(main.getWindow().getDecorView()).contains("规格: 10斤"));
            // A second tap on tv_edit leaves edit mode, so the button settles again.
            main.findViewById(R.id.tv_edit).performClick();

            // Select all leaves out the goods off the shelf.
            selectAll(main);
            // Only goods 101 is counted, since 109 was deleted and 114 is off the shelf.
            assertEquals("结算(1)", ((TextView) main.findViewById(R.id.btn_balance)).getText().toString());
            main.findViewById(R.id.btn_balance).performClick();
            ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
            // The confirm screen gets the chosen goods as a JSON string in the goodsList extra,
            // carrying id 101 and the number 2 set earlier.
            JSONArray ordered = JSONArray.parseArray(confirm.getIntent().getStringExtra("goodsList"));
            assertEquals(1, ordered.size());
            assertEquals("101", ordered.getJSONObject(0).getString("id"));
            assertEquals("2", ordered.getJSONObject(0).getString("num"));
        } finally {
            server().store.goods("114").remove("isPutway");
        }
    }

    /** Opens the goods and taps 加入购物车, as a guest keeps it on the phone. */
    private static GoodsDetailActivity addToCart(String goodsId) {
        // goodsId is passed as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", goodsId);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        String name = server().store.goods(goodsId).getString("fullName");
        // Waiting for the store's name of the goods on screen ensures the detail answer is in
        // before the add button is tapped.
        await("the goods " + goodsId, () -> texts(detail.getWindow().getDecorView()).contains(name));
        detail.findViewById(R.id.tv_add_shop_cart).performClick();
        return detail;
    }

    /**
     * Takes pairs of goods id and number; an odd count throws ArrayIndexOutOfBoundsException.
     * Every item gets "0" as its activity and present ids.
     */
    private static JSONArray cartItems(Object... goodsAndNums) {
        JSONArray items = new JSONArray();
        for (int i = 0; i < goodsAndNums.length; i += 2) {
            items.add(new JSONObject().fluentPut("goodsId", goodsAndNums[i]).fluentPut("num", goodsAndNums[i + 1])
                    .fluentPut("activityId", "0").fluentPut("activityType", "0").fluentPut("presentGoodsId", "0"));
        }
        return items;
    }

    private static int cartNum(JSONObject user, String goodsId) {
        // Returns the number of the first entry with that goods id, or 0 when there is none; the
        // cast expects every entry to be a JSONObject.
        for (Object o : Store.list(user, "cart")) {
            if (((JSONObject) o).getString("goodsId").equals(goodsId)) {
                return ((JSONObject) o).getIntValue("num");
            }
        }
        return 0;
    }

    /** Taps 全选 (the rows have an ll_cb of their own). */
    private static void selectAll(Activity screen) {
        ((View) screen.findViewById(R.id.cb_select_all).getParent()).performClick();
    }

    /** The cart row that shows this goods. */
    private static View row(Activity screen, String name) {
        // Only rows that have child views are searched, which is why the class asks for a tall
        // screen so every row is laid out.
        ListView list = screen.findViewById(R.id.cart_goods_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the texts of all rows, so a missing name shows what was listed instead.
        throw new AssertionError("no row " + name + " in " + texts(list));
    }
}
