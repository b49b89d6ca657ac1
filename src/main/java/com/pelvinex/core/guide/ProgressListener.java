package com.pelvinex.core.guide;

import android.view.View;

import com.pelvinex.permission.ui.OneKeyProcessListener;

/**
 * Follows the guide's progress bar: while it runs the status line is hidden; when it is full and
 * the scan is still analysing, the page decides its state.
 */
class ProgressListener {
    private final LockerOpenGuidePage page;

    ProgressListener(LockerOpenGuidePage page) {
        this.page = page;
    }

    void onStart() {
        if (page.statusView != null) {
            page.statusView.setVisibility(View.GONE);
        }
    }

    void onProgress(int progress) {
    }

    void onFinish() {
        if (page.repairManager.getState() == OneKeyProcessListener.RepairState.ANALYSING) {
            page.refreshState();
        }
    }
}
