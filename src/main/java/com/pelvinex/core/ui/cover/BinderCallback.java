package com.pelvinex.core.ui.cover;

import com.pelvinex.core.sync.binder.BinderConnector;

/**
 * The sync service is connected: the cover's pages get the connection.
 */
class BinderCallback implements BinderConnector.ConnectListener {
    final BaseViewContainer container;

    BinderCallback(BaseViewContainer container) {
        this.container = container;
    }

    @Override
    public void onConnected() {
        container.attachSyncBinder();
    }
}
