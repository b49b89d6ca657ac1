package com.pelvinex.core.ui.dialog;

import com.pelvinex.core.ui.cover.CoverTask;

/**
 * Once the cover is left, opens the process page of the installed cleaner app.
 */
class LaunchInstalledTask extends CoverTask {
    private final ClearTipDialogView view;
    private final String packageName;

    LaunchInstalledTask(ClearTipDialogView view, String packageName) {
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        view.openPage(packageName);
    }
}
