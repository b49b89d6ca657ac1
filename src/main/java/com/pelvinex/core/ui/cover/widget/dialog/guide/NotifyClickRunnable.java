package com.pelvinex.core.ui.cover.widget.dialog.guide;

/**
 * Runs once the cover has gone after a tap on the open-notification guide: asks for the
 * permissions the guide found missing.
 */
class NotifyClickRunnable implements Runnable {
    private static final int SOURCE_COVER_GUIDE = 2;

    private final OpenMessageNotifyGuide guide;

    NotifyClickRunnable(OpenMessageNotifyGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        if (guide.permissionHelper != null && guide.permissionType != null) {
            guide.permissionHelper.requestPermission(guide.permissionType, SOURCE_COVER_GUIDE);
        }
    }
}
