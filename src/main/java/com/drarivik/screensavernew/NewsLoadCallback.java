package com.drarivik.screensavernew;

import com.cmcm.onews.model.ONews;
import com.pelvinex.core.ui.news.NewsCenterListener;

import java.util.List;

/**
 * The video news follow the one opened as the next pages.
 */
class NewsLoadCallback implements NewsCenterListener {
    final LockerVideoDetailActivity activity;

    NewsLoadCallback(LockerVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewsLoaded(List<ONews> news) {
        if (activity.newsList == null || activity.videoAdapter == null) {
            return;
        }
        String opened = activity.newsList.isEmpty() ? null : activity.newsList.get(0).contentid();
        for (ONews n : news) {
            if (n.contentid() != null && !n.contentid().equals(opened)) {
                activity.newsList.add(n);
            }
        }
        if (activity.adsEnabled) {
            activity.fillPlaceholders();
        }
        activity.videoAdapter.notifyDataSetChanged();
    }
}
