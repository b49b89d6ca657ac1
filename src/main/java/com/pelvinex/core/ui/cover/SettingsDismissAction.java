package com.pelvinex.core.ui.cover;

/**
 * The settings panel closed: the tips (and on the classic layout the shortcut hint) go with it.
 */
class SettingsDismissAction implements Runnable {
    final MainLayout layout;
    final MainLayoutPlus plusLayout;

    SettingsDismissAction(MainLayout layout) {
        this.layout = layout;
        this.plusLayout = null;
    }

    SettingsDismissAction(MainLayoutPlus layout) {
        this.layout = null;
        this.plusLayout = layout;
    }

    @Override
    public void run() {
        if (layout != null) {
            layout.dismissToasts();
            layout.hideShortcut();
        } else if (plusLayout != null) {
            plusLayout.dismissToasts();
            plusLayout.hideTips();
        }
    }
}
