/*
 * bind adapts the coupon Container to DropdownListView.Container. An anonymous adapter forwards
 * each call and swaps in this list as the view argument, so the coupon screen receives a
 * DropdownListViewCoupon without casting. The list, the button and the last argument go to
 * DropdownListView.bind unchanged.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.app.xmy.ui.view.fitler.DropdownItemObject;
import com.app.xmy.ui.view.fitler.DropdownListView;

import java.util.List;

/**
 * The option list of the coupon screen. It works as DropdownListView; only its Container is
 * told about this list type, so the coupon screen can compare it with its own fields.
 */
public class DropdownListViewCoupon extends DropdownListView {

    public DropdownListViewCoupon(Context context) {
        super(context);
    }

    public DropdownListViewCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownListViewCoupon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The button is typed as DropdownButtonCoupon but handed on as a plain DropdownButton;
     * container must not be null, because each forwarded call uses it without a check.
     */
    public void bind(List<? extends DropdownItemObject> list, DropdownButtonCoupon button, final Container container, int local) {
        super.bind(list, button, new DropdownListView.Container() {
            @Override
            public void show(DropdownListView view) {
                // The base's view argument is ignored and this list is passed instead.
                container.show(DropdownListViewCoupon.this);
            }

            @Override
            public void hide() {
                container.hide();
            }

            @Override
            public void onSelectionChanged(DropdownListView view) {
                container.onSelectionChanged(DropdownListViewCoupon.this);
            }
        }, local);
    }

    public interface Container {
        void show(DropdownListViewCoupon view);

        void hide();

        void onSelectionChanged(DropdownListViewCoupon view);
    }
}
