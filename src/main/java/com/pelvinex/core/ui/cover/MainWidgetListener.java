package com.pelvinex.core.ui.cover;

/**
 * When widgets fill the widget area, the shortcut hint makes room.
 */
class MainWidgetListener implements WidgetLayoutListener {
    final MainLayout layout;

    MainWidgetListener(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onWidgetVisibilityChanged(boolean visible, int count, boolean animated) {
        if (visible && count > 0) {
            layout.hideShortcut();
        }
    }
}
