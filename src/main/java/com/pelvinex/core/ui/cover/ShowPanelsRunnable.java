package com.pelvinex.core.ui.cover;

class ShowPanelsRunnable implements Runnable {
    final CustomWallPaperActivity activity;

    ShowPanelsRunnable(CustomWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPanels();
    }
}
