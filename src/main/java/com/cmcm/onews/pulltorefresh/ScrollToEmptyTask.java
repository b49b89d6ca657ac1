package com.cmcm.onews.pulltorefresh;

/**
 * Tells the list's listener that the footer has been brought into view.
 */
class ScrollToEmptyTask implements Runnable {
    private final NewsListView list;

    ScrollToEmptyTask(NewsListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (list.listener != null) {
            list.listener.onEmptyRevealed();
        }
    }
}
