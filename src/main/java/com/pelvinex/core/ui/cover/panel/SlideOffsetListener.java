package com.pelvinex.core.ui.cover.panel;

/**
 * Told how far the cover pages are slid, as a fraction of the page width.
 */
public interface SlideOffsetListener {
    void onSlideOffset(float offset);
}
