package com.pelvinex.core.ui.news;

import com.cmcm.onews.model.ONews;
import com.pelvinex.core.ui.news.scenario.ScenarioProvider;
import com.pelvinex.news.loader.NewsLoadListener;

/**
 * Shows the loaded news in the detail page, or the page's error state.
 */
class NewsLoadCallback implements NewsLoadListener {
    final NewsDetailPageFragment fragment;
    final String contentId;

    NewsLoadCallback(NewsDetailPageFragment fragment, String contentId) {
        this.fragment = fragment;
        this.contentId = contentId;
    }

    @Override
    public void onNewsLoaded(String id, ONews news) {
        if (fragment.detailLayout == null) {
            return;
        }
        if (news != null) {
            fragment.detailLayout.showDetail(ScenarioProvider.getDefaultScenario(), news, true, false);
        } else {
            fragment.detailLayout.showDetail(ScenarioProvider.getDefaultScenario(), null, false, false);
        }
    }
}
