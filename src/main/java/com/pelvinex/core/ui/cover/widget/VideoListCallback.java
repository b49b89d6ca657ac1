package com.pelvinex.core.ui.cover.widget;

/**
 * After a layout pass of the message list, the pending local messages are looked at again.
 */
class VideoListCallback implements Runnable {
    private final MessageWidgetController controller;

    VideoListCallback(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.checkPendingMessages();
    }
}
