package com.pelvinex.core.ui.cover.style;

import android.content.Intent;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * The clock face of the slide panel in its content container, with the colours the panel's other
 * views take from it: white text and icons over the face's dark overlay.
 */
public class StyleController {
    private final CoverStyle style = new CoverStyle();
    private int overlayAlpha;

    public void apply(RelativeLayout container, Runnable updateTask, int mode, StyleSpec spec) {
        overlayAlpha = spec.overlayAlpha;
        style.attach(container, updateTask);
    }

    public void onEnter(Intent intent) {
        style.applyIntent(intent);
    }

    public void onShow() {
        style.onShow();
    }

    public void onHide() {
        style.onHide();
    }

    public void onExit(int reason) {
        style.onDismiss(reason);
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    public int getOverlayAlpha() {
        return overlayAlpha;
    }

    public int getIconColor() {
        return Color.WHITE;
    }
}
