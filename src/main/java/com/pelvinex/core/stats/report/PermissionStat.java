package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocEvent;

public class PermissionStat extends InfocEvent {

    public PermissionStat(int source, int permission, int action) {
        super("locker_permission_guide");
        put("source", source);
        put("permission", permission);
        put("action", action);
    }

    public void report() {
        record(false);
    }
}
