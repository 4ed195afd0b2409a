/*
 * Drives SearchTagsActivity under Robolectric with the test server. It covers the hot words, the
 * suggestions shown as the box changes, and the search history. A member's history is kept on the
 * server; a guest's is kept in SharedPreferencesUtil's search list. It also checks the
 * SearchAllActivity each search starts. open() must run first, since box(), type() and history()
 * read the screen it stores in search. Each search is read back through ScreenTaps.started(),
 * which takes every start so far, so each check sees only the latest one.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static com.app.xmy.jobs.ScreenTaps.started;
import static com.app.xmy.jobs.ScreenTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.SearchAllActivity;
import com.app.xmy.ui.activity.SearchTagsActivity;
import com.app.xmy.util.PreferenceManager;
import com.app.xmy.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.Store;

/** The search words screen (SearchTagsActivity): hot words, suggestions, history kept on the server or the phone, then the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTagsTest {

    private SearchTagsActivity search;

    @Test
    public void memberSearchesKeepsTheWordsAndClearsThem() {
        String phone = "13901000401";
        logIn(phone, "abc12345");
        JSONObject user = server().store.userByPhone(phone);
        open();
        assertTrue(texts(search.findViewById(R.id.tagview)).containsAll(Arrays.asList("苹果", "大米", "车厘子")));
        // The member's history starts empty.
        assertEquals(Collections.emptyList(), history());

        // Suggestions for what is typed; picking one searches it.
        type("大米");
        // The suggestions must match exactly and in this order, the typed word among them.
        await("the suggestions", () -> texts(search.findViewById(R.id.goods_news_list))
                .equals(Arrays.asList("东北长粒香大米 10kg", "大米", "五常稻花香大米 5kg")));
        tap(search.findViewById(R.id.goods_news_list), "五常稻花香大米 5kg");
        assertEquals("五常稻花香大米 5kg", searched());
        // Picking a suggestion also clears the box.
        assertEquals("", box().getText().toString());

        // A typed word, then its results.
        type("车厘子");
        // The cancel button searches the text in the box.
        search.findViewById(R.id.cancel).performClick();
        Intent word = started();
        assertEquals("车厘子", word.getStringExtra("goodsName"));
        // The screen shows both words, and the server keeps them; words() returns them newest
        // first.
        await("the history", () -> history().size() == 2 && history().containsAll(Arrays.asList("车厘子", "五常稻花香大米 5kg")));
        assertEquals(Arrays.asList("车厘子", "五常稻花香大米 5kg"), words(user));
        // The results screen is built from the intent the search started, so it searches the same
        // word.
        SearchAllActivity results = Robolectric.buildActivity(SearchAllActivity.class, word).setup().get();
        await("the results", () -> texts(results.getWindow().getDecorView()).toString().contains("进口车厘子 2斤装"));

        tap(search.findViewById(R.id.tagview_history), "车厘子");
        assertEquals("车厘子", searched());
        // Clearing empties both the screen and the member's history on the server.
        search.findViewById(R.id.delete).performClick();
        await("the history cleared", () -> history().isEmpty());
        assertEquals(Collections.emptyList(), words(user));
    }

    @Test
    public void guestsWordsStayOnThePhoneUntilTheyLogIn() {
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        PreferenceManager.getInstance().deleteMemberInfo();
        open();
        // An empty box searches the suggested word.
        search.findViewById(R.id.cancel).performClick();
        assertEquals("红富士苹果", searched());
        await("the history", () -> history().equals(Collections.singletonList("红富士苹果")));
        assertEquals(Collections.singletonList("红富士苹果"), SharedPreferencesUtil.getListData("search", String.class));
        search.findViewById(R.id.delete).performClick();
        assertEquals(Collections.emptyList(), history());
        assertEquals(Collections.emptyList(), SharedPreferencesUtil.getListData("search", String.class));

        // A hot word is searched but not kept on the phone.
        tap(search.findViewById(R.id.tagview), "水饺");
        assertEquals("水饺", searched());
        type("矿泉水");
        search.findViewById(R.id.cancel).performClick();
        await("the history", () -> history().equals(Collections.singletonList("矿泉水")));

        // The next time a member opens the screen the phone's words go to the server.
        String phone = "13901000402";
        logIn(phone, "abc12345");
        open();
        // Opening the screen as a member sends the phone's words to the server and empties the
        // local list.
        await("the words sent", () -> SharedPreferencesUtil.getListData("search", String.class).isEmpty());
        assertEquals(Collections.singletonList("矿泉水"), words(server().store.userByPhone(phone)));
    }

    /** Opens the screen as the search box of the home tab does. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTagsActivity.class);
        search = Robolectric.buildActivity(SearchTagsActivity.class, intent).setup().get();
        // The hint changes once the hot words arrive, so it marks the screen as loaded; the short
        // pass then lets any further answers land.
        await("the hot words", () -> "红富士苹果".equals(box().getHint().toString()));
        pass(Duration.ofMillis(50));
    }

    private EditText box() {
        return search.findViewById(R.id.iv_search_nav);
    }

    private void type(String text) {
        box().setText(text);
        // The pass gives the app time to respond to the change, such as by asking for suggestions.
        pass(Duration.ofMillis(50));
    }

    /** The history tags shown (after the answers so far). */
    private List<String> history() {
        // Passing time first lets pending answers update the tags before they are read.
        pass(Duration.ofMillis(50));
        return texts(search.findViewById(R.id.tagview_history));
    }

    /** The user's search history on the server, newest first. */
    private static List<String> words(JSONObject user) {
        List<String> words = new ArrayList<>();
        for (Object o : Store.list(user, "searchHistory")) {
            words.add(((JSONObject) o).getString("keyWords"));
        }
        // Reversing turns the stored order into newest first: after searching 五常稻花香大米 5kg and then
        // 车厘子, 车厘子 comes first.
        Collections.reverse(words);
        return words;
    }

    /** The word of the results screen the app started last. */
    private static String searched() {
        Intent started = started();
        // Fails unless the last activity started was the results screen.
        assertEquals(SearchAllActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("goodsName");
    }
}
