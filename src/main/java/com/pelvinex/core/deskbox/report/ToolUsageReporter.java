package com.pelvinex.core.deskbox.report;

import com.pelvinex.core.report.InfocRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts toolbox tool uses by name and records each use.
 */
public class ToolUsageReporter {
    private static final String TABLE = "locker_tool_usage";
    private static final ToolUsageReporter INSTANCE = new ToolUsageReporter();
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static ToolUsageReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(String tool) {
        Integer count = counts.get(tool);
        count = count == null ? 1 : count + 1;
        counts.put(tool, count);
        InfocRecorder.record(TABLE, "tool", tool, "count", count);
    }

    public synchronized int getCount(String tool) {
        Integer count = counts.get(tool);
        return count == null ? 0 : count;
    }
}
