package com.pelvinex.core.ui.cover;

import com.pelvinex.core.func.process.ProcessEventListener;
import com.pelvinex.core.util.LockerSettings;

/**
 * The background clean of the locker service: when it is done the clean time is stored, so the
 * next one waits an hour.
 */
class ProcessCleanCallback implements ProcessEventListener {
    final LockerService service;

    ProcessCleanCallback(LockerService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onItem(int status, Object item) {
    }

    @Override
    public void onStatsUpdate(int cleaned, int memoryLeft, int cpuLeft) {
        LockerSettings.getInstance().resetLastCleanTime();
    }
}
