/*
 * Holds a tag's values in plain public fields. Only the constructor sets any of them, so every
 * look field stays 0 until the caller assigns it before handing the Tag to TagView.addTag.
 */
package com.app.xmy.ui.view.tagview;

/**
 * One word of a TagView and how it looks. Colours are colour values; tagTextSize is in sp, radius
 * and layoutBorderSize in dp.
 */
public class Tag {

    public String text;
    public int tagTextColor;
    /** The background. */
    public int layoutColor;
    /** The background while the tag is pressed. */
    public int layoutColorPress;
    public float radius;
    public float tagTextSize;
    public float layoutBorderSize;
    public int layoutBorderColor;
    /** Set to false by the only caller; no delete mark is drawn. */
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
