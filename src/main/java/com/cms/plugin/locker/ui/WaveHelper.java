package com.cms.plugin.locker.ui;

/**
 * Listener of the unlock tip on the settings page: its button closes the tip.
 */
class WaveHelper implements DialogEventListener {
    final PelviNexActivity activity;

    WaveHelper(PelviNexActivity activity) {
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
