/*
 * Builds GradientDrawable backgrounds with a fill, a stroke and rounded corners, either one radius
 * for all corners or one per corner; each call returns a new drawable.
 */
package com.app.xmy.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** Rectangle backgrounds from colour strings such as "#FFFFFF"; sizes are in pixels. */
public class ShapeUtils {

    public static GradientDrawable getDrawable(String fillColor, String strokeColor, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so both
        // colour arguments must be valid.
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Corners given one by one: top left, top right, bottom right, bottom left. */
    public static GradientDrawable getDrawable(String fillColor, String strokeColor, int strokeWidth,
                                               float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        // The radii array holds an x and a y radius for each corner, so each value is given twice
        // to keep the corners circular.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
