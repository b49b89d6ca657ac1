package com.pelvinex.core.ui.screennew.widget;

/**
 * Shown for a moment: the news panel loads its pending gift picture.
 */
class DelayedAttachTask implements Runnable {
    final NewsScreenPanelControl panel;

    DelayedAttachTask(NewsScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.refreshNews();
    }
}
