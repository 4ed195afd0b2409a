/*
 * Tab button for a dropdown filter that inflates a label and a bottom line into itself, then
 * restyles the label when the tab is checked or unchecked. DropdownListView writes the selected
 * item's text into it and attaches the click handler that opens or closes its list.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xmy.R;

public class DropdownButton extends RelativeLayout {
    TextView textView;
    View bottomLine;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs after the super constructor, so textView and bottomLine are set before any setter
     * on this class is called.
     */
    public DropdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view makes the layout's children its own, so the lookups below search
        // those children.
        View view = inflater.inflate(R.layout.dropdown_tab_button, this, true);
        textView = (TextView) view.findViewById(R.id.textView);
        bottomLine = view.findViewById(R.id.bottomLine);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Checked shows green text with the down-arrow drawable, unchecked shows black text with the
     * normal icon; the bottom line is hidden in both states.
     */
    public void setChecked(boolean checked) {
        Drawable d;
        if (checked) {
            d = getResources().getDrawable(R.drawable.iv_goods_list_down);
            textView.setTextColor(getResources().getColor(R.color.color_green));
            bottomLine.setVisibility(GONE);
        } else {
            d = getResources().getDrawable(R.mipmap.ic_dropdown_normal);
            textView.setTextColor(getResources().getColor(R.color.color_font_black));
            bottomLine.setVisibility(GONE);
        }
        // The icon goes on the right of the label, sized to its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }
}
