package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.wallpaper.OnMoveListener;

/**
 * While the picture is moved the panels slide out of the way.
 */
class PreviewMoveListener implements OnMoveListener {
    final CustomWallPaperActivity activity;

    PreviewMoveListener(CustomWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoveStart() {
        activity.handler.removeCallbacks(activity.hidePanelsRunnable);
        activity.handler.post(activity.showPanelsRunnable);
    }
}
