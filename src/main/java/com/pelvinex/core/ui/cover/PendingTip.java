package com.pelvinex.core.ui.cover;

/**
 * A card the card page should open once its panel has loaded.
 */
class PendingTip {
    final SlidePaneControl control;
    private final int action;
    private final Object data;

    PendingTip(SlidePaneControl control, int action, Object data) {
        this.control = control;
        this.action = action;
        this.data = data;
    }

    int getAction() {
        return action;
    }

    Object getData() {
        return data;
    }
}
