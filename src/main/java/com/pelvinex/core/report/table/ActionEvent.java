package com.pelvinex.core.report.table;

import com.pelvinex.core.report.InfocEvent;

public class ActionEvent extends InfocEvent {

    public ActionEvent() {
        super("locker_cover_action");
    }

    public ActionEvent setAction(byte value) {
        put("action", value);
        return this;
    }

    public ActionEvent setSource(byte value) {
        put("source", value);
        return this;
    }

    public ActionEvent setResult(byte value) {
        put("result", value);
        return this;
    }

    public void send() {
        record(false);
    }
}
