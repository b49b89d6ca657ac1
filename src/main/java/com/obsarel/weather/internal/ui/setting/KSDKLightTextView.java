/*
 * A text view that forces the sans-serif-light typeface in every constructor path: the one- and
 * two-argument constructors chain to the three-argument one, which sets it after the superclass
 * runs.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.obsarel.weather.internal.ui.PerformanceTextView;

public class KSDKLightTextView extends PerformanceTextView {

    public KSDKLightTextView(Context context) {
        this(context, null);
    }

    public KSDKLightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSDKLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
