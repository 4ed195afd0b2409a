/*
 * Text row for one dropdown option, with a check mark on its right edge when it is the selected
 * option.
 */
package com.app.xmy.ui.view.fitler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.app.xmy.R;

public class DropdownListItemView extends AppCompatTextView {
    public DropdownListItemView(Context context) {
        this(context, null);
    }

    public DropdownListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text, then either places the check drawable on the right or clears all four
     * compound drawables, so a recycled row keeps no old mark.
     */
    public void bind(CharSequence value, boolean checked) {
        setText(value);
        if (checked) {
            Drawable right = getResources().getDrawable(R.mipmap.register_checked);
            setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
