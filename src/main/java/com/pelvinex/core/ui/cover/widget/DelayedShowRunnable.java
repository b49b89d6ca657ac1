package com.pelvinex.core.ui.cover.widget;

/**
 * Shows the message list once messages are there (posted with a delay after changes).
 */
class DelayedShowRunnable implements Runnable {
    private final MessageWidgetController controller;

    DelayedShowRunnable(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.hasUnreadMessages()) {
            controller.onShow();
        }
    }
}
