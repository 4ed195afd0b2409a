/*
 * A modal dialog like CommonDialog, but built from the dialog_common1 layout: a message with
 * confirm and cancel buttons, animated in on start and out on close. The constructors store the
 * text and hide-cancel flag, and onCreate inflates the layout, looks up the views and applies
 * both. The view setters therefore need onCreate to have run, which happens on show(). Each close
 * sets whether it counts as a cancel, fades the window and plays modal_out, and when that
 * animation ends it calls the superclass cancel or dismiss.
 */
package com.app.xmy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;

import com.app.xmy.R;

public class CommonDialog1 extends Dialog implements View.OnClickListener {

    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;
    private Button mCancelButton;
    private Button mConfirmButton;
    private TextView contentView;
    private String mCancelText;
    private String mConfirmText;
    private View mDialogView;
    private boolean mShowCancel;
    private boolean mShowContent;
    /**
     * Set by dismissWithAnimation; when modal_out ends, it picks super.cancel() if true and
     * super.dismiss() if false.
     */
    private boolean mCloseFromCancel;

    public static final int NORMAL_TYPE = 0;

    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private String content;
    private boolean isHideCancelBtn;

    public CommonDialog1(Context context) {
        this(context, NORMAL_TYPE);
    }


    /**
     * The message and hide flag are held here and only reach the views in onCreate.
     */
    public CommonDialog1(Context context, String msg, boolean isHide) {
        this(context, NORMAL_TYPE);
        content = msg;
        isHideCancelBtn = isHide;
    }

    /**
     * All constructors arrive here and apply the alert_dialog style.
     */
    public CommonDialog1(Context context, int alertType) {
        super(context, R.style.alert_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common1);

        // The content frame of the window; the modal in and out animations are played on it.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mConfirmButton = (Button) findViewById(R.id.btn_confirm);
        mConfirmButton.setOnClickListener(this);
        mCancelButton = (Button) findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(this);
        View view = findViewById(R.id.divider_line);
        // When isHide was true, the cancel button and the divider line both disappear.
        if (isHideCancelBtn) {
            mCancelButton.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        contentView = (TextView) findViewById(R.id.content);

        setTextContent(content);


        // Drives the window alpha down linearly: alpha = 1 − interpolatedTime, so after 60 of the
        // 120 ms it is 0.5 and it reaches 0 at the end.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        mOverlayOutAnim.setDuration(120);

        // The casts only hold if modal_in and modal_out load as animation sets.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The frame is hidden at once so it stays invisible. The actual close is posted so
                // that it runs after the animation callback returns.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // Calling super here avoids the overridden cancel(), which would
                            // restart the out animation.
                            CommonDialog1.super.cancel();
                        } else {
                            CommonDialog1.super.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public String getTextContent() {
        return content;
    }

    /**
     * Writes to contentView, so it works only after onCreate; getTextContent returns the
     * constructor text regardless.
     */
    public CommonDialog1 setTextContent(String text) {
        contentView.setText(text);
        return this;
    }

    public boolean isShowCancelButton() {
        return mShowCancel;
    }

    public boolean isShowContentText() {
        return mShowContent;
    }

    public String getCancelText() {
        return mCancelText;
    }

    public CommonDialog1 setCancelText(String text) {
        mCancelButton.setText(text);
        return this;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    public CommonDialog1 setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }


    public CommonDialog1 setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public CommonDialog1 setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            // The cancel listener is invoked when present; otherwise the dialog closes itself.
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancel() {
        // Back presses and outside touches reach Dialog.cancel(), so they also close with the
        // animation and finish through super.cancel().
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // The confirm button only hosts the fade animation; the change it makes is to the window's
        // alpha.
        mConfirmButton.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    protected void onStart() {
        // Plays modal_in on the content frame every time the dialog starts.
        mDialogView.startAnimation(mModalInAnim);
    }

    public interface OnSweetClickListener {
        void onClick(CommonDialog1 sweetAlertDialog);
    }


}
