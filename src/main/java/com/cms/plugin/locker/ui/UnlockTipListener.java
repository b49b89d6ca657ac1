package com.cms.plugin.locker.ui;

/**
 * Listener of the unlock tip on the settings page: its button closes the tip.
 */
class UnlockTipListener implements DialogEventListener {
    final PelviNexActivity activity;

    UnlockTipListener(PelviNexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogItemClick(int viewId, SimpleDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDialogDismissed(boolean canceled) {
    }
}
