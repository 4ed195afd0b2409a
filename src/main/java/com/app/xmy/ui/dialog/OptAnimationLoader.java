/*
 * Passes straight through to AnimationUtils, so dialog code loads its animations in one place; an
 * unknown resource id makes AnimationUtils throw.
 */
package com.app.xmy.ui.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the dialogs' view animations from res/anim; a &lt;set&gt; resource gives an AnimationSet.
 */
public class OptAnimationLoader {

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
