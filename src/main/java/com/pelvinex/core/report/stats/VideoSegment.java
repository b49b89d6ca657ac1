package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocEvent;

public class VideoSegment extends InfocEvent {

    public VideoSegment() {
        super("locker_screensaver_action");
    }

    public VideoSegment setAction(byte value) {
        put("action", value);
        return this;
    }

    public VideoSegment setType(byte value) {
        put("type", value);
        return this;
    }

    public VideoSegment setReason(byte value) {
        put("reason", value);
        return this;
    }

    public void report() {
        record(false);
    }
}
