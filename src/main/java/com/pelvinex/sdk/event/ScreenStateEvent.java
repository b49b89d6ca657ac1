/*
 * Event recording whether the screen turned on or off. The value is fixed at construction and read
 * through getScreenOn.
 */
package com.pelvinex.sdk.event;

import client.core.model.Event;

public class ScreenStateEvent extends Event {
    private boolean mScreenOn;
    public ScreenStateEvent(boolean screenOn) {
        this.mScreenOn = screenOn;
    }

    public boolean getScreenOn() {
        return this.mScreenOn;
    }
}
