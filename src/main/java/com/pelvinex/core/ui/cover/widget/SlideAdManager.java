package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.style.CoverStyleManager;

/**
 * The ad slot of the shown screen saver panel. The host serves no ads, so it only keeps which
 * panel and clock face are shown, until the panel unbinds.
 */
public class SlideAdManager {
    private static final SlideAdManager INSTANCE = new SlideAdManager();
    private CoverStyleManager style;
    private ScreenSaverPanel listener;
    private Runnable onLoaded;

    public static SlideAdManager getInstance() {
        return INSTANCE;
    }

    public void attach(CoverStyleManager style) {
        this.style = style;
    }

    public synchronized void addListener(ScreenSaverPanel listener) {
        this.listener = listener;
    }

    /**
     * The action runs when an ad is loaded into the slot.
     */
    public synchronized void load(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public synchronized void reset() {
        onLoaded = null;
    }

    public synchronized void unbind() {
        style = null;
        listener = null;
    }
}
