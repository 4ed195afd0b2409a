/*
 * Shows a short toast centred on the screen rather than at the default position, for any context
 * and text.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's short message: a toast in the middle of the screen.
 */
public class ToastView {

    public static void show(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
