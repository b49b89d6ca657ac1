package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.ui.cover.toolbox.ProcessCallback;

/**
 * Cleaning from the running-apps message of a panel: the clean list is ended.
 */
class DefaultProcessCallback implements ProcessCallback {
    @Override
    public void onClean() {
        ProcessManager.getInstance().clean(ProcessManager.getInstance().getCleanList(), null);
    }
}
