/*
 * Builds the dialog around a single ImageView that Glide fills from the URL; that view is the
 * whole content, so the dialog's size follows the picture.
 */
package com.app.xmy.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.xmy.R;
import com.bumptech.glide.Glide;

/**
 * A picture floating over the dimmed screen with no frame around it (MainActivity shows the
 * coupon activity's picture to a guest). A tap on the picture or beside it closes it.
 */
public class TransparentDialog extends Dialog {

    public TransparentDialog(Context context, String imageUrl) {
        super(context, R.style.alert_dialog);
        ImageView image = new ImageView(context);
        // Keeps the picture's aspect ratio when it is scaled to fit.
        image.setAdjustViewBounds(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Glide loads in the background and sets the image when it is ready, so the dialog may
        // first show empty.
        Glide.with(context).load(imageUrl).into(image);
        setContentView(image);
        setCanceledOnTouchOutside(true);
    }
}
