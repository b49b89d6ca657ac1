package com.pelvinex.core.ui.cover.widget;

/**
 * Hides the message list once the last message is gone (posted with a delay after a removal).
 */
class DelayedHideRunnable implements Runnable {
    private final MessageWidgetController controller;

    DelayedHideRunnable(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.hasUnreadMessages()) {
            controller.onHide();
        }
    }
}
