package com.drarivik.screensavernew;

/**
 * Asks for the ad of the placeholder at position, if it is one.
 */
class AdPreloadRunnable implements Runnable {
    final LockerVideoDetailActivity activity;
    final int position;

    AdPreloadRunnable(LockerVideoDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.loadAdAfter(position - 1);
    }
}
