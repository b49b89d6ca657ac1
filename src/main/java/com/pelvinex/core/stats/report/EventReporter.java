package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocEvent;

public class EventReporter extends InfocEvent {

    public EventReporter() {
        super("locker_number_unlock");
    }

    public EventReporter setMode(int value) {
        put("mode", value);
        return this;
    }

    public EventReporter setEvent(int value) {
        put("event", value);
        return this;
    }

    public void send(boolean force) {
        record(force);
    }
}
