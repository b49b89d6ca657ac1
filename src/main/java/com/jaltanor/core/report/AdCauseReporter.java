package com.jaltanor.core.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Why the assistant's ad did not load.
 */
public class AdCauseReporter {
    public static void report(int cause) {
        InfocRecorder.record("cm_assistant_ad_cause", "cause", cause);
    }
}
