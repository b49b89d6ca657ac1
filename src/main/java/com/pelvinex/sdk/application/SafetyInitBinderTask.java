package com.pelvinex.sdk.application;

/**
 * Connects the data manager to the service binder, posted one second after construction.
 */
class SafetyInitBinderTask implements Runnable {
    final LockerDataManager manager;

    SafetyInitBinderTask(LockerDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initConnectBinder(manager.getContext());
    }
}
