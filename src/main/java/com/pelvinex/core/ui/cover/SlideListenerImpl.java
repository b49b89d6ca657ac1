package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.unlock.OnSlideStateListener;

/**
 * A slide starting takes the tips away; a slide that springs back restores the widgets.
 */
class SlideListenerImpl implements OnSlideStateListener {
    final MainLayoutPlus layout;

    SlideListenerImpl(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void onSlideStart() {
        layout.dismissToasts();
    }

    @Override
    public void onSlideEnd(boolean completed) {
        if (!completed) {
            layout.resetWidgetAlpha();
        }
    }
}
