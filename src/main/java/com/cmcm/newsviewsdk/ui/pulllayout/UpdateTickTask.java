package com.cmcm.newsviewsdk.ui.pulllayout;

/**
 * One tick of the header and footer animation: hands over to the layout's update handler while
 * the animation runs.
 */
class UpdateTickTask implements Runnable {
    final PullToRefreshLayout owner;

    UpdateTickTask(PullToRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.keepUpdating) {
            owner.updateHandler.sendEmptyMessage(0);
        }
    }
}
