package com.pelvinex.core.ui.screennew;

import android.content.Intent;

import com.pelvinex.core.ui.screennew.stats.PanelStats;

/**
 * One panel of the screen saver, driven by ScreenWidgetManagerImpl: enter with the launch intent,
 * show and hide with the screen, exit when the screen saver goes; back is asked first.
 */
public abstract class BaseScreenPanel {
    protected final PanelStats stats = new PanelStats();

    public abstract void onEnter(Intent intent);

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onExit(int reason);

    public boolean canHandleBack() {
        return false;
    }
}
