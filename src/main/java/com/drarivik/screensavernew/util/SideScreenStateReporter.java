package com.drarivik.screensavernew.util;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Reports the state the user puts the side screen in (5: the card list is scrolled by touch).
 */
public class SideScreenStateReporter {
    private static final String TABLE = "locker_side_screen";

    public static void setState(Integer state) {
        InfocRecorder.record(TABLE, "state", state);
    }
}
