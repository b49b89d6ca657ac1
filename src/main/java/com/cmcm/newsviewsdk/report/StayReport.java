package com.cmcm.newsviewsdk.report;

/**
 * Time spent on one news detail page and how the visit ended.
 */
public class StayReport extends NewsReport {
    public StayReport() {
        super("news_detail_stay");
    }

    public StayReport reportLiked() {
        put("end", "liked");
        return this;
    }

    public StayReport reportFinished() {
        put("end", "finished");
        return this;
    }

    public StayReport reportEnded() {
        put("end", "ended");
        return this;
    }

    public StayReport scrolled(boolean scrolled) {
        put("scrolled", scrolled);
        return this;
    }

    public StayReport ended(boolean ended) {
        put("ended", ended);
        return this;
    }

    public StayReport reported(boolean reported) {
        put("reported", reported);
        return this;
    }

    public StayReport contentId(String contentId) {
        put("contentid", contentId);
        return this;
    }

    public StayReport staySeconds(int seconds) {
        put("seconds", seconds);
        return this;
    }

    public void send() {
        report();
    }
}
