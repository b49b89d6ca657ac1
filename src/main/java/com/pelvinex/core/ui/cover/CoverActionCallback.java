package com.pelvinex.core.ui.cover;

/**
 * Runs a menu option of the cover once the cover has left, so the page it opens is not behind
 * the cover.
 */
class CoverActionCallback implements ActionCallback {
    private static final int REASON_MENU_OPTION = 68;

    @Override
    public void onAction(Runnable action) {
        CoverTaskScheduler.getInstance().schedule(REASON_MENU_OPTION, action, true, false);
    }
}
