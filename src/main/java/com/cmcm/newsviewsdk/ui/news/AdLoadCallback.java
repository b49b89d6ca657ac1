package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.newsviewsdk.model.AdCard;

/**
 * Places an ad card in the list once its ad arrived.
 */
class AdLoadCallback implements AdCard.LoadCallback {
    final NewsTabView tabView;
    final NewsListView list;

    AdLoadCallback(NewsTabView tabView, NewsListView list) {
        this.tabView = tabView;
        this.list = list;
    }

    @Override
    public void onAdLoaded(AdCard card) {
        tabView.onAdLoaded(card);
    }
}
