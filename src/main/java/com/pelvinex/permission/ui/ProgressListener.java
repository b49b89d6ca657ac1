package com.pelvinex.permission.ui;

/**
 * Told of each step of the repair scan (percent done).
 */
public interface ProgressListener {
    void onProgressChanged(int percent);
}
