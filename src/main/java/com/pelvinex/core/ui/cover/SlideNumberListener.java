package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.widget.NumberListener;

/**
 * Back on an empty PIN pad returns to the main page.
 */
class SlideNumberListener implements NumberListener {
    final SlidePaneControl control;

    SlideNumberListener(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onBack() {
        control.switchPage(SlidePaneControl.PAGE_MAIN);
    }
}
