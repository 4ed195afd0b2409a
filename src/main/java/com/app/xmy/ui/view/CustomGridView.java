/*
 * Declares no behaviour of its own: each constructor forwards to AutoMeasureHeightGridView, so all
 * measuring and drawing are inherited unchanged.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmy.ui.view.fitler.AutoMeasureHeightGridView;

/**
 * Grid that shows all its rows at full height, for use inside a ScrollView or a list row; the
 * measuring is the one of AutoMeasureHeightGridView.
 */
public class CustomGridView extends AutoMeasureHeightGridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
