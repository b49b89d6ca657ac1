package com.pelvinex.core.ui.widget;

import android.graphics.drawable.Drawable;

/**
 * The highlight a number key shows while pressed: a round spot of the given colour.
 */
public class NumberKeyPressEffect {
    private final int color;

    public NumberKeyPressEffect(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public Drawable createDrawable() {
        return new ColorBackground(color);
    }
}
