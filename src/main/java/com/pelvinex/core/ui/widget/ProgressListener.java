package com.pelvinex.core.ui.widget;

/**
 * Told when the desk box circle starts its animation and when it has reached its target.
 */
public interface ProgressListener {
    void onStart();

    void onFinish();
}
