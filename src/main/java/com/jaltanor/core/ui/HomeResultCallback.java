package com.jaltanor.core.ui;

import com.cm.plugincluster.accessibility.interfaces.IResultCallback;

/**
 * The host's news view reports its state: 1 when it is back at the top (the bar resets), 0 when
 * it has moved.
 */
class HomeResultCallback implements IResultCallback {
    final CMAssisantHomeActivity activity;

    HomeResultCallback(CMAssisantHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        activity.sendStateMessage(result == 1);
    }
}
