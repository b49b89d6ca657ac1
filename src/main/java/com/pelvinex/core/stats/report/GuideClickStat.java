package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocEvent;

public class GuideClickStat extends InfocEvent {

    public GuideClickStat(int type, int action) {
        super("locker_message_guide");
        put("type", type);
        put("action", action);
    }

    public void report() {
        record(false);
    }
}
