package com.pelvinex.core.ui.cover;

/**
 * Fades the shortcut hint in.
 */
class ShortcutRunnable implements Runnable {
    final MainLayout layout;

    ShortcutRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.shortcutView != null) {
            layout.shortcutView.setAlpha(0f);
            layout.shortcutView.animate().alpha(1f).setDuration(300L).start();
        }
    }
}
