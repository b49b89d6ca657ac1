package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.Intent;

/**
 * The lock cover: the views of BaseViewContainer with the lock state kept in CoverState. CoverView
 * creates it, puts its views in the cover window and launches it; the cover leaves through
 * handleActionWithCallback.
 */
public class CoverContainer extends BaseViewContainer implements LockerCoverController {
    private static final String TAG = "CoverContainer";
    private final Runnable showWidgetTask = new Runnable() {
        @Override
        public void run() {
            showWidget();
        }
    };
    private boolean coverReady;

    public CoverContainer(Context context) {
        super(context);
    }

    public SlidePaneControl getSlidePane() {
        return slidePane;
    }

    /**
     * True once the views are built and the cover has been launched at least once.
     */
    public boolean isCoverReady() {
        return coverReady && slidePane != null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        setPlugInState();
        setupCover();
        int reason = intent != null ? intent.getIntExtra("extra_start_reason", 0) : 0;
        CoverState.onCoverShown(reason, SlidePaneControl.isLockScreenNeeded());
        coverReady = true;
        // The panels are told the cover is up once its window owner has marked it fully active.
        getHandler().removeCallbacks(showWidgetTask);
        getHandler().post(showWidgetTask);
    }

    /**
     * While the cover is kept locked (a delayed unlock is pending) an action is taken in and its
     * task waits; otherwise the cover handles it.
     */
    @Override
    public boolean handleKeyAction(int keyCode) {
        return slidePane != null && slidePane.isKeepLocked() && !shouldRequirePassword(keyCode);
    }

    @Override
    public void releaseLockCleanup() {
        getHandler().removeCallbacks(showWidgetTask);
        hideWidget();
        CoverState.onCoverHidden(CoverTaskScheduler.getInstance().getLastAction());
    }

    @Override
    public void notifyEvent(int action) {
        CoverTaskScheduler.getInstance().schedule(action, null, false, false);
    }

    @Override
    public void destroy() {
        super.destroy();
        coverReady = false;
    }
}
