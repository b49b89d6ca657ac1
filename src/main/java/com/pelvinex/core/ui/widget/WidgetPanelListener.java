package com.pelvinex.core.ui.widget;

/**
 * What the unlock views report to the cover: the unlock itself (with the view type, 1 pattern or
 * 2 number), each wrong attempt, and the end result of an unlock.
 */
public interface WidgetPanelListener {
    void onActionSelected(int action);

    void onKeyInput(int digit);

    void onUnlockResult(int action);
}
