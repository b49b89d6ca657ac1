package com.pelvinex.core.ui.screennew.widget;

/**
 * The layout of the screen saver's home page: mode 1 is the simple layout whose news container is
 * pulled up over the charging widget (screen saver style 1); lock mode is on while it is pulled up.
 */
public final class ScreenLayoutConfig {
    private static boolean lockMode;

    private ScreenLayoutConfig() {
    }

    public static int getLayoutMode() {
        return ScreenWidgetStyle.getStyle();
    }

    public static synchronized void setLockMode(boolean locking) {
        lockMode = locking;
    }
}
