package com.pelvinex.core.util;

import com.pelvinex.core.sync.binder.BinderConnector;

/**
 * The sync binder is connected: the app filter merge can start loading.
 */
class BinderCallback implements BinderConnector.ConnectListener {
    final AppFilterMergeUtil util;

    BinderCallback(AppFilterMergeUtil util) {
        this.util = util;
    }

    @Override
    public void onConnected() {
        util.connectBinder();
    }
}
