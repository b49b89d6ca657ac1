package com.pelvinex.core.ui.news.stat;

import com.cmcm.newsviewsdk.report.DetailReport;

/**
 * Reports user actions on the lock screen's news panel (1 open, 2 to 4 the ways it was opened),
 * and remembers whether the user acted on a card since the panel opened.
 */
public class ActionTracker {
    private static volatile boolean actionFlag;

    public static void track(int action) {
        new DetailReport("panel_action").set("action", action).set("acted", actionFlag).report();
    }

    public static void setActionFlag(boolean acted) {
        actionFlag = acted;
    }

    public static boolean hasAction() {
        return actionFlag;
    }
}
