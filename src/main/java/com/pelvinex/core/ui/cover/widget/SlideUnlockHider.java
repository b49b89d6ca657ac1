package com.pelvinex.core.ui.cover.widget;

/**
 * The delayed hide of the "slide to unlock" hint.
 */
class SlideUnlockHider implements Runnable {
    private final SlideUnlockWidget widget;

    SlideUnlockHider(SlideUnlockWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.hide();
    }
}
