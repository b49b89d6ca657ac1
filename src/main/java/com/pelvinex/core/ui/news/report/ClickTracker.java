package com.pelvinex.core.ui.news.report;

import com.cmcm.newsviewsdk.report.DetailReport;

/**
 * Reports shows and clicks of the side screen's cards (1 weather, 2 calendar, 3 astro) and the
 * detail pages opened from them.
 */
public class ClickTracker {
    public static void reportShow(int card) {
        new DetailReport("card_show").set("card", card).report();
    }

    public static void recordClick(int card) {
        new DetailReport("card_click").set("card", card).report();
    }

    public static void recordDetailOpen(int card) {
        new DetailReport("card_detail").set("card", card).report();
    }
}
