package com.pelvinex.core.ui.cover;

class HidePanelsRunnable implements Runnable {
    final CustomWallPaperActivity activity;

    HidePanelsRunnable(CustomWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hidePanels();
    }
}
