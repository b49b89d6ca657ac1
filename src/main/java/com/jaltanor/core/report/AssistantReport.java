package com.jaltanor.core.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Actions of the assistant page.
 */
public class AssistantReport {
    public static void report(int action, int flowType) {
        InfocRecorder.record("cm_assistant_home", "action", action, "flow", flowType);
    }
}
