package com.cmcm.onews.ui.report;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.OnewsReport;

import java.util.List;

/**
 * Reports how a news detail was opened (from a list, a push, related news) and, when it closes,
 * how long it was read (milliseconds).
 */
public class DetailActionReporter {
    static class ActionReport extends OnewsReport {
        ActionReport(String kind) {
            super("detail_" + kind);
        }

        ActionReport set(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    private static ActionReport of(String kind, ONews news, ONewsScenario scenario) {
        return new ActionReport(kind).set("contentid", news == null ? "" : news.contentid())
                .set("scenario", String.valueOf(scenario));
    }

    public static void reportNews(ONews news, ONewsScenario scenario) {
        of("open", news, scenario).report();
    }

    public static void reportNews(ONews news, ONewsScenario scenario, long readTime) {
        of("read", news, scenario).set("time", readTime).report();
    }

    public static void reportPush(ONews news, ONewsScenario scenario, String pushId) {
        of("open_push", news, scenario).set("push_id", pushId).report();
    }

    public static void reportPush(ONews news, long readTime, String pushId) {
        of("read_push", news, null).set("time", readTime).set("push_id", pushId).report();
    }

    public static void reportPush(String pageSource, ONews news) {
        of("push_source", news, null).set("page_source", pageSource).report();
    }

    public static void reportRelated(ONews news, ONewsScenario scenario, String relatedContentId, String upack) {
        of("open_related", news, scenario).set("related", relatedContentId).set("upack", upack).report();
    }

    public static void reportRelated(ONews news, ONewsScenario scenario, long readTime, String relatedContentId, String upack) {
        of("read_related", news, scenario).set("time", readTime).set("related", relatedContentId).set("upack", upack).report();
    }

    /**
     * The related news shown and clicked under a detail.
     */
    public static void reportRelated(ONewsScenario scenario, List<ONews> shown, List<ONews> clicked, String recommendInfo, String contentId) {
        new ActionReport("related").set("scenario", String.valueOf(scenario)).set("contentid", contentId)
                .set("shown", ids(shown)).set("clicked", ids(clicked)).set("recommend", recommendInfo).report();
    }

    public static void reportWithContentId(ONews news, ONewsScenario scenario, String contentId) {
        of("open_from", news, scenario).set("from_content", contentId).report();
    }

    public static void reportWithContentId(ONews news, ONewsScenario scenario, long readTime, String contentId) {
        of("read_from", news, scenario).set("time", readTime).set("from_content", contentId).report();
    }

    public static void report(ONews news, long readTime, String pageSource) {
        of("read", news, null).set("time", readTime).set("page_source", pageSource).report();
    }

    public static void report(ONews news, ONewsScenario scenario, long readTime) {
        of("read", news, scenario).set("time", readTime).report();
    }

    public static void report(ONews news, ONewsScenario scenario, long readTime, String channelId) {
        of("read", news, scenario).set("time", readTime).set("channel", channelId).report();
    }

    public static void report(ONews news, ONewsScenario scenario, long readTime, String channelId, String extraInfo) {
        of("read", news, scenario).set("time", readTime).set("channel", channelId).set("extra", extraInfo).report();
    }

    /**
     * An ad of the detail page: shown, clicked, closed flags as the page sends them.
     */
    public static void reportAd(ONewsScenario scenario, String shown, String clicked, String position) {
        new ActionReport("ad").set("scenario", String.valueOf(scenario)).set("shown", shown)
                .set("clicked", clicked).set("position", position).report();
    }

    private static String ids(List<ONews> news) {
        StringBuilder sb = new StringBuilder();
        if (news != null) {
            for (ONews n : news) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(n.contentid());
            }
        }
        return sb.toString();
    }
}
