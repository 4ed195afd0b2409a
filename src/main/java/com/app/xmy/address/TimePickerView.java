/*
 * Keeps one Calendar, current, as the picked value: each wheel column shows one field of it, and a
 * pick writes that field back, pulls the date into the allowed range and rebuilds every column
 * from the result. The constructor inflates the caller's layout, lets the CustomListener bind it,
 * adds one PickerColumn per enabled field and wraps the view in a full-width Dialog anchored to
 * the bottom. All columns are rebuilt after each change because the day count follows month and
 * year, and a clamp can move several fields at once. show, dismiss and returnData are independent,
 * and returnData does not close the dialog.
 */
package com.app.xmy.address;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.xmy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date (and time) picker shown at the bottom of the screen: one column per field that setType
 * turns on (year, month, day, hour, minute, second), kept inside the range of setRangDate. The
 * caller's layout (setLayoutRes) holds the buttons; the columns go into its R.id.timepicker row.
 * returnData hands the picked date to the listener; fields without a column keep the values of
 * setDate.
 */
public class TimePickerView {

    /**
     * Called from returnData with a new Date made from the picker state and with the inflated
     * content view.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Index i here lines up with type[i] in the Builder and with LABELS[i]; min, max, onPicked and
     * refreshColumns all take that index, not the Calendar constant.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    /**
     * A clone of the builder's date, or of now; it is the only picked state, written by onPicked
     * and clampToRange and read by every column.
     */
    private final Calendar current;
    private final Dialog dialog;
    private final View contentView;
    private final List<PickerColumn> columns = new ArrayList<>();
    /**
     * Parallel to columns: entry c is the FIELDS index of column c, since disabled fields leave
     * gaps.
     */
    private final List<Integer> columnFields = new ArrayList<>();

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        // Cloning keeps picks from changing the Calendar passed to setDate.
        current = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();

        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        // setLayoutRes must have been called, because layoutRes and customListener are used here
        // without checks, and the layout must contain R.id.timepicker.
        builder.customListener.customLayout(contentView);
        ViewGroup wheels = contentView.findViewById(R.id.timepicker);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int field = i;
                // The column reports the picked item's index, and the captured field says which
                // FIELDS entry that index belongs to.
                PickerColumn column = new PickerColumn(context, index -> onPicked(field, index));
                column.setStyle(builder.dividerColor, Color.BLACK, 18);
                columns.add(column);
                columnFields.add(i);
                wheels.addView(column);
            }
        }
        // An opening date outside the range is moved to the nearer bound before the first display.
        clampToRange();
        refreshColumns();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Smallest value a column of FIELDS[i] shows (its index 0). */
    private int min(int i) {
        if (FIELDS[i] == Calendar.YEAR) {
            return builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        }
        return FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int max(int i) {
        if (FIELDS[i] == Calendar.YEAR) {
            return builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        }
        // For month, hour, minute and second this is fixed (11, 23, 59, 59); for the day it
        // follows current, e.g. 28 while current is in February 2023.
        return current.getActualMaximum(FIELDS[i]);
    }

    /** Sets the field to the picked value; the day is kept, or cut to the last day of the new month. */
    private void onPicked(int i, int index) {
        // Items start at min(i), so with startDate in 2000 the year item at index 5 means 2005.
        int value = min(i) + index;
        int day = FIELDS[i] == Calendar.DAY_OF_MONTH ? value : current.get(Calendar.DAY_OF_MONTH);
        // The day goes to 1 before the field changes so the lenient Calendar cannot roll over:
        // from 31 January 2023, picking February gives 1 February, then the day becomes min(31,
        // 28) = 28 instead of 3 March.
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[i], value);
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A pick can leave the range; the whole instant, time included, is then replaced by the
        // bound.
        clampToRange();
        refreshColumns();
    }

    /**
     * Compares full instants, so a date equal to a bound stays as it is; a null bound is not
     * checked.
     */
    private void clampToRange() {
        if (builder.startDate != null && current.before(builder.startDate)) {
            current.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && current.after(builder.endDate)) {
            current.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    /**
     * Every column's list is rebuilt because its length can change: the day count follows month
     * and year.
     */
    private void refreshColumns() {
        for (int c = 0; c < columns.size(); c++) {
            int i = columnFields.get(c);
            // Calendar months count from 0; the column shows them from 1.
            int shift = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            List<String> texts = new ArrayList<>();
            for (int v = min(i); v <= max(i); v++) {
                // For example, month value 0 is shown as "1月".
                texts.add((v + shift) + LABELS[i]);
            }
            // The selected index is the offset of the current value from min, the inverse of
            // onPicked.
            columns.get(c).setItems(texts, current.get(FIELDS[i]) - min(i));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the date the columns show to the listener. */
    public void returnData() {
        // Does not dismiss the dialog; dismiss must be called separately.
        builder.listener.onTimeSelect(current.getTime(), contentView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        /**
         * Read at indexes 0 to 5 in the constructor, so an array passed to setType needs at least
         * six entries.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private int dividerColor = Color.LTGRAY;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The date the picker opens on. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Either bound may be null; the year column then starts at 1900 or ends at 2100.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a column. */
        public Builder setType(boolean[] type) {
            // The same array is kept, not copied.
            this.type = type;
            return this;
        }

        /** Each item carries its label (年, 月, ...), which is what false asks for. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            // Inflates the layout and builds the dialog at once, so every setter must be called
            // before this.
            return new TimePickerView(this);
        }
    }
}
