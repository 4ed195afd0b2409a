/*
 * The constructor sets up a ViewFlipper with a flip interval and a pair of vertical slide
 * animations. setAdapter builds the children once, and start and stop switch the flipper's
 * automatic cycling on and off.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * The home page's notice line: shows the rows of its adapter one at a time, and while started
 * rolls the next one up into view every 3 seconds.
 */
public class NoticeView extends ViewFlipper {

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming row starts one of its own heights below (Y from 1 to 0) while the outgoing
        // row moves one height up (Y from 0 to -1), both over 500 ms, so the rows roll upward
        // together.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the rows with one view per adapter item; the first one shows.
     */
    public void setAdapter(Adapter adapter) {
        // The adapter is read only here, so later data changes show only after another setAdapter
        // call. getView is given no view to reuse, so every row is a fresh view.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /**
     * A single row stays still; only two or more roll.
     */
    public void start() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }
}
