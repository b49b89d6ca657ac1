package com.pelvinex.core.ui.cover.widget;

/**
 * Posted by WidgetMainLayout.onShow: once the show has been laid out, the widget area reports
 * which widgets are visible.
 */
class RefreshTask implements Runnable {
    private final WidgetMainLayout layout;

    RefreshTask(WidgetMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.visibilityControl.notifyVisibility(layout.hasMessages(), layout.hasMessages() ? 1 : 0, false);
    }
}
