package com.pelvinex.core.ui.screennew.widget;

/**
 * Prepares the screen saver widgets for a new show: the style is read again.
 */
public final class WidgetHelper {

    private WidgetHelper() {
    }

    public static void reset() {
        ScreenWidgetStyle.init();
    }
}
