package com.pelvinex.permission.ui;

/**
 * Told how the entrance of the repair header goes: when the rest of the page may start (after
 * the given delay) and when the entrance has finished.
 */
public interface EntranceCallback {
    void onEntranceStart(long delay);

    void onEntranceFinished();
}
