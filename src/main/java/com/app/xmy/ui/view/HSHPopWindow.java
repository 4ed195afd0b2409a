/*
 * The constructor inflates the layout, numbers each direct child of its root as an item and wires
 * the taps. showPopupWindow then toggles the menu open or shut at an anchor.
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
 * The "more" menu under a title bar's more button. It shows the given layout; the children of
 * that layout's root view are its items, and a tap on the child at index i (counted from 0, top to
 * bottom) closes the menu and reports i to the OnItemClickListener. With R.layout.popupwindow_more
 * the items 0 to 5 are scan, home, share, messages, collection and the app's QR code.
 */
public class HSHPopWindow extends PopupWindow {

    /**
     * The last argument is passed as false by every caller, and none shows what true would change,
     * so it changes nothing here.
     */
    public HSHPopWindow(Context context, int layoutId, final OnItemClickListener listener, boolean flag) {
        // The popup wraps its content in both directions and is focusable (the final true), so it
        // takes key events such as back while it is open.
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the menu close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // The layout's root must be a ViewGroup; only its direct children get a listener, so views
        // nested deeper are not items.
        ViewGroup root = (ViewGroup) getContentView();
        for (int i = 0; i < root.getChildCount(); i++) {
            // Copied into a final local, so each listener keeps its own index.
            final int item = i;
            root.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs, so the listener can open another
                    // screen with the menu already gone; listener must not be null.
                    dismiss();
                    listener.onClick(item);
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
        void onClick(int item);
    }
}
