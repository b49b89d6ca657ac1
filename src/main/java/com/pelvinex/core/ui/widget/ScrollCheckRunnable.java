package com.pelvinex.core.ui.widget;

/**
 * Runs after a touch or fling of a WheelView: once the scroll has stopped, the wheel snaps to the
 * nearest item and reports it as selected; while it still moves, the check runs again.
 */
class ScrollCheckRunnable implements Runnable {
    private final WheelView wheel;

    ScrollCheckRunnable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void run() {
        int y = wheel.getScrollY();
        if (y != wheel.lastScrollY) {
            wheel.lastScrollY = y;
            wheel.postDelayed(this, wheel.scrollDelay);
            return;
        }
        if (wheel.itemHeight == 0) {
            return;
        }
        int remainder = y % wheel.itemHeight;
        int index = y / wheel.itemHeight;
        if (remainder > wheel.itemHeight / 2) {
            index++;
        }
        if (remainder != 0) {
            wheel.smoothScrollTo(0, index * wheel.itemHeight);
        }
        wheel.selectedIndex = index + wheel.paddingItems;
        wheel.notifySelected();
    }
}
