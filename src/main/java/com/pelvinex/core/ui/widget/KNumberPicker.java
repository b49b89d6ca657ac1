package com.pelvinex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Number picker of the time dialogs: two-digit values ("07") that wrap around.
 */
public class KNumberPicker extends NumberPicker {

    public KNumberPicker(Context context) {
        this(context, null);
    }

    public KNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                return String.format(java.util.Locale.US, "%02d", value);
            }
        });
        setWrapSelectorWheel(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
