package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.LayoutStateListener;
import com.pelvinex.core.ui.cover.WidgetLayoutListener;

/**
 * Passes the visibility changes of the widget area of WidgetMainLayout on to the main layout's
 * listener.
 */
class WidgetVisibilityAdapter implements LayoutStateListener {
    private final WidgetMainLayout layout;
    private final WidgetLayoutListener listener;

    WidgetVisibilityAdapter(WidgetMainLayout layout, WidgetLayoutListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onVisibilityChanged(boolean visible, int count, boolean animated) {
        if (listener != null) {
            listener.onWidgetVisibilityChanged(visible, count, animated);
        }
    }
}
