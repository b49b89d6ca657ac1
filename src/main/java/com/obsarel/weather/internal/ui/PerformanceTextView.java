package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that skips the layout pass when its new text has the same length as the old one and
 * its size is fixed.
 */
public class PerformanceTextView extends TextView {
    private boolean skipLayout;

    public PerformanceTextView(Context context) {
        super(context);
    }

    public PerformanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerformanceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence old = getText();
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        this.skipLayout = old != null && text != null && old.length() == text.length() && lp != null
                && lp.width >= 0 && lp.height >= 0;
        super.setText(text, type);
        this.skipLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!this.skipLayout) {
            super.requestLayout();
        }
    }
}
