package com.pelvinex.core.ui.screennew.stats;

import android.content.Intent;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Reports of a screen saver panel: its life cycle and the actions on its ad and gift parts.
 */
public class PanelStats {
    private static final String TABLE = "locker_screensaver_panel";

    public static void record(byte item, byte action, String extra) {
        InfocRecorder.record(TABLE, "item", item, "action", action, "extra", extra);
    }

    public void recordIntent(Intent intent) {
        InfocRecorder.record(TABLE, "op", "enter");
    }

    public void recordShow() {
        InfocRecorder.record(TABLE, "op", "show");
    }

    public void recordHide() {
        InfocRecorder.record(TABLE, "op", "hide");
    }

    public void recordClose(int reason) {
        InfocRecorder.record(TABLE, "op", "close", "reason", reason);
    }
}
