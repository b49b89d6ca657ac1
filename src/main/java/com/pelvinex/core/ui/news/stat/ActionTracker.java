package com.pelvinex.core.ui.news.stat;

import com.cmcm.newsviewsdk.report.DetailReport;

/**
 * Reports user actions on the lock screen's news panel (1 open, 2 to 4 the ways it was opened).
 */
public class ActionTracker {
    public static void track(int action) {
        new DetailReport("panel_action").set("action", action).report();
    }
}
