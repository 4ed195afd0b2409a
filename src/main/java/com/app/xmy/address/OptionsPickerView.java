/*
 * Builds, entirely in code, a bottom dialog with a bar (取消, title, 确定) above three PickerColumns.
 * setPicker loads the three levels and checks the first item of each. A tap in column one reloads
 * columns two and three, and a tap in column two reloads column three. 确定 passes the three checked
 * positions and the button to the listener, then dismisses. The constructor is private, so
 * instances come only from Builder.
 */
package com.app.xmy.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Three linked columns shown at the bottom of the screen (province, its cities, the city's
 * districts); "确定" hands the picked indexes to the listener and closes.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Dialog dialog;
    private final PickerColumn column1;
    private final PickerColumn column2;
    private final PickerColumn column3;
    /**
     * Set by setPicker and read by the cascade handlers. The columns hold no items before
     * setPicker, so no tap can reach the handlers earlier.
     */
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    private OptionsPickerView(final Builder builder) {
        Context context = builder.context;
        // 16 dp in pixels: at density 3.0 this is 48 px, used on every side of each bar text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", padding);
        TextView title = barText(context, builder.title, padding);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        final TextView submit = barText(context, "确定", padding);
        bar.addView(cancel);
        // Weight 1 with zero width gives the title all the space left over, which keeps 取消 at the
        // left edge and 确定 at the right.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        column1 = new PickerColumn(context, this::onPicked1);
        column2 = new PickerColumn(context, this::onPicked2);
        // A third-column tap needs no cascade, because its position is read only when 确定 is
        // pressed.
        column3 = new PickerColumn(context, index -> {
        });
        for (PickerColumn column : new PickerColumn[]{column1, column2, column3}) {
            // Styled before any items exist, so the first bind already uses these colours and this
            // size.
            column.setStyle(builder.dividerColor, builder.textColorCenter, builder.contentTextSize);
            wheels.addView(column);
        }
        root.addView(wheels);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            // The positions index the lists given to setPicker: (2, 0, 1) means
            // options1Items.get(2), options2Items.get(2).get(0) and
            // options3Items.get(2).get(0).get(1).
            builder.listener.onOptionsSelect(column1.getPicked(), column2.getPicked(), column3.getPicked(), submit);
            dismiss();
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // When true, a tap outside closes the dialog without calling the listener, as 取消 does.
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A new first-column pick shows its second-column items and the first one's third-column items. */
    private void onPicked1(int index) {
        // Picking index 3 shows options2Items.get(3) and options3Items.get(3).get(0), both checked
        // at 0, so every province needs at least one city.
        column2.setItems(texts(options2Items.get(index)), 0);
        column3.setItems(texts(options3Items.get(index).get(0)), 0);
    }

    private void onPicked2(int index) {
        // The province comes from column one's checked position, so column two's index only has
        // meaning under that province.
        column3.setItems(texts(options3Items.get(column1.getPicked()).get(index)), 0);
    }

    private static TextView barText(Context context, String text, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.GRAY);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    /** Item texts: a province shows getPickerViewText(), anything else its toString(). */
    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            // A JsonBean shows its name, and any other item, such as a String, shows
            // String.valueOf(item).
            texts.add(item instanceof JsonBean ? ((JsonBean) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }

    /**
     * options2Items.get(i) are the items under options1Items.get(i), and options3Items.get(i).get(j)
     * those under options2Items.get(i).get(j). Starts on the first item of each column.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        column1.setItems(texts(options1Items), 0);
        // get(0) on both outer levels requires at least one province, and the first province must
        // have at least one city.
        column2.setItems(texts(options2Items.get(0)), 0);
        column3.setItems(texts(options3Items.get(0).get(0)), 0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Defaults: an empty title, light grey dividers, black checked text, 18 sp items, and
         * closing on an outside tap.
         */
        private String title = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Text size of the items, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
