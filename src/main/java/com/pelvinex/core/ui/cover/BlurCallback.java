package com.pelvinex.core.ui.cover;

/**
 * Progress of a BlurImageTask: onStart and onFinished on the UI thread, onDone on the worker.
 */
public interface BlurCallback {
    void onStart();

    void onDone();

    void onFinished();
}
