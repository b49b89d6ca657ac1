package com.cmcm.newsviewsdk.model;

import com.cmcm.onews.model.DisplayType;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

/**
 * A news record in a list, with the scenario it was fetched for and its exposure state.
 */
public class NewsItem extends FeedItem {
    /** Rows shown for at least this long count as a long stay. */
    private static final long LONG_STAY_MILLIS = 3000L;

    private final ONews news;
    private final ONewsScenario scenario;
    private boolean exposed;
    private long visibleStart;
    private long visibleMillis;

    public NewsItem(ONews news, ONewsScenario scenario) {
        this.news = news;
        this.scenario = scenario;
    }

    public ONews getNews() {
        return news;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    @Override
    public String getId() {
        return news == null ? "" : news.contentid();
    }

    @Override
    public boolean isRead() {
        return super.isRead() || (news != null && news.isRead());
    }

    /**
     * 1 title only, 2 small picture, 3 three pictures, 8 video; by the record's display flags.
     */
    @Override
    public int getItemType() {
        if (news == null) {
            return 21;
        }
        String display = news.display();
        if (DisplayType.of(0x10).equals(display)) {
            return 8;
        }
        if (DisplayType.of(4).equals(display) && getImages().size() >= 3) {
            return 3;
        }
        if (DisplayType.of(1).equals(display) || getImages().isEmpty()) {
            return 1;
        }
        return 2;
    }

    public String getTitle() {
        return news == null ? "" : news.title();
    }

    public String getSource() {
        return news == null ? "" : news.source();
    }

    public String getPublishTime() {
        return news == null ? "" : news.pubtime();
    }

    public List<String> getImages() {
        return news == null ? new java.util.ArrayList<String>() : news.imagesList();
    }

    public boolean isExposed() {
        return exposed;
    }

    public void markExposed() {
        exposed = true;
        if (visibleStart == 0L) {
            visibleStart = System.currentTimeMillis();
        }
    }

    public void onExposed() {
        markExposed();
    }

    /**
     * Ends the current visible span and adds it to the total.
     */
    public void onVisibleEnd() {
        if (visibleStart != 0L) {
            visibleMillis += System.currentTimeMillis() - visibleStart;
            visibleStart = 0L;
        }
    }

    public boolean isLongStay() {
        long current = visibleStart == 0L ? 0L : System.currentTimeMillis() - visibleStart;
        return visibleMillis + current >= LONG_STAY_MILLIS;
    }

    @Override
    public boolean isShown() {
        return super.isShown() || exposed;
    }
}
