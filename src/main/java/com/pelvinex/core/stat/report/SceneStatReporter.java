package com.pelvinex.core.stat.report;

import com.pelvinex.core.report.InfocRecorder;

public final class SceneStatReporter {
    private static final String TABLE = "locker_open_scene";

    private SceneStatReporter() {
    }

    public static void reportExit(int scene) {
        InfocRecorder.record(TABLE, "op", "reportExit", "scene", scene);
    }

    public static void reportScene(int scene) {
        InfocRecorder.record(TABLE, "op", "reportScene", "scene", scene);
    }

    public static void reportEnter(int scene) {
        InfocRecorder.record(TABLE, "op", "reportEnter", "scene", scene);
    }
}
