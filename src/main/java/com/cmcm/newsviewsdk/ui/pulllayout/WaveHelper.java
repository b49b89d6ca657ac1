package com.cmcm.newsviewsdk.ui.pulllayout;

/**
 * One tick of the header and footer animation: hands over to the layout's update handler while
 * the animation runs.
 */
class WaveHelper implements Runnable {
    final PullToRefreshLayout owner;

    WaveHelper(PullToRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.keepUpdating) {
            owner.updateHandler.sendEmptyMessage(0);
        }
    }
}
