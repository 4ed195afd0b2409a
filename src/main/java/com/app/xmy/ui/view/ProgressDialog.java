/*
 * Builds its whole content in code in the constructor: a vertical LinearLayout with a rounded
 * translucent background, a platform ProgressBar and an optional TextView, set as the dialog's
 * content view. The window style comes from R.style.alert_dialog.
 */
package com.app.xmy.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.xmy.R;

/**
 * The loading indicator shown while a request runs: a spinner on a dark rounded square in the
 * middle of the screen, with the message under it when the message is not empty (the callers pass
 * ""). Callers close it with hide().
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, String message) {
        super(context, R.style.alert_dialog);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are scaled by screen density by hand; for example, at density 3 the padding is 60
        // px and the corner radius is 24 px.
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the box is about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(14);
            // Half the box padding separates the message from the spinner.
            text.setPadding(0, padding / 2, 0, 0);
            box.addView(text);
        }
        setContentView(box);
    }
}
