package com.pelvinex.core.ui.cover.widget;

/**
 * Scrolls the message list to a message after the list changed.
 */
class ScrollToMessageTask implements Runnable {
    private final MessageWidgetController controller;
    private final int count;
    private final int index;

    ScrollToMessageTask(MessageWidgetController controller, int count, int index) {
        this.controller = controller;
        this.count = count;
        this.index = index;
    }

    @Override
    public void run() {
        if (controller.listView != null && index >= 0 && index < count) {
            controller.listView.smoothScrollToPosition(index);
        }
    }
}
