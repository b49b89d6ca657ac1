package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocEvent;

public class EventBuilder extends InfocEvent {

    public EventBuilder() {
        super("locker_screen_event");
    }

    public EventBuilder setType(byte value) {
        put("type", value);
        return this;
    }

    public EventBuilder setSource(byte value) {
        put("source", value);
        return this;
    }

    public EventBuilder setReason(byte value) {
        put("reason", value);
        return this;
    }

    public void send() {
        record(false);
    }
}
