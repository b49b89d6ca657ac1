package com.cmcm.newsviewsdk.report;

/**
 * An action on a news detail page.
 */
public class NewsActionReport extends NewsReport {
    public NewsActionReport() {
        super("news_action");
    }

    /**
     * action: 1 detail loaded, 3 back to top, 5 page hidden, 6 page shown.
     */
    public void report(int action, String title) {
        put("action", action);
        put("title", title);
        report();
    }
}
