package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocEvent;

public class CoverUnlockOperationTask extends InfocEvent {

    public CoverUnlockOperationTask() {
        super("locker_unlock_operation");
    }

    public CoverUnlockOperationTask setInputCount(int value) {
        put("inputCount", value);
        return this;
    }

    public CoverUnlockOperationTask setTryCount(int value) {
        put("tryCount", value);
        return this;
    }

    public void report() {
        record(false);
    }
}
