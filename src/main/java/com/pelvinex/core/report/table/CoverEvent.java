package com.pelvinex.core.report.table;

import com.pelvinex.core.report.InfocEvent;

public class CoverEvent extends InfocEvent {

    public CoverEvent() {
        super("locker_cover_status");
    }

    public void report() {
        record(false);
    }
}
