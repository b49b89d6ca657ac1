package com.pelvinex.core.settings.ui;

/**
 * Turns the settings card pager one page on; after the last page the autoplay is over.
 */
class AutoPlayRunnable implements Runnable {
    private static final int AUTOPLAY_FINISHED = 2;
    final CustomViewPager pager;

    AutoPlayRunnable(CustomViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        int count = this.pager.pageCount;
        if (count <= 1) {
            return;
        }
        int next = this.pager.currentPosition + 1;
        if (next >= count) {
            this.pager.autoPlayState = AUTOPLAY_FINISHED;
            return;
        }
        this.pager.setCurrentItem(next, true);
        this.pager.startAutoPlay();
    }
}
