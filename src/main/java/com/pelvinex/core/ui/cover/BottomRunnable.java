package com.pelvinex.core.ui.cover;

/**
 * The clock face changed: the bottom area is laid out again.
 */
class BottomRunnable implements Runnable {
    final MainLayoutPlus layout;

    BottomRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.bottomLayout1 != null) {
            layout.bottomLayout1.requestLayout();
        }
    }
}
