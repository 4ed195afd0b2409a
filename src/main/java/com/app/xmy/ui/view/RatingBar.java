/*
 * Subclasses the platform RatingBar only to default to the small indicator style and to refuse
 * touch changes; setStar forwards to setRating.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star row of a goods comment: it shows the comment's star value (0 to 5, halves allowed) and
 * takes no input. Without a style in the layout it is the platform's small indicator stars.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called after super, so it overrides any indicator setting read from XML.
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
