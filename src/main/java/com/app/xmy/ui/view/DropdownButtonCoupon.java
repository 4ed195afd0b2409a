/*
 * Adds no behaviour: its three constructors only forward to DropdownButton, for creation from code
 * or XML.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmy.ui.view.fitler.DropdownButton;

/**
 * The filter button of the coupon screen; it looks and behaves like DropdownButton and is the
 * button a DropdownListViewCoupon is bound to.
 */
public class DropdownButtonCoupon extends DropdownButton {

    public DropdownButtonCoupon(Context context) {
        super(context);
    }

    public DropdownButtonCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownButtonCoupon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
