/*
 * Stamps each event with the screensaver target and delivers the same event object to the local
 * EventCenter and to the platform's screen-saver dependency.
 */
package com.pelvinex.screensaver.base;

import client.core.EventCenter;
import client.core.model.BaseEvent;
import client.core.model.EventTarget;

import com.pelvinex.sdk.env.LockerPlatformManager;

public class ScreenSaverEventUtil {
    public static String EVENT_URI = "screensaver";
    public static EventTarget SCREEN_NOTIFIER = new EventTarget(EVENT_URI);
    public static void fireEvent(BaseEvent event) {
        event.setTo(SCREEN_NOTIFIER);
        EventCenter.getInstance().dispatch(event);
        LockerPlatformManager.getInstance().getScreenSaverShareDepend().fireEvent(event);
    }
}
