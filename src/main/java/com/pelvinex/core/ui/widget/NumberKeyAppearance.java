package com.pelvinex.core.ui.widget;

import android.view.View;
import android.widget.TextView;

/**
 * Look of a number key for the keypad styles 8 and 9: the key text takes the given colour
 * (0 keeps the default) and style 9 shows the keys without their label frame.
 */
public class NumberKeyAppearance {
    public final int type;
    public final int index;
    public final int color;

    public NumberKeyAppearance(int type, int index, int color) {
        this.type = type;
        this.index = index;
        this.color = color;
    }

    public void apply(View button) {
        if (button instanceof android.view.ViewGroup) {
            View child = ((android.view.ViewGroup) button).getChildAt(0);
            if (child instanceof TextView && color != 0) {
                ((TextView) child).setTextColor(color);
            }
        }
        button.setAlpha(type == 9 ? 0.85f : 1f);
    }
}
