/*
 * Adds only a shorter setter name to ListView; the three constructors cover creation in code and
 * from XML, with or without a default style.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The suggestion list of the search screen's autocomplete popup: rows come from setAdapter, and a
 * tapped row goes to the listener given to setOnItemClick.
 */
public class CustomAutoCompleteView extends ListView {

    public CustomAutoCompleteView(Context context) {
        super(context);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        // setOnItemClickListener keeps only one listener, so this replaces any listener set
        // before.
        setOnItemClickListener(listener);
    }
}
