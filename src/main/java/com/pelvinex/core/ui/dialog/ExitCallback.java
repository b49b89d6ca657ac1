package com.pelvinex.core.ui.dialog;

/**
 * Told when the exit animation of the clear tip has ended.
 */
public interface ExitCallback {
    void onExitEnd();
}
