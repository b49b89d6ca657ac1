package com.cms.plugin.locker.ui;

/**
 * Events of the simple dialog: a click on one of its views, and its closing (canceled is true
 * when it was closed with the back key).
 */
public interface DialogEventListener {
    void onDialogItemClick(int viewId, SimpleDialog dialog);

    void onDialogDismissed(boolean canceled);
}
