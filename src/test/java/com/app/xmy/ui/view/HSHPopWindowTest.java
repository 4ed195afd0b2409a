/*
 * Shows HSHPopWindow over a bare activity and taps its rows to check that the callback receives
 * the tapped row's index and that a tap closes the menu.
 */
package com.app.xmy.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.app.xmy.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The callers of the more menu switch on the row index: row i of popupwindow_more reports i. */
@RunWith(RobolectricTestRunner.class)
public class HSHPopWindowTest {

    @Test
    public void tappedRowReportsItsIndexAndClosesTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        // The anchor is set as the content view so that it is attached to a window the popup can
        // show over.
        activity.setContentView(anchor);
        List<Integer> clicked = new ArrayList<>();
        HSHPopWindow menu = new HSHPopWindow(activity, R.layout.popupwindow_more, clicked::add, false);
        ViewGroup rows = (ViewGroup) menu.getContentView();

        menu.showPopupWindow(anchor);
        rows.getChildAt(3).performClick();
        // The menu is shown again because the first tap closed it.
        menu.showPopupWindow(anchor);
        rows.getChildAt(5).performClick();

        assertEquals(6, rows.getChildCount());
        assertEquals(java.util.Arrays.asList(3, 5), clicked);
        assertFalse(menu.isShowing());
    }
}
