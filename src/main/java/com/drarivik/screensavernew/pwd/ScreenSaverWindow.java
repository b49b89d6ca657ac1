/*
 * Manages one full-screen overlay that holds a ScreenSaverContent and is added directly to the
 * WindowManager. show builds the content, runs prepareShow, onShowStart and recordShowEvent, and
 * then attaches the root view. hide, resume and restore toggle visibility and restart or release
 * the content while it stays attached. dismiss tears everything down and removes the view. The
 * static showing flag is shared by every caller and is mirrored into the LockerSettings saver
 * state: 1 while shown, and 0 after dismissal or a failed add.
 */
package com.drarivik.screensavernew.pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.pelvinex.core.popwindow.PopWindowHelper;
import com.pelvinex.core.report.stats.ScreenSaverPolicyReporter;
import com.pelvinex.core.stats.report.ScreenSaverHelper;
import com.pelvinex.core.cover.data.kmessage.provider.KMessageProvider;
import com.pelvinex.core.mutual.MutualStateChecker;
import com.pelvinex.core.receiver.ReceiverFlags;
import com.pelvinex.core.service.PermanentService;
import com.pelvinex.core.ui.cover.CoverState;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.LockerCoverController;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.screennew.ScreenSaverContent;
import com.pelvinex.core.ui.screennew.widget.WidgetHelper;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.util.LockerUtils;
import com.pelvinex.core.util.WindowTypes;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.screensaver.base.BatteryStatusUtil;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.drarivik.screensavernew.NetworkChangeReceiver;
import com.drarivik.screensavernew.ScreenSaverController;
import com.drarivik.screensavernew.news.NewsStats;

import java.lang.reflect.Field;

public class ScreenSaverWindow {
    /**
     * Created lazily by getInstance with the first Context passed; contexts passed on later calls
     * are ignored.
     */
    private static ScreenSaverWindow instance;
    /**
     * Static, so isShowing can be read without an instance, as HomeKeyReceiver does.
     */
    private static boolean showing = false;
    int displayType;
    private boolean fromPopup;
    Context context;
    /**
     * Records whether prepareShow locked the cover, so that onDismissCleanup unlocks only a cover
     * this window locked.
     */
    private boolean lockedBySwitch;
    NetworkChangeReceiver networkReceiver;
    /**
     * Set when onShowStart starts the content and cleared when onResumeView resumes it, so
     * resumeView runs once per start.
     */
    private boolean needsResume;
    /**
     * True from show until onDismissCleanup releases the content with release(2).
     */
    private boolean pendingStart;
    /**
     * Set from LockerUtils.isKeyguardActive in prepareShow, and read in onShowStart together with
     * the live plug state.
     */
    private boolean plugged;
    /**
     * Set from CoverState.isScreenLocked in prepareShow; onDismissCleanup needs it true before
     * unlocking the cover.
     */
    private boolean screenOn;
    private ScreenSaverContent screenView;
    private int subType;
    private View rootView;
    private WindowManager windowManager;

    ScreenSaverListener listener = null;

    private PopWindowOnKeyListener keyListener;
    /**
     * Built during field initialization with this instance, and handed to each new
     * ScreenSaverContent in show.
     */
    private ShowCallback callback = new ShowCallbackImpl(this);

    private ScreenSaverWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService("window");
        keyListener =new PopWindowOnKeyListener(this);
    }

    public static synchronized ScreenSaverWindow getInstance(Context context) {
        ScreenSaverWindow screenSaverWindow;
        synchronized (ScreenSaverWindow.class) {
            if (instance == null) {
                instance = new ScreenSaverWindow(context);

            }
            screenSaverWindow = instance;
        }
        return screenSaverWindow;
    }

    public static boolean isShowing() {
        return showing;
    }

    /**
     * Unlike isShowing, this is false while the view is attached but hidden by hide, because
     * isShown checks visibility.
     */
    public boolean isViewShown() {
        return rootView != null && rootView.isShown();
    }

    /**
     * When the controller is disabled, this only sends a policy report. A second call while
     * showing makes a hidden view visible again, without rebuilding the content or storing the new
     * types.
     */
    public void show(int displayType, int subType) {
        if (ScreenSaverController.isEnabled()) {
            if (showing) {
                if (rootView != null && !rootView.isShown()) {
                    rootView.setVisibility(View.VISIBLE);
                }

                return;
            }
            // Saver state goes to 1 before the content is built; the failure path below sets it
            // back to 0.
            LockerSettings.getInstance().setSaverState(1);
            this.displayType = displayType;
            this.subType = subType;
            screenView = new ScreenSaverContent(this.context, true);
            screenView.setCallback(callback);
            screenView.init();
            screenView.load((Intent) null);
            pendingStart = true;

            // prepareShow records the lock and keyguard state that onShowStart reads, and
            // recordShowEvent runs after the content has been started.
            prepareShow(displayType);
            onShowStart();
            recordShowEvent();
            rootView = screenView.getRootView();
            if (rootView!= null) {
                rootView.setOnKeyListener(keyListener);
            }
            // Set before addView, so isShowing is already true while the view is being attached;
            // the catch block resets it.
            showing = true;

            // A root view that already has a parent is not added again.
            if (rootView.getParent() == null) {
                try {
                    windowManager.addView(rootView, createLayoutParams());
                } catch (Throwable th) {
                    // On add failure the same release, resume and cleanup steps as dismiss run,
                    // but without removeView or notifyDismissed.
                    releaseScreen();
                    onResumeView();
                    onDismissCleanup();
                    showing = false;
                    LockerSettings.getInstance().setSaverState(0);
                    th.printStackTrace();
                }
            }
        } else {
            new ScreenSaverPolicyReporter().play();
        }
    }

    /**
     * Restarts the content and records a show event again without rebuilding it; returns false
     * when nothing is shown.
     */
    public boolean resume() {
        if (!showing) {
            return false;
        }

        onShowStart();
        recordShowEvent();
        if (rootView!= null && !rootView.isShown()) {
            rootView.setVisibility(View.VISIBLE);
        }

        return true;
    }

    /**
     * Only makes the view invisible: the content keeps its state, the window stays attached, and
     * showing stays true.
     */
    public boolean hide() {
        if (!showing) {
            return false;
        }

        if (this.rootView != null && this.rootView.isShown()) {
            this.rootView.setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * Releases the plugged-in state, resumes the content and makes the view visible; unlike
     * resume, it neither starts the content nor records an event.
     */
    public boolean restore() {
        if (!showing) {
            return false;
        }

        releaseScreen();
        onResumeView();
        if (rootView != null && !rootView.isShown()) {
            rootView.setVisibility(View.VISIBLE);
        }

        return true;
    }

    public void setListener(ScreenSaverListener screenSaverListener) {
        this.listener = screenSaverListener;
    }

    /**
     * Cleanup runs before removeView, then showing is cleared, the saver state is reset to 0 and
     * the controller is notified; when not showing, nothing happens.
     */
    public void dismiss(int i) {
        if (showing) {
            releaseScreen();
            onResumeView();
            onDismissCleanup();
            if (windowManager != null) {
                windowManager.removeView(rootView);
            }

            showing = false;
            LockerSettings.getInstance().setSaverState(0);
            ScreenSaverController.notifyDismissed();
        }

    }

    /**
     * Any nonzero state also clears the listener, while 0 only updates the content.
     */
    public void onScreenStateChange(int i) {
        if (screenView != null) {
            screenView.setScreenState(i);
        }

        if (i != 0) {
            setListener(null);
        }

    }

    /**
     * Builds params for a view that fills the screen, using the window type that WindowTypes
     * returns for 2003; bit 256 is added to the flags unless isLegacyDevice matches.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.type = WindowTypes.getType(2003);
        layoutParams.gravity = 48;
        layoutParams.flags = 16778240;

        if (!isLegacyDevice()) {
            layoutParams.flags |= 256;
        }

        layoutParams.screenOrientation = 1;
        return layoutParams;
    }

    /**
     * Legacy means below SDK 19 or one of three listed models; for example, SDK 18 returns true on
     * any model.
     */
    private boolean isLegacyDevice() {
        if (Build.VERSION.SDK_INT < 19 || "MI 2A".equals(Build.MODEL) || "Coolpad 8720L".equals(Build.MODEL)) {
            return true;
        }
        return "GT-N7102".equals(Build.MODEL);
    }

    /**
     * Resets cover scheduling and widgets, records the state later read on show and on dismiss,
     * and posts ShowRunnable to the background thread. Type 1000 additionally enables and suspends
     * KMessageProvider, sets the launch reason and marks receivers as from the screen saver; type
     * 1026 sets fromPopup.
     */
    private void prepareShow(int i) {
        boolean z = false;
        LockerSettings.getInstance().setPendingCover(false);
        CoverTaskScheduler.getInstance().reset();
        this.fromPopup = i == 1026;
        if (i == 1000) {
            KMessageProvider.getInstance().setEnabled(true);
            KMessageProvider.getInstance().setSuspended(true);
            LockerPlatformManager.getInstance().getLockerMediator().setLaunchReason(i);
            ScreenSaverHelper.resetState();
            ReceiverFlags.fromScreenSaver = true;
        }
        WidgetHelper.reset();
        this.screenOn = CoverState.isScreenLocked(context);
        this.plugged = LockerUtils.isKeyguardActive();
        this.lockedBySwitch = false;
        if (this.plugged) {
            // lockedBySwitch becomes true only when the saver is not suppressed,
            // MutualStateChecker is active, and a cover is pending.
            if (!(LockerSettings.getInstance().isScreenSaverSuppressed() || !MutualStateChecker.isActive() || !LockerSettings.getInstance().isPendingCover())) {
                this.lockedBySwitch = true;
            }

            if (this.lockedBySwitch) {
                CoverState.lockCover(LockerPlatformManager.getInstance().getApplicationContext(), true);
            }
        }
        // z is never changed from false, so the value is just whether the device is charging or
        // the mediator reports a screen saver reason.
        BatteryStatusUtil.setPlugInWithoutUnlock(BatteryStatusUtil.isPlugged() || LockerPlatformManager.getInstance().getLockerMediator().isScreenSaverReason() ? true : z);
        BackgroundThread.getInstance().post(new ShowRunnable(this));
        PermanentService.sendStopAliveKeeper();
    }

    /**
     * Sends cover event 35 when the device is charging and plugged was recorded, or when the
     * window was opened with the popup type; then starts the content and flags it for a later
     * resumeView.
     */
    private void onShowStart() {
        if ((BatteryStatusUtil.isPlugged() && this.plugged) || this.fromPopup) {
            LockerCoverController cover = LockerService.getCover();
            if (cover != null) {
                cover.notifyEvent(35);
            }
        }
        if (this.screenView != null) {
            this.needsResume = true;
            this.screenView.start();
        }
    }

    /**
     * A timestamp and a news stat are recorded only when the content asks for recording and the
     * screen is on at that moment.
     */
    private void recordShowEvent() {
        if (this.screenView != null) {
            this.screenView.prepareEvent();
        }
        boolean isScreenOn = ((PowerManager) this.context.getSystemService("power")).isScreenOn();
        if (this.screenView != null && this.screenView.shouldRecord() && isScreenOn) {
            NewsStats.report(10, 7, 0, "", -1L);
            this.screenView.recordTime(System.currentTimeMillis());
        }
    }

    /**
     * Puts the content into state 0 only while the device is charging.
     */
    private void releaseScreen() {
        if (this.screenView != null && BatteryStatusUtil.isPlugged()) {
            this.screenView.setState(0);
        }
    }

    private void onResumeView() {
        if (this.screenView != null && this.needsResume) {
            this.screenView.resumeView();
            this.needsResume = false;
        }
        this.screenView.updateTime(System.currentTimeMillis());
    }

    /**
     * Reverses prepareShow. It clears fromPopup and unlocks the cover only if this window locked
     * it, screenOn was set and no cover task is running. It releases content started by show once,
     * recomputes the plug-in flag from charging alone, posts HideRunnable, and unregisters any
     * network receiver.
     */
    private void onDismissCleanup() {
        this.fromPopup = false;
        if (this.lockedBySwitch && this.screenOn && !CoverTaskScheduler.getInstance().isRunning()) {
            CoverState.unlockCover(LockerPlatformManager.getInstance().getApplicationContext(), true);
        }
        if (this.screenView != null && this.pendingStart) {
            this.screenView.release(2);
            this.pendingStart = false;
        }
        BatteryStatusUtil.setPlugInWithoutUnlock(BatteryStatusUtil.isPlugged());
        BackgroundThread.getInstance().post(new HideRunnable(this));
        if (this.networkReceiver != null) {
            this.networkReceiver.unregister(this.context);
        }
    }

    // Drops InputMethodManager's references to views that belong to the given context.
    private void clearInputMethodViews(Context context) {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null) {
                String[] strArr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
                int length = strArr.length;
                for (int i = 0; i < length; i++) {
                    String str = strArr[i];
                    try {
                        Field declaredField = inputMethodManager.getClass().getDeclaredField(str);
                        if (!declaredField.isAccessible()) {
                            declaredField.setAccessible(true);
                        }
                        Object obj = declaredField.get(inputMethodManager);
                        // A field is cleared only when its view belongs to the given context; the
                        // first field holding another context's view ends the loop, and later
                        // fields are left untouched.
                        if (obj != null && (obj instanceof View)) {
                            if (((View) obj).getContext() != context) {
                                break;
                            }
                            declaredField.set(inputMethodManager, null);
                        }

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Consumes a back key only when NewsViewSdk is initialized and handleBackKey reports it
     * handled; any other key passes through with false.
     */
    static class PopWindowOnKeyListener implements View.OnKeyListener {
        final ScreenSaverWindow window;

        PopWindowOnKeyListener(ScreenSaverWindow screenSaverWindow) {
            this.window = screenSaverWindow;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (!PopWindowHelper.isBackKey(keyEvent)) {
                return false;
            }
            NewsViewSdk instance = NewsViewSdk.getInstance();
            if (instance.isInitialized()) {
                return instance.handleBackKey();
            }
            return false;
        }
    }
}
