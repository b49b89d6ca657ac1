package com.cmcm.onews.sdk;

/**
 * Receives the news SDK's statistics rows for the host's report channel.
 */
public interface InfocReportCallback {
    void report(String table, String data);
}
