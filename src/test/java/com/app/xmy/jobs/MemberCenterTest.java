/*
 * Drives the member centre and the points list against the shop server after a member logs in. The
 * first test follows one member through signing in, reopening the centre the same day, opening a
 * points goods and a member right. The second earns points through a direct server call and checks
 * that the list shows the earning.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.await;
import static com.app.xmy.ShopTestSupport.leaveBeforeTheAnswers;
import static com.app.xmy.ShopTestSupport.logIn;
import static com.app.xmy.ShopTestSupport.next;
import static com.app.xmy.ShopTestSupport.ok;
import static com.app.xmy.ShopTestSupport.server;
import static com.app.xmy.ShopTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.app.xmy.R;
import com.app.xmy.ui.activity.GoodsDetailActivity;
import com.app.xmy.ui.activity.MemberCenterActivity;
import com.app.xmy.ui.activity.MemberRightWebViewActivity;
import com.app.xmy.ui.activity.ScoreListActivity;
import com.app.xmy.ui.fragment.MemberScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The member centre (sign in, points goods, member rights) and the points list. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    /**
     * Builds and sets up a fresh centre on each call, so the second open loads its state from the
     * server again.
     */
    private static MemberCenterActivity openCentre() {
        return Robolectric.buildActivity(MemberCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberCenterActivity.class)).setup().get();
    }

    @Test
    public void signingInEarnsPointsOnceAndTheCentreLeadsToGoodsAndRights() {
        logIn("13906000001", "pass1234");
        JSONObject user = server().store.userByPhone("13906000001");
        MemberCenterActivity centre = openCentre();
        View screen = centre.getWindow().getDecorView();
        // The points goods label shows the centre's data has arrived before the sign button is
        // tapped.
        await("the points goods", () -> texts(screen).contains("300积分"));
        centre.findViewById(R.id.btn_sign).performClick();
        await("the sign-in", () -> texts(screen).contains("已签到") && texts(screen).contains("积分：10"));
        // The sign-in adds 10 points on the server, matching the label now shown.
        assertEquals(10, user.getIntValue("points"));

        // Opened again the same day, the centre knows the member signed and sends no second sign-in.
        MemberCenterActivity again = openCentre();
        await("the signed state", () -> texts(again.getWindow().getDecorView()).contains("已签到"));
        again.findViewById(R.id.btn_sign).performClick();
        // The wait runs until 500 ms have passed, giving any answer to a second sign-in time to
        // arrive. Any dialog must then lack the refusal text.
        long until = System.currentTimeMillis() + 500;
        await("a moment", () -> System.currentTimeMillis() > until);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused == null || !texts(refused.getWindow().getDecorView()).contains("今天已经签到过了"));

        // A points goods opens its detail inside the points activity.
        GridView grid = null;
        // Several MemberScoreFragment pages can be present, and only the one whose type argument
        // is 1 is used; if none matches, grid stays null and the click below throws.
        for (Fragment page : centre.getSupportFragmentManager().getFragments()) {
            if (page instanceof MemberScoreFragment && "1".equals(page.getArguments().getString("type"))) {
                grid = page.getView().findViewById(R.id.grid_member);
            }
        }
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));
        // The detail carries the points activity's id alongside the goods id.
        assertEquals("1", detail.getStringExtra("activityId"));

        centre.findViewById(R.id.rb_score).performClick();
        MemberRightWebViewActivity right = next(MemberRightWebViewActivity.class);
        await("the right's page", () -> texts(right.getWindow().getDecorView()).contains("积分权益"));

        leaveBeforeTheAnswers(MemberCenterActivity.class, new Intent());
    }

    @Test
    public void thePointsListShowsEachEarning() {
        String token = logIn("13906000002", "pass1234");
        // Signing directly through the server gives this member one earning of 10 before the list
        // opens, which must then show it as +10.
        ok(server().call("/point/sign", new JSONObject(), token));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreListActivity.class);
        intent.putExtra("score", "10");
        ScoreListActivity list = Robolectric.buildActivity(ScoreListActivity.class, intent).setup().get();
        View screen = list.getWindow().getDecorView();
        await("the earning", () -> texts(screen).contains("+10") && texts(screen).contains("获得"));
    }
}
