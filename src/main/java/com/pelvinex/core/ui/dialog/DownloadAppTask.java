package com.pelvinex.core.ui.dialog;

import com.pelvinex.core.ui.cover.CoverTask;

/**
 * Once the cover is left, opens the store page of the cleaner app.
 */
class DownloadAppTask extends CoverTask {
    private final ClearTipDialogView view;

    DownloadAppTask(ClearTipDialogView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.openStorePage();
    }
}
