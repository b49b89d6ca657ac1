package com.pelvinex.core.ui.cover.style;

/**
 * How a panel's clock face looks: its style number, the alpha of the dark overlay behind it
 * (0-255) and its font (empty for the default).
 */
public class StyleSpec {
    final int style;
    final int overlayAlpha;
    final String font;

    public StyleSpec(int style, int overlayAlpha, String font) {
        this.style = style;
        this.overlayAlpha = overlayAlpha;
        this.font = font;
    }
}
