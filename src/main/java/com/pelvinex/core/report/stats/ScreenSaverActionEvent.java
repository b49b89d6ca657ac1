package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocEvent;

public class ScreenSaverActionEvent extends InfocEvent {

    public ScreenSaverActionEvent() {
        super("locker_screensaver_action");
    }

    public ScreenSaverActionEvent setAction(byte value) {
        put("action", value);
        return this;
    }

    public ScreenSaverActionEvent setType(byte value) {
        put("type", value);
        return this;
    }

    public ScreenSaverActionEvent setReason(byte value) {
        put("reason", value);
        return this;
    }

    public void report() {
        record(false);
    }
}
