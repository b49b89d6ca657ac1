package com.pelvinex.core.ui.cover.widget;

import android.view.View;

/**
 * A layout change of the message list re-checks its pending messages after the layout.
 */
class LayoutChangeListenerImpl implements View.OnLayoutChangeListener {
    private final MessageWidgetController controller;

    LayoutChangeListenerImpl(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            controller.postPendingLayout();
        }
    }
}
