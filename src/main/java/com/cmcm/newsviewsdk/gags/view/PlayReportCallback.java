package com.cmcm.newsviewsdk.gags.view;

/**
 * Told when playing starts and stops, for the play reports.
 */
public interface PlayReportCallback {
    void reportPlayStart();

    void reportPlayStop();
}
