package com.drarivik.screensavernew.event;

import com.pelvinex.screensaver.base.ScreenSaverEventUtil;
import com.pelvinex.screensaver.base.ScreenSaverManager;
import com.pelvinex.sdk.event.PluggedChangedEvent;

import client.core.EventCenter;
import client.core.EventListener;
import client.core.model.BaseEvent;

/**
 * Passes the plug events of the screen-saver event stream to the screen-saver manager.
 */
public class PluggedEventDispatcher implements EventListener {
    private static PluggedEventDispatcher sInstance;

    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new PluggedEventDispatcher();
            EventCenter.getInstance().register(ScreenSaverEventUtil.SCREEN_NOTIFIER, sInstance);
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (event instanceof PluggedChangedEvent) {
            ScreenSaverManager.getInstance().onEvent(event);
        }
    }
}
