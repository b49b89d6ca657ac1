package com.pelvinex.core.ui.news;

/**
 * The side screen's trackers under one name, for the cards.
 */
public final class Trackers {
    public static class ActionTracker extends com.pelvinex.core.ui.news.stat.ActionTracker {
    }

    public static class ClickTracker extends com.pelvinex.core.ui.news.report.ClickTracker {
    }
}
