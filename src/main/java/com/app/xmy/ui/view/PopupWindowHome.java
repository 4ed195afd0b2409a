/*
 * Wraps a PopupWindow around an inflated layout. The constructor wires a click listener onto each
 * direct child of the layout's root, and showPopupWindow toggles the window against an anchor. The
 * window is dismissed before the listener runs, so the listener acts with the menu already closed.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The "more" menu of the home tab's title bar. It shows the given layout; the children of that
 * layout's root view are its items, and a tap on the child at index i (counted from 0, top to
 * bottom) closes the menu and reports i to the OnItemClickListener. HomeFragment reads 0 as scan,
 * 2 share, 3 messages, 4 collection and 5 the app's QR code.
 */
public class PopupWindowHome extends PopupWindow {

    /**
     * The last argument is passed as false by the only caller, and nothing shows what true would
     * change, so it changes nothing here.
     */
    public PopupWindowHome(Context context, int layoutId, final OnItemClickListener listener, boolean flag) {
        // The final true makes the window focusable, so it receives key events such as back.
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the menu close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // The layout's root has to be a ViewGroup. Only its direct children get listeners, so
        // nested views are not separate items.
        ViewGroup root = (ViewGroup) getContentView();
        for (int i = 0; i < root.getChildCount(); i++) {
            final int position = i;
            root.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Opens the menu under the anchor, right edges aligned; when it is open already, closes it.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
