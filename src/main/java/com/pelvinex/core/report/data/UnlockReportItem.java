package com.pelvinex.core.report.data;

import com.pelvinex.core.report.InfocEvent;

public class UnlockReportItem extends InfocEvent {

    public UnlockReportItem() {
        super("locker_pattern_unlock");
    }

    public UnlockReportItem setPasswordType(int value) {
        put("passwordType", value);
        return this;
    }

    public UnlockReportItem setAction(int value) {
        put("action", value);
        return this;
    }

    public void report(boolean force) {
        record(force);
    }
}
