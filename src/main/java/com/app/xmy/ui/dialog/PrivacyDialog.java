/*
 * The constructor only stores the text and the hide flag. onCreate runs when the dialog is first
 * shown; it inflates privacy_dialog and applies the stored values. onStart replays the modal_in
 * animation on the content view each time the dialog is shown. All taps go through one onClick,
 * which picks the listener by view id.
 */
package com.app.xmy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.xmy.R;

/**
 * Privacy notice asked again when the user declines: the message with a cancel ("不同意") and a
 * confirm ("同意") button, each handing the dialog to its listener. Animates in like CommonDialog.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;
    /**
     * This is the window's content view, the part animated in onStart; it is set in onCreate,
     * which runs before onStart.
     */
    private View mDialogView;
    private String content;
    private boolean isHideCancelBtn;

    /**
     * msg and isHide are kept until onCreate builds the views; isHide hides the cancel button.
     */
    public PrivacyDialog(Context context, String msg, boolean isHide) {
        super(context, R.style.alert_dialog);
        content = msg;
        isHideCancelBtn = isHide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        View cancel = findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(this);
        if (isHideCancelBtn) {
            // Both views get GONE, so they take no space in the layout.
            cancel.setVisibility(View.GONE);
            findViewById(R.id.divider_line).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.content)).setText(content);
    }

    public PrivacyDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /**
     * The setters return the dialog for chaining; listeners are read at click time, so they may be
     * set before or after show.
     */
    public PrivacyDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Without a listener a tap does nothing. With one, the dialog stays open unless the
            // listener dismisses it, because onClick itself never dismisses.
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDialogView.startAnimation(OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in));
    }

    public interface OnSweetClickListener {
        void onClick(PrivacyDialog dialog);
    }
}
