package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Records the screen saver's decisions: which foreground app let it start or blocked it, and how
 * it was displayed.
 */
public class ScreenSaverPolicyReporter {
    private static final String TABLE = "locker_screensaver_policy";

    public void reportAllowedAuto(String pkg, int type) {
        InfocRecorder.record(TABLE, "op", "allowed_auto", "pkg", pkg, "type", type);
    }

    public void reportAllowed(String pkg, int type) {
        InfocRecorder.record(TABLE, "op", "allowed", "pkg", pkg, "type", type);
    }

    public void reportBlocked(String pkg, int type) {
        InfocRecorder.record(TABLE, "op", "blocked", "pkg", pkg, "type", type);
    }

    /**
     * The screen saver was asked to show while it already was.
     */
    public void play() {
        InfocRecorder.record(TABLE, "op", "show_again");
    }

    public void reportScreenSaverOff() {
        InfocRecorder.record(TABLE, "op", "off");
    }

    public void reportNormalDisplay(String pkg) {
        InfocRecorder.record(TABLE, "op", "normal_display", "pkg", pkg);
    }

    public void reportCtrlDisplay(String pkg) {
        InfocRecorder.record(TABLE, "op", "ctrl_display", "pkg", pkg);
    }
}
