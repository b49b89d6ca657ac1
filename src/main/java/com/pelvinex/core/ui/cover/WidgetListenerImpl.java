package com.pelvinex.core.ui.cover;

/**
 * When widgets fill the widget area, the guide tip makes room.
 */
class WidgetListenerImpl implements WidgetLayoutListener {
    final MainLayoutPlus layout;

    WidgetListenerImpl(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void onWidgetVisibilityChanged(boolean visible, int count, boolean animated) {
        if (visible && count > 0) {
            layout.hideTips();
        }
    }
}
