/*
 * Builds the picker from the province assets, shows it, taps one row in each of its three list
 * columns and then the 确定 view, and checks what the select callback wrote into the test's fields.
 * Views are found by walking the dialog's view tree.
 */
package com.app.xmy.address;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The region picker over assets/province.json, read the way PersonInfoActivity reads it: tapping a
 * province, a city and a district and then "确定" gives back exactly those three.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsPickerViewTest {

    /**
     * Set by the picker's callback and read by the assertions afterwards.
     */
    private String province;
    private String city;
    private String area;

    @Test
    public void givesThePickedProvinceCityAndDistrict() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String json = new GetJsonDataUtil().getJson(activity, "province.json");
        // The anonymous TypeToken subclass keeps the generic List<JsonBean> type, which Gson needs
        // to build JsonBean elements.
        List<JsonBean> options1Items = new Gson().fromJson(json, new TypeToken<List<JsonBean>>() {
        }.getType());
        List<List<String>> options2Items = new ArrayList<>();
        List<List<List<String>>> options3Items = new ArrayList<>();
        // Builds three parallel lists, cities per province and areas per city per province, so the
        // callback's indices o1, o2 and o3 reach the same names.
        for (JsonBean p : options1Items) {
            List<String> cities = new ArrayList<>();
            List<List<String>> areas = new ArrayList<>();
            for (JsonBean.CityBean c : p.getCityList()) {
                cities.add(c.getName());
                areas.add(new ArrayList<>(c.getArea()));
            }
            options2Items.add(cities);
            options3Items.add(areas);
        }

        OptionsPickerView picker = new OptionsPickerView.Builder(activity, (o1, o2, o3, v) -> {
            province = options1Items.get(o1).getPickerViewText();
            city = options2Items.get(o1).get(o2);
            area = options3Items.get(o1).get(o2).get(o3);
        }).setTitleText("城市选择").setContentTextSize(20).setOutSideCancelable(true).build();
        picker.setPicker(options1Items, options2Items, options3Items);
        picker.show();

        // The picker's dialog is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<ListView> columns = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        collect(root, columns, texts);
        // There must be exactly three list columns: province, city and district.
        assertEquals(3, columns.size());

        // Taps go in order, each looking only at the rows laid out in its column at that moment.
        tap(columns.get(0), "四川省");
        tap(columns.get(1), "绵阳市");
        tap(columns.get(2), "游仙区");
        for (TextView tv : texts) {
            // Every TextView reading 确定 is clicked; the loop does not stop at the first.
            if ("确定".contentEquals(tv.getText())) {
                tv.performClick();
            }
        }

        assertEquals("四川省", province);
        assertEquals("绵阳市", city);
        assertEquals("游仙区", area);
    }

    /** Taps the row of the column that shows text. */
    private static void tap(ListView column, String text) {
        // Runs pending main-looper work, such as layout, before reading the column's rows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView row = (TextView) column.getChildAt(i);
            if (text.contentEquals(row.getText())) {
                // The child index counts from the first visible row: with row 3 first visible,
                // child 2 is position 5.
                int position = column.getFirstVisiblePosition() + i;
                column.performItemClick(row, position, column.getItemIdAtPosition(position));
                return;
            }
        }
        // Only rows currently laid out are searched, so a row off screen fails here.
        throw new AssertionError(text + " not shown");
    }

    private static void collect(View view, List<ListView> columns, List<TextView> texts) {
        // ListView is checked before ViewGroup, so a list's rows are not collected as texts.
        if (view instanceof ListView) {
            columns.add((ListView) view);
        } else if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), columns, texts);
            }
        }
    }
}
