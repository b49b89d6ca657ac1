package com.pelvinex.core.ui.cover;

/**
 * Cover actions asked for from outside the cover (reserved activities, app launches), and the tip
 * state the main layout published last.
 */
public class CoverStateManager {
    private static final CoverStateManager INSTANCE = new CoverStateManager();
    private int tipState;

    private CoverStateManager() {
    }

    public static CoverStateManager getInstance() {
        return INSTANCE;
    }

    public void handleEvent(int action, Runnable task) {
        CoverTaskScheduler.getInstance().schedule(action, task);
    }

    public void postTask(int action, Runnable task, boolean runAnim, boolean showToActive) {
        CoverTaskScheduler.getInstance().schedule(action, task, runAnim, showToActive);
    }

    public synchronized void setTipState(int state) {
        tipState = state;
    }

    public synchronized int getTipState() {
        return tipState;
    }
}
