package com.cmcm.onews.report;

/**
 * An action on a news content (1 comment bar, 3 share button, 4 shared).
 */
public class ContentReport extends OnewsReport {
    public ContentReport() {
        super("content");
    }

    public void setAction(int action) {
        put("action", action);
    }

    public void setContentId(String contentId) {
        put("contentid", contentId);
    }
}
