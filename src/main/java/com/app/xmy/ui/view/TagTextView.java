/*
 * Builds the title as one spannable text: each tag's characters are appended and covered by a span
 * that holds a bitmap of a small label, then a space follows, then the content. tagDrawable draws
 * that label from a throwaway TextView whose text size comes from this view's, so the labels scale
 * with the title. Each call to setContentAndTag replaces the whole text.
 */
package com.app.xmy.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.xmy.R;

import java.util.List;

/**
 * A goods title with tags (the goods type name) drawn in front of it as small green labels, in
 * the flow of the text, so a long title wraps under them.
 */
public class TagTextView extends TextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows each tag as a label, then the content; an empty tag list shows the content alone.
     */
    public void setContentAndTag(String content, List<String> tags) {
        // A fresh builder on every call, so tags from an earlier call never carry over.
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (String tag : tags) {
            int start = text.length();
            text.append(tag);
            // The span covers exactly the tag's characters, from start to the current end, so
            // those characters show as the label; EXCLUSIVE_EXCLUSIVE keeps the space appended
            // next out of the span.
            text.setSpan(new CenterAlignImageSpan(tagDrawable(tag)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The space keeps a gap between labels and between the last label and the title.
            text.append(" ");
        }
        // Like setText, a null content shows nothing.
        if (content != null) {
            text.append(content);
        }
        setText(text);
    }

    /** Draws the label: white text, a little smaller than the title's, on a rounded green box. */
    private BitmapDrawable tagDrawable(String tag) {
        float density = getResources().getDisplayMetrics().density;
        TextView label = new TextView(getContext());
        label.setText(tag);
        label.setTextColor(Color.WHITE);
        // Sized in pixels from the title, so a 40 px title gives 30 px label text.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * 0.75f);
        label.setGravity(Gravity.CENTER);
        label.setIncludeFontPadding(false);
        label.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.color_green));
        background.setCornerRadius(2 * density);
        label.setBackground(background);

        // Measured with no limit, the label takes its natural size; the layout call that follows
        // is needed so draw paints at that size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        label.measure(unspecified, unspecified);
        // createBitmap rejects a zero width or height, so an empty tag still gets a 1 px bitmap.
        int width = Math.max(1, label.getMeasuredWidth());
        int height = Math.max(1, label.getMeasuredHeight());
        label.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        label.draw(new Canvas(bitmap));

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Bounds match the bitmap, so the label keeps its measured size where it is drawn.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
