package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.item.NewsItem;

/**
 * A news to open in the detail view, with its scenario.
 */
public class NewsDetailRequest extends NewsItem {
    public NewsDetailRequest(ONews news, ONewsScenario scenario) {
        super(news, scenario);
    }
}
