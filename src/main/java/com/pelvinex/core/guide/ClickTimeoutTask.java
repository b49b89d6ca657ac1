package com.pelvinex.core.guide;

/**
 * Ends the click debounce of the guide buttons.
 */
class ClickTimeoutTask implements Runnable {
    private final LockerOpenGuidePage page;

    ClickTimeoutTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.clickable = true;
    }
}
