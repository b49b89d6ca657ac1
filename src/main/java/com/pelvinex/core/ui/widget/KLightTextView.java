package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view in the light sans-serif system typeface.
 */
public class KLightTextView extends TextView {

    public KLightTextView(Context context) {
        this(context, null);
    }

    public KLightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
