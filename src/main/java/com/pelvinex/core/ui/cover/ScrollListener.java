package com.pelvinex.core.ui.cover;

import android.view.View;

/**
 * Passes the cover pager's events to the page control and the container.
 */
class ScrollListener implements com.pelvinex.core.ui.cover.widget.ScrollListener {
    final BaseViewContainer container;

    ScrollListener(BaseViewContainer container) {
        this.container = container;
    }

    @Override
    public void onPageChanged(View view, int page) {
        if (container.slidePane != null) {
            container.slidePane.onPageChanged(page);
        }
        container.onSwitchPage(page);
    }

    @Override
    public void onScroll(float progress) {
        if (container.slidePane != null) {
            container.slidePane.onSlideOffset(progress);
            container.slidePane.dispatchSlideOffset(progress);
        }
    }
}
