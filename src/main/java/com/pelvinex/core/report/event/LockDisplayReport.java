package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocEvent;

public class LockDisplayReport extends InfocEvent {

    public LockDisplayReport() {
        super("locker_lock_display");
    }

    public LockDisplayReport setLockType(int value) {
        put("lockType", value);
        return this;
    }

    public LockDisplayReport setPasswordType(int value) {
        put("passwordType", value);
        return this;
    }

    public LockDisplayReport setLocked(boolean value) {
        put("locked", value);
        return this;
    }

    public void report() {
        record(false);
    }
}
