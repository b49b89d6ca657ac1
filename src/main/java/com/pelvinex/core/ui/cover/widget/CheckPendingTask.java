package com.pelvinex.core.ui.cover.widget;

/**
 * After a layout pass of the message list, the pending local messages are looked at again.
 */
class CheckPendingTask implements Runnable {
    private final MessageWidgetController controller;

    CheckPendingTask(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.checkPendingMessages();
    }
}
