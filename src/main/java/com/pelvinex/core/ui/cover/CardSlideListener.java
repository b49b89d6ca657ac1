package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.unlock.OnSlideListener;

/**
 * The widgets fade while the layout is slid up; slid out, the cover unlocks.
 */
class CardSlideListener implements OnSlideListener {
    final MainLayoutPlus layout;

    CardSlideListener(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void onSlideProgress(float progress) {
        if (layout.widgetMainLayout != null) {
            layout.widgetMainLayout.setAlpha(1f - progress);
        }
    }

    @Override
    public void onSlideComplete(boolean open) {
        if (open) {
            layout.onSlideComplete(true);
        }
    }
}
