/*
 * The Builder collects a layout id and a cancelable flag. show then makes the dialog with the
 * alert_dialog style, sets the layout and shows it, and only after that do the layout's views
 * exist for getView. The constructor is private, so the Builder is the only way to make one.
 */
package com.app.xmy.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.app.xmy.R;

/**
 * A dialog that shows a layout as it is, in the middle of the dimmed screen, with no frame of its
 * own. It is made by its Builder; the caller then finds the layout's views with getView and sets
 * their texts and listeners.
 */
public class BaseDialog extends Dialog {

    private BaseDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    /** The view with this id in the dialog's layout, typed as the caller needs it. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The cast is unchecked: a wrong type fails with ClassCastException where the caller
        // assigns the result, and an id not in the layout gives null.
        return (V) findViewById(viewId);
    }

    public static class Builder {

        private final Context mContext;
        /**
         * Starts at 0, which names no layout, so setContentView must be called before show.
         */
        private int mLayoutId;
        private boolean mCancelable = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContentView(int layoutId) {
            this.mLayoutId = layoutId;
            return this;
        }

        /** Whether back and a tap beside the dialog close it; true unless set. */
        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /** Makes the dialog, shows it and returns it. */
        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mLayoutId);
            dialog.setCancelable(mCancelable);
            // One flag controls both the back key and a tap outside.
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.show();
            return dialog;
        }
    }
}
