package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.style.CoverStyleManager;

/**
 * The ad slot of the shown screen saver panel: the panel's clock face it shows beside, while the
 * panel is shown.
 */
public class SlideAdManager {
    private static final SlideAdManager INSTANCE = new SlideAdManager();
    private CoverStyleManager style;

    public static SlideAdManager getInstance() {
        return INSTANCE;
    }

    public void attach(CoverStyleManager style) {
        this.style = style;
    }

    public void reset() {
    }

    public void unbind() {
        style = null;
    }
}
