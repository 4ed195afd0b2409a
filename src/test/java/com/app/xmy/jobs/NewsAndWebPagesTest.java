/*
 * Covers the news list and a news page, topic web pages and their links, the register screen's
 * terms page and a plain web page, all against the test server's seeded data. Screens are built
 * with Robolectric. texts() and the WebView shadow then show what was loaded. The paging test adds
 * news to the shared seed and takes it out again in a finally block, so the other tests see the
 * seed unchanged.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.pass;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.bean.NewsList;
import com.app.xmy.ui.activity.CommonWebViewActivity;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.NewsDetailActivity;
import com.app.xmy.ui.activity.NewsListActivity;
import com.app.xmy.ui.activity.RegisterActivity;
import com.app.xmy.ui.activity.WebViewActivity;
import com.app.xmy.ui.activity.WebViewDetailActivity;
import com.app.xmy.util.PreferenceManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The news list and a news page, the topic web pages, the terms page and a plain web page. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndWebPagesTest {

    @Test
    public void aNewsItemOpensItsPage() {
        server();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.news_recycle_view);
        // At least three titles must be in, the opening-sale item among them, before a row is
        // tapped.
        await("the news titles", () -> texts(rows).contains("新店开业，全场满减") && texts(rows).size() >= 3);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        NewsDetailActivity page = next(NewsDetailActivity.class);
        await("the news page", () -> texts(page.getWindow().getDecorView()).contains("新店开业，全场满减"));
        WebView body = page.findViewById(R.id.news_webview);
        // The news body is loaded as HTML data rather than by url, so the shadow's last
        // loadDataWithBaseURL holds it exactly.
        assertEquals("<p>新店开业期间，全场满99减10。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void loadingMoreNewsShowsEachItemOnce() {
        // Items added to this seed array are taken out again in the finally block below.
        JSONArray news = server().store.seed.getJSONArray("news");
        int seeded = news.size();
        // Adds 19 items with ids "971" up to "9719". With n seeded items, all n + 19 must end up
        // in the list.
        for (int i = 1; i <= 19; i++) {
            news.add(new JSONObject().fluentPut("id", "97" + i).fluentPut("title", "促销公告" + i).fluentPut("text", "<p>" + i + "</p>"));
        }
        try {
            NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.news_recycle_view);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
            // Each round waits until more than 0, then 10, then 20 items are in, and scrolls to
            // the last row so the list asks for more.
            for (int shown = 0; shown < 3; shown++) {
                int count = shown;
                await("a page of news", () -> adapter.getData().size() > count * 10);
                rows.scrollToPosition(adapter.getItemCount() - 1);
                pass(Duration.ofMillis(500));
            }
            Set<String> ids = new HashSet<>();
            for (Object item : adapter.getData()) {
                ids.add(((NewsList.DataBean.NewsBean) item).getId());
            }
            // Both counts must equal the seed size: every item arrived and none arrived twice.
            assertEquals(news.size(), adapter.getData().size());
            assertEquals(news.size(), ids.size());
        } finally {
            // Removes from the end only what this test added, back to the seeded count.
            while (news.size() > seeded) {
                news.remove(news.size() - 1);
            }
        }
    }

    @Test
    public void aMissingNewsItemShowsTheServersMessage() {
        server();
        Robolectric.buildActivity(NewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewsDetailActivity.class).putExtra("newsId", "999")).setup();
        await("the server's answer", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新闻不存在"));
    }

    @Test
    public void aTopicPageCarriesTheTokenAndSendsItsLinksThroughTheAppsRouting() {
        String token = logIn("13907000301", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity topic = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", "http://m.shop.example/activity/summer").putExtra("title", "专题活动")).setup().get();
        WebView web = topic.findViewById(R.id.web_about_us);
        // A topic url gets flag=app and the member's token appended as its query.
        assertEquals("http://m.shop.example/activity/summer?flag=app&token=" + token, shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(topic.getWindow().getDecorView()).contains("专题活动"));

        // A goods link in the page starts the goods screen with its id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/goods/goodsInfo?goodsId=1001");
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("goodsId"));

        // A page that is no topic page gets no token, and its own query is dropped.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/help/delivery?from=topic");
        WebView plain = next(WebViewActivity.class).findViewById(R.id.web_about_us);
        assertEquals("http://m.shop.example/help/delivery?flag=app&token=", shadowOf(plain).getLastLoadedUrl());
    }

    @Test
    public void theRegisterScreensTermsLinkShowsTheTermsFromTheServer() {
        server();
        PreferenceManager.getInstance().deleteUserInfo();
        // The stored user info is removed first, so the register screen opens as it does for a
        // visitor.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_protocol).performClick();
        WebViewDetailActivity terms = next(WebViewDetailActivity.class);
        await("the terms", () -> texts(terms.getWindow().getDecorView()).contains("用户协议"));
        WebView web = terms.findViewById(R.id.web_about_us);
        // The terms arrive as HTML data; only one sentence of them is checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即表示您同意遵守本平台的各项规则。"));
    }

    @Test
    public void aPlainWebPageWithoutAnAddressShowsNoContent() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty url leaves the page showing its no-content text, while the title is still
        // shown.
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(app, CommonWebViewActivity.class).putExtra("url", "").putExtra("title", "帮助")).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("暂无内容"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("帮助"));
    }
}
