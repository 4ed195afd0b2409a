/*
 * A modal dialog with a message and confirm and cancel buttons that animates in when it starts and
 * out when it closes. The constructors only store the text and the hide-cancel flag; onCreate
 * inflates dialog_common, finds the views and applies both. Because of that, the view setters
 * (setTextContent, setCancelText, setConfirmText) only work once onCreate has run, that is after
 * show(). Every close goes through dismissWithAnimation, which records whether it was a cancel,
 * plays a window fade and the modal_out animation, and performs the real cancel or dismiss when
 * that animation ends.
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

public class CommonDialog extends Dialog implements View.OnClickListener {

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
     * Written by dismissWithAnimation and read when modal_out ends, to choose between
     * super.cancel() and super.dismiss().
     */
    private boolean mCloseFromCancel;

    public static final int NORMAL_TYPE = 0;

    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private String content;
    private boolean isHideCancelBtn;

    public CommonDialog(Context context) {
        this(context, NORMAL_TYPE);
    }


    /**
     * msg and isHide are held until onCreate, which applies them to the views.
     */
    public CommonDialog(Context context, String msg, boolean isHide) {
        this(context, NORMAL_TYPE);
        content = msg;
        isHideCancelBtn = isHide;
    }

    /**
     * Every constructor ends here and applies the alert_dialog style.
     */
    public CommonDialog(Context context, int alertType) {
        super(context, R.style.alert_dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        // The window's content frame, on which the in and out animations run.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        mConfirmButton = (Button) findViewById(R.id.btn_confirm);
        mConfirmButton.setOnClickListener(this);
        mCancelButton = (Button) findViewById(R.id.btn_cancel);
        mCancelButton.setOnClickListener(this);
        View view = findViewById(R.id.divider_line);
        // The cancel button and its divider are hidden together, leaving confirm alone.
        if (isHideCancelBtn) {
            mCancelButton.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        contentView = (TextView) findViewById(R.id.content);

        setTextContent(content);


        // Each frame sets the window alpha to 1 minus the progress, so over 120 ms it fades from 1
        // to 0, reaching 0.5 at the midpoint.
        mOverlayOutAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(lp);
            }
        };
        mOverlayOutAnim.setDuration(120);

        // Both casts require the loaded animation resources to be animation sets.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the frame first keeps it from showing again after the animation; posting
                // runs the real close on a later pass of the message loop instead of inside the
                // animation callback.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // The super calls skip the overridden cancel(), which would otherwise
                            // start dismissWithAnimation(true) again.
                            CommonDialog.super.cancel();
                        } else {
                            CommonDialog.super.dismiss();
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
     * Needs contentView, so it works only after onCreate; before that, getTextContent still
     * returns the text given to the constructor.
     */
    public CommonDialog setTextContent(String text) {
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

    public CommonDialog setCancelText(String text) {
        mCancelButton.setText(text);
        return this;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    public CommonDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }


    public CommonDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public CommonDialog setConfirmClickListener(OnSweetClickListener listener) {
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
            // The cancel button calls its listener when one is set; otherwise it closes the
            // dialog.
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // The fade is started on the confirm button only as a host view; its effect is on the
        // window alpha.
        mConfirmButton.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    protected void onStart() {
        // Runs each time the dialog starts and plays modal_in on the content frame.
        mDialogView.startAnimation(mModalInAnim);
    }

    public interface OnSweetClickListener {
        void onClick(CommonDialog sweetAlertDialog);
    }


}
