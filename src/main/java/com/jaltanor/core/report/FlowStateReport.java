package com.jaltanor.core.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Which flow the assistant page was shown for.
 */
public class FlowStateReport {
    public static void report(int state, int flowType, int extra) {
        InfocRecorder.record("cm_assistant_flow", "state", state, "flow", flowType, "extra", extra);
    }
}
