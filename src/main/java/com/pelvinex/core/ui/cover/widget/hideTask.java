package com.pelvinex.core.ui.cover.widget;

/**
 * Hides the guide area of the cover shortly after a new launch of the cover.
 */
class hideTask implements Runnable {
    private final GuideManagerWidget widget;

    hideTask(GuideManagerWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.hide();
    }
}
