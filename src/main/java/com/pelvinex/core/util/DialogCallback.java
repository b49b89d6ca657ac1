package com.pelvinex.core.util;

/**
 * Told which button of a locker dialog was pressed; the dialog is already closed.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
