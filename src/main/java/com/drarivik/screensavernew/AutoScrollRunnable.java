package com.drarivik.screensavernew;

/**
 * After the hint, the pager moves on to the next page.
 */
class AutoScrollRunnable implements Runnable {
    final LockerVideoDetailActivity activity;

    AutoScrollRunnable(LockerVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
    }
}
