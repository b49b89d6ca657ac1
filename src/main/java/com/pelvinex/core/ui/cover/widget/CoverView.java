package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelvinex.core.popwindow.PopWindowManager;
import com.pelvinex.core.ui.cover.CoverContainer;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.ScreenActivityStatusManager;
import com.pelvinex.core.ui.dialog.CoverDialogHost;
import com.pelvinex.core.util.CoverUtil;

/**
 * Owner of the lock-screen window. LockerService builds it once; attach() creates the cover
 * (a CoverContainer) and showCover() puts the cover's views into a full-screen window above the
 * keyguard and launches it. The cover's own exit path (NotifyWidget.dismiss) takes the window
 * away again.
 *
 * showCover(reason) hands a reason to the showing cover, which then leaves (or, with a password,
 * goes back to its home page); for an incoming call (46) and an alarm (69) the cover comes back
 * with hideCover() once the call or alarm is over.
 */
public class CoverView implements NotifyWidget.CoverDismissListener {
    private static final String TAG = "CoverView";
    private static final int REASON_CALL_RINGING = 46;
    private static final int REASON_ALARM = 69;
    private static final int REASON_SCREEN_OFF = 0;

    private final Context context;
    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CoverContainer cover;
    private View windowView;
    private boolean windowAdded;
    private boolean leftForEvent;
    private Intent lastIntent;

    public CoverView(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        NotifyWidget.setDismissListener(this);
    }

    public static boolean isCoverEnabled() {
        return CoverUtil.isEnabled();
    }

    /**
     * Creates the cover and its views, without showing anything yet.
     */
    public void attach(Context context) {
        if (cover == null) {
            cover = new CoverContainer(context);
            cover.show();
        }
    }

    public CoverContainer getCover() {
        return cover;
    }

    public boolean isShowing() {
        return CoverStatusManager.isCoverActive();
    }

    public boolean isVisible() {
        return windowAdded && windowView != null && windowView.getVisibility() == View.VISIBLE
                && CoverStatusManager.isCoverActive();
    }

    public void showCover(boolean fromUser, Intent intent) {
        showCover(fromUser, false, false, intent);
    }

    public void showCover(boolean fromUser, boolean runAnim, boolean force, Intent intent) {
        Intent launch = intent != null ? intent : new Intent();
        launch.putExtra("extra_from_user", fromUser);
        launch.putExtra("extra_run_anim", runAnim);
        if (force) {
            launch.putExtra("extra_force_show_cover", true);
        }
        showWindow(launch);
    }

    /**
     * Shows the cover for a start reason. Mode 2 is a normal locker start, 1 a screen-saver start.
     */
    public void showCover(int mode, int startReason, Intent intent) {
        Intent launch = intent != null ? new Intent(intent) : new Intent();
        launch.putExtra("extra_show_mode", mode);
        launch.putExtra("extra_start_reason", startReason);
        showWindow(launch);
    }

    public void showCover(int reason) {
        showCover(reason, false, false);
    }

    /**
     * Hands the reason to the cover that is showing.
     */
    public void showCover(int reason, boolean runAnim, boolean showToActive) {
        if (!isShowing()) {
            return;
        }
        if (reason == REASON_CALL_RINGING || reason == REASON_ALARM) {
            leftForEvent = true;
        }
        CoverTaskScheduler.getInstance().schedule(reason, null, runAnim, showToActive);
    }

    public void showCoverWithReason(int reason) {
        showCover(reason, true, false);
    }

    /**
     * Brings the cover back after it was left for a call or an alarm.
     */
    public void hideCover(int reason) {
        if (!leftForEvent) {
            return;
        }
        leftForEvent = false;
        if (!isShowing() && isCoverEnabled()) {
            Intent intent = new Intent();
            intent.putExtra("extra_start_reason", reason);
            showWindow(intent);
        }
    }

    public void closeForHomeKey() {
        closeOverlays();
    }

    public void closeForGlobalActions() {
        closeOverlays();
    }

    /**
     * The screen went off: closes what stands above the cover (pop windows and dialogs) and puts
     * the cover window up, so it is there when the screen comes on.
     */
    public void dismiss() {
        closeOverlays();
        if (isCoverEnabled() && !isVisible()) {
            Intent intent = new Intent();
            intent.putExtra("extra_start_reason", REASON_SCREEN_OFF);
            showWindow(intent);
        }
    }

    public void reload() {
        boolean wasShowing = isShowing();
        destroy();
        attach(context);
        if (wasShowing) {
            showWindow(lastIntent != null ? lastIntent : new Intent());
        }
    }

    public void destroy() {
        closeOverlays();
        if (cover != null) {
            cover.destroy();
        }
        removeWindow();
        resetState();
        cover = null;
        windowView = null;
        leftForEvent = false;
    }

    @Override
    public void onCoverDismissed(int action) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    removeWindow();
                    resetState();
                }
            });
            return;
        }
        removeWindow();
        resetState();
    }

    private void showWindow(Intent intent) {
        if (cover == null) {
            attach(context);
        }
        lastIntent = intent;
        if (!CoverStatusManager.isCoverActive()) {
            CoverStatusManager.startCover();
            ScreenActivityStatusManager.beginCoverShow();
        }
        addWindow();
        cover.onLaunch(intent);
        if (!CoverStatusManager.isCoverFullyActive()) {
            CoverStatusManager.upgradeCover();
            ScreenActivityStatusManager.markCoverVisible();
        }
        cover.onSwitchPage(0);
    }

    private void addWindow() {
        View view = CoverController.getInstance().getContainer();
        if (view == null) {
            return;
        }
        if (windowView != null && windowView != view) {
            removeWindow();
        }
        windowView = view;
        view.setVisibility(View.VISIBLE);
        if (windowAdded) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        try {
            windowManager.addView(view, createLayoutParams());
            windowAdded = true;
        } catch (Exception e) {
            Log.e(TAG, "cannot add the cover window", e);
        }
    }

    private void removeWindow() {
        if (windowAdded && windowView != null) {
            try {
                windowManager.removeViewImmediate(windowView);
            } catch (Exception e) {
                Log.e(TAG, "cannot remove the cover window", e);
            }
        }
        windowAdded = false;
    }

    private void resetState() {
        if (CoverStatusManager.isCoverFullyActive()) {
            CoverStatusManager.downgradeCover();
            ScreenActivityStatusManager.markCoverHidden();
        }
        if (CoverStatusManager.isCoverActive()) {
            CoverStatusManager.stopCover();
        }
        if (ScreenActivityStatusManager.isCoverShown()) {
            ScreenActivityStatusManager.onCoverRemoved();
        }
    }

    private void closeOverlays() {
        PopWindowManager.getInstance().dismissAll();
        CoverDialogHost.getInstance().dismiss();
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        lp.screenOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        lp.packageName = context.getPackageName();
        return lp;
    }
}
