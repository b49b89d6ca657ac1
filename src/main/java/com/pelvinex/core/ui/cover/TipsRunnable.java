package com.pelvinex.core.ui.cover;

/**
 * Fades the guide tip in once it is made visible.
 */
class TipsRunnable implements Runnable {
    final MainLayoutPlus layout;

    TipsRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.tipsView != null) {
            layout.tipsView.setAlpha(0f);
            layout.tipsView.animate().alpha(1f).setDuration(300L).start();
        }
    }
}
