package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.onews.model.ONews;
import com.pelvinex.core.util.LockerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands cover actions (leave the cover for a reason, then run a task) to the cover container that
 * is attached, and keeps what the cover parts ask about: whether an exit is under way, the touch
 * owner, and the tasks posted for the cover.
 */
public class CoverTaskScheduler {
    private static final String TAG = "CoverTaskScheduler";
    private static final CoverTaskScheduler INSTANCE = new CoverTaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> postedTasks = new ArrayList<Runnable>();
    private BaseViewContainer container;
    private volatile boolean unlocking;
    private volatile int lastAction = -1;
    private volatile boolean userActive;
    private String pendingNewsResult;
    private int pendingNewsType;
    private ONews pendingNews;

    private CoverTaskScheduler() {
    }

    public static CoverTaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(BaseViewContainer container) {
        this.container = container;
        unlocking = false;
    }

    public synchronized void detach() {
        container = null;
        unlocking = false;
        userActive = false;
        cancelPendingTasks();
    }

    public synchronized BaseViewContainer getContainer() {
        return container;
    }

    /**
     * Shows the cover for the host's launch type.
     */
    public void start(Context context, int type) {
        CoverState.setReason(type);
        LockerService.showCoverForReason(context, type);
    }

    /**
     * Keeps the news item the host pushed, then shows the cover for its type.
     */
    public void startWithNews(Context context, String result, int type, ONews news) {
        synchronized (this) {
            pendingNewsResult = result;
            pendingNewsType = type;
            pendingNews = news;
        }
        start(context, type);
    }

    public synchronized ONews getPendingNews() {
        return pendingNews;
    }

    public synchronized String getPendingNewsResult() {
        return pendingNewsResult;
    }

    public synchronized int getPendingNewsType() {
        return pendingNewsType;
    }

    public void schedule(int action, Runnable task) {
        schedule(action, task, true, false);
    }

    public void schedule(int action, boolean runAnim, boolean showToActive) {
        schedule(action, null, runAnim, showToActive);
    }

    /**
     * Runs the action after delay ms on the attached cover.
     */
    public void schedule(final int action, int delay) {
        BaseViewContainer current = getContainer();
        if (current != null) {
            current.postDelayedAction(action, delay);
        }
    }

    /**
     * The attached, shown cover handles the action: it either stays (and runs the task) or leaves
     * and runs the task once it is gone. Without a shown cover the task runs at once.
     */
    public void schedule(final int action, final Runnable task, final boolean runAnim,
                         final boolean showToActive) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    schedule(action, task, runAnim, showToActive);
                }
            });
            return;
        }
        BaseViewContainer current = getContainer();
        lastAction = action;
        CoverState.setReason(action);
        if (current != null && current.isCoverShown()) {
            if (!current.handleKeyAction(action) && BaseViewContainer.shouldRequirePassword(action)) {
                unlocking = true;
            }
            current.handleActionWithCallback(action, task, runAnim, showToActive);
        } else if (task != null) {
            task.run();
        }
    }

    public int getLastAction() {
        return lastAction;
    }

    public void refresh(Runnable task) {
        handler.post(task);
    }

    public void postTask(Runnable task, long delay) {
        synchronized (postedTasks) {
            postedTasks.add(task);
        }
        handler.postDelayed(task, delay);
    }

    public void removeTask(Runnable task) {
        synchronized (postedTasks) {
            postedTasks.remove(task);
        }
        handler.removeCallbacks(task);
    }

    public void cancelPendingTasks() {
        synchronized (postedTasks) {
            for (Runnable task : postedTasks) {
                handler.removeCallbacks(task);
            }
            postedTasks.clear();
        }
    }

    public synchronized void reset() {
        unlocking = false;
        if (container != null) {
            container.releaseLock();
        }
    }

    public boolean isUnlocking() {
        return unlocking;
    }

    public boolean isClosing() {
        return unlocking;
    }

    /**
     * True while a cover is attached and shown.
     */
    public synchronized boolean isRunning() {
        return container != null && container.isCoverShown();
    }

    public boolean isActive() {
        return isRunning();
    }

    public synchronized boolean isEnabled() {
        return container != null;
    }

    public synchronized boolean isBusy() {
        return container != null && container.getBusyFlag() != null && container.getBusyFlag().get();
    }

    public boolean isBusy(boolean includeUnlocking) {
        return isBusy() || (includeUnlocking && unlocking);
    }

    /**
     * Marks that the user is working the cover (a drag or tap on one of its panels).
     */
    public void setActive(boolean active) {
        userActive = active;
    }

    public boolean isUserActive() {
        return userActive;
    }

    public synchronized boolean acquire(Object owner) {
        return container == null || container.acquireToken(owner);
    }

    public synchronized void release(Object owner) {
        if (container != null) {
            container.releaseToken(owner);
        }
    }

    public synchronized boolean isNewsCardShowing() {
        return container != null && container.slidePane != null && container.slidePane.isCardPageShown();
    }

    public boolean isLockerEnabled() {
        return LockerSettings.getInstance().isEnabled();
    }

    public boolean isBlurEnabled() {
        return CoverController.getInstance().getWallpaperBitmap() != null;
    }

    public boolean isCameraAccessAllowed() {
        return isRunning() && !unlocking;
    }
}
