package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocEvent;

public class PasswordStatEvent extends InfocEvent {

    public PasswordStatEvent() {
        super("locker_password_style");
    }

    public PasswordStatEvent setSource(int value) {
        put("source", value);
        return this;
    }

    public PasswordStatEvent setPasswordState(int value) {
        put("passwordState", value);
        return this;
    }

    public PasswordStatEvent setPasscodeState(int value) {
        put("passcodeState", value);
        return this;
    }

    public PasswordStatEvent setAction(int value) {
        put("action", value);
        return this;
    }

    public void report(boolean force) {
        record(force);
    }
}
