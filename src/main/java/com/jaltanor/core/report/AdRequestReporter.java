package com.jaltanor.core.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Outcome of one ad request of the assistant.
 */
public class AdRequestReporter {
    public static void report(int cause, int requestCode) {
        InfocRecorder.record("cm_assistant_ad_request", "cause", cause, "request", requestCode);
    }
}
