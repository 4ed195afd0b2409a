/*
 * Checks that each row of the balance screen's more-menu starts the screen its label names. For
 * every row the popup is opened again, the row is found by its TextView text, and the started
 * intent is read from the application's shadow.
 */
package com.app.xmy.jobs;

import static com.app.xmy.ShopTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xmy.R;
import com.app.xmy.ui.activity.CollectionActivity;
import com.app.xmy.ui.activity.FootPrintActivity;
import com.app.xmy.ui.activity.MainActivity;
import com.app.xmy.ui.activity.MessageActivity;
import com.app.xmy.ui.activity.MoneyListActivity;
import com.app.xmy.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The more-menu of a title bar; each row opens the screen its label names. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    @Test
    public void eachRowOfTheBalanceScreensMenuOpensWhatItsLabelSays() {
        logIn("13907000601", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
        MoneyListActivity balance = Robolectric.buildActivity(MoneyListActivity.class).setup().get();
        // Each pair is a menu label and the activity that tapping it must start; the label also
        // serves as the failure message.
        String[][] rows = {
                {"消息", MessageActivity.class.getName()},
                {"搜索", SearchActivity.class.getName()},
                {"我的收藏", CollectionActivity.class.getName()},
                {"我的足迹", FootPrintActivity.class.getName()},
                {"首页", MainActivity.class.getName()},
        };
        for (String[] row : rows) {
            // The menu is opened afresh each round and the latest popup is read, so every tap
            // works on a new menu.
            balance.findViewById(R.id.iv_more).performClick();
            ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (row[0].equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                    menu.getChildAt(i).performClick();
                }
            }
            assertEquals(row[0], row[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // At least one of the taps also finishes the balance screen itself.
        assertTrue(balance.isFinishing());
    }
}
