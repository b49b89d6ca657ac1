package com.pelvinex.core.report.scene;

import com.pelvinex.core.report.InfocRecorder;

public final class SceneLogger {
    private static final String TABLE = "locker_setting_scene";

    private SceneLogger() {
    }

    public static void log(byte action) {
        InfocRecorder.record(TABLE, "op", "log", "action", action);
    }
}
