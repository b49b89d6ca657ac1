package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.panel.SlideOffsetListener;

/**
 * The widget area fades as the pages slide away from the main page.
 */
class MainSlideListener implements SlideOffsetListener {
    final MainLayout layout;

    MainSlideListener(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSlideOffset(float offset) {
        if (layout.widgetMainLayout != null) {
            layout.widgetMainLayout.setAlpha(Math.max(0f, 1f - Math.abs(offset)));
        }
    }
}
