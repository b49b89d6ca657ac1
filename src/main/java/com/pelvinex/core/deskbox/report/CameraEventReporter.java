package com.pelvinex.core.deskbox.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * The camera chooser's row: where it was opened from and how it ended (1 another camera picked,
 * 2 closed without a pick, 3 the current camera picked).
 */
public class CameraEventReporter {
    private static final String TABLE = "locker_camera_chooser";
    private static final CameraEventReporter INSTANCE = new CameraEventReporter();
    private byte source;
    private byte result;

    public static CameraEventReporter getInstance() {
        return INSTANCE;
    }

    public synchronized CameraEventReporter setSource(byte source) {
        this.source = source;
        return this;
    }

    public synchronized CameraEventReporter setResult(byte result) {
        this.result = result;
        return this;
    }

    public synchronized void report() {
        InfocRecorder.record(TABLE, "source", source, "result", result);
    }
}
