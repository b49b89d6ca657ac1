package com.jaltanor.core.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Counts of the assistant page's events.
 */
public class AssistantStats {
    public static void record(int event) {
        InfocRecorder.record("cm_assistant_stats", "event", event);
    }
}
