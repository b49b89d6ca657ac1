package com.pelvinex.core.ui.news;

import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.onews.model.ONews;
import com.pelvinex.core.ui.news.scenario.ScenarioProvider;
import com.pelvinex.news.loader.NewsLoadListener;

/**
 * Opens the loaded news over the list page.
 */
class NewsListLoadCallback implements NewsLoadListener {
    final NewsListPageFragment fragment;

    NewsListLoadCallback(NewsListPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewsLoaded(String contentId, ONews news) {
        if (news != null && fragment.getActivity() != null) {
            fragment.showNewsDetail(new NewsItem(news, ScenarioProvider.getDefaultScenario()));
        }
    }
}
