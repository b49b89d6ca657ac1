package com.pelvinex.sdk.application;

import android.util.Log;

import com.pelvinex.core.sync.binder.BinderConnector;

/**
 * Told when the data manager's binder connection to the service is ready.
 */
class BinderConnectListener implements BinderConnector.ConnectListener {
    final LockerDataManager manager;

    BinderConnectListener(LockerDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {
        Log.d("locker2", "binder connected, context = " + manager.getContext());
    }
}
