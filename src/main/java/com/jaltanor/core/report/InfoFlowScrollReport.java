package com.jaltanor.core.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Scrolls of the assistant page's news list (3 down, 4 up).
 */
public class InfoFlowScrollReport {
    public static void report(int direction) {
        InfocRecorder.record("cm_assistant_scroll", "direction", direction);
    }
}
