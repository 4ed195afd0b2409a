/*
 * A single-choice ListView used as one picker column. A tap checks the row and reports its
 * position to the owner. The owner fills the column through setItems, which swaps the backing list
 * only when the texts differ, and reads the pick back through getPicked.
 */
package com.app.xmy.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of OptionsPickerView and TimePickerView: a list of texts of which one is picked by a
 * tap; the picked one is drawn in the centre colour, the others in grey.
 */
class PickerColumn extends ListView {

    interface OnPickListener {
        void onPick(int index);
    }

    /**
     * The adapter's backing list; setItems edits it in place so the adapter sees each change.
     */
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private int textColorCenter = Color.BLACK;
    private int textSize = 18;

    PickerColumn(Context context, final OnPickListener listener) {
        super(context);
        // Zero width with weight 1 shares the row evenly among the columns, and the height is
        // fixed at 200 dp.
        setLayoutParams(new LinearLayout.LayoutParams(0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics()), 1));
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv.setTextColor(isItemChecked(position) ? textColorCenter : Color.GRAY);
                return tv;
            }
        };
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            // Checked before the listener runs, so the owner's getPicked already returns this
            // position.
            setItemChecked(position, true);
            listener.onPick(position);
        });
    }

    /**
     * Requests no redraw, so the new style shows from the next bind.
     */
    void setStyle(int dividerColor, int textColorCenter, int textSize) {
        setDivider(new ColorDrawable(dividerColor));
        setDividerHeight(1);
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
    }

    /**
     * Shows the texts with the one at selected picked; a changed list is scrolled to the pick.
     */
    void setItems(List<String> texts, int selected) {
        // List.equals compares element by element, so a list with the same texts keeps its scroll
        // position.
        if (!items.equals(texts)) {
            items.clear();
            items.addAll(texts);
            adapter.notifyDataSetChanged();
            // Scrolls so the pick sits third from the top when it can: selected 5 puts row 3
            // first, and 0 or 1 start at row 0.
            setSelection(Math.max(0, selected - 2));
        }
        // Runs even for an unchanged list, so a repeated call still resets the pick.
        setItemChecked(selected, true);
    }

    int getPicked() {
        // Returns -1, ListView's INVALID_POSITION, until a row is first checked.
        return getCheckedItemPosition();
    }
}
