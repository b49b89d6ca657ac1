package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.widget.WidgetPanelListener;

/**
 * The plus layout's unlock view reports to the cover's page control.
 */
class UnlockCallbackImpl implements WidgetPanelListener {
    final MainLayoutPlus layout;

    UnlockCallbackImpl(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void onActionSelected(int action) {
        if (layout.slidePaneControl != null) {
            layout.slidePaneControl.onActionSelected(action);
        }
    }

    @Override
    public void onKeyInput(int digit) {
        if (layout.slidePaneControl != null) {
            layout.slidePaneControl.onKeyInput(digit);
        }
    }

    @Override
    public void onUnlockResult(int action) {
        if (layout.slidePaneControl != null) {
            layout.slidePaneControl.onUnlockResult(action);
        }
    }
}
