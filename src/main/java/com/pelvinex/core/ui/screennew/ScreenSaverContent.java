package com.pelvinex.core.ui.screennew;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarivik.screensavernew.pwd.ShowCallback;

/**
 * The content of the windowed screen saver: the same charging screen as the screen saver activity,
 * driven by the window's life cycle.
 */
public class ScreenSaverContent {
    private final ScreenWidgetManagerImpl manager;
    private ShowCallback callback;
    private int screenState;
    private int state;
    private long lastTime;

    public ScreenSaverContent(Context context, boolean fromWindow) {
        manager = new ScreenWidgetManagerImpl(context, fromWindow);
    }

    public void setCallback(ShowCallback callback) {
        this.callback = callback;
    }

    public ShowCallback getCallback() {
        return callback;
    }

    public void init() {
        manager.initWidget();
    }

    public void load(Intent intent) {
        manager.onCoverAdd(intent);
    }

    public View getRootView() {
        return manager.getContentView();
    }

    /**
     * 0 screen on, anything else screen off.
     */
    public void setScreenState(int screenState) {
        this.screenState = screenState;
        if (screenState == 0) {
            manager.onCoverResume();
        } else {
            manager.onCoverPause(screenState);
        }
    }

    public int getScreenState() {
        return screenState;
    }

    public void start() {
        manager.startUpdates();
    }

    public void prepareEvent() {
        manager.onCoverResume();
    }

    public boolean shouldRecord() {
        return manager.shouldReportShow();
    }

    public void recordTime(long time) {
        manager.onScreenShown(time);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void resumeView() {
        manager.onCoverResume();
    }

    public void updateTime(long time) {
        lastTime = time;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void release(int reason) {
        manager.onCoverStop(System.currentTimeMillis());
        manager.onCoverRemove(reason);
    }
}
