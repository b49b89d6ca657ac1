package com.pelvinex.wallpaper.ui;

import android.view.View;

/**
 * Once the picker is laid out, measures how far it can scroll: the height of its top part less
 * the title offset.
 */
class InitialScrollRunnable implements Runnable {
    final MyScrollView scrollView;

    InitialScrollRunnable(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        View header = this.scrollView.getChildAt(0);
        if (header != null) {
            this.scrollView.maxScrollY = Math.max(0, header.getHeight() - this.scrollView.dimenOffset);
        }
    }
}
