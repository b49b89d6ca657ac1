package com.pelvinex.powersave.window;

import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.powersave.accelerate.AccelerateManager;

/**
 * Reports of the power-save panels.
 */
public class WindowPanelUtil {

    /** 1 while the accelerate run goes, else 0. */
    public static int currentState() {
        return AccelerateManager.getInstance().isRunning() ? 1 : 0;
    }

    public static void track(int action, int state, String extra) {
        InfocRecorder.record("locker_powersave_panel", "action", action, "state", state, "extra", extra);
    }
}
