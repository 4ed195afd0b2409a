/*
 * One-method callback: the implementer gets the root of the inflated layout and looks up and wires
 * its own views there.
 */
package com.app.xmy.address;

import android.view.View;

/**
 * Called once with the view inflated from a picker's custom layout (TimePickerView.Builder
 * setLayoutRes), so the caller can wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
