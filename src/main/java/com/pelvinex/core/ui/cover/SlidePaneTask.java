package com.pelvinex.core.ui.cover;

class SlidePaneTask implements Runnable {
    final SlidePaneControl control;

    SlidePaneTask(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.reportLockShown();
    }
}
