package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The power-saving tip next to the charge icon.
 */
public class AnimatablePowerSavingTipTextView extends TextView {

    public AnimatablePowerSavingTipTextView(Context context) {
        super(context);
    }

    public AnimatablePowerSavingTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatablePowerSavingTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
