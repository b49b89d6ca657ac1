package com.pelvinex.core.ui.widget;

/**
 * Scrolls a WheelView so the given item sits in the selection row, and selects it.
 */
class ScrollToIndexRunnable implements Runnable {
    private final WheelView wheel;
    private final int index;

    ScrollToIndexRunnable(WheelView wheel, int index) {
        this.wheel = wheel;
        this.index = index;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, (index - wheel.paddingItems) * wheel.itemHeight);
        wheel.selectedIndex = index;
        wheel.notifySelected();
    }
}
