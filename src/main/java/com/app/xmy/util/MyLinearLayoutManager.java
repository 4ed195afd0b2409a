/*
 * Adds nothing to LinearLayoutManager; the single constructor keeps its default vertical,
 * non-reversed layout.
 */
package com.app.xmy.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The vertical LinearLayoutManager of the order list. */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
