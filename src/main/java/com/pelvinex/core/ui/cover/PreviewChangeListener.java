package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.wallpaper.OnChangeListener;

/**
 * A second after the picture stopped moving the panels come back.
 */
class PreviewChangeListener implements OnChangeListener {
    private static final long PANEL_RETURN_DELAY = 1000L;
    final CustomWallPaperActivity activity;

    PreviewChangeListener(CustomWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeEnd() {
        activity.handler.removeCallbacks(activity.hidePanelsRunnable);
        activity.handler.postDelayed(activity.hidePanelsRunnable, PANEL_RETURN_DELAY);
    }
}
