package com.cmcm.newsviewsdk.ui.news;

import android.os.AsyncTask;

import com.cmcm.onews.event.EventBus;
import com.cmcm.onews.event.RelatedNewsEvent;
import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.loader.RelatedNewsRequest;
import com.cmcm.onews.model.ONews;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads related news in the background, then lists them under the article and sends each one to
 * the page.
 */
class RelatedNewsTask extends AsyncTask<RelatedNewsRequest, Integer, List<ONews>> {
    final NativeDetailView view;

    RelatedNewsTask(NativeDetailView view) {
        this.view = view;
    }

    public void start(RelatedNewsRequest[] requests) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
    }

    @Override
    protected List<ONews> doInBackground(RelatedNewsRequest... requests) {
        List<ONews> all = new ArrayList<>();
        for (RelatedNewsRequest request : requests) {
            LoadResult result = request.load();
            all.addAll(result.getNews());
        }
        return all;
    }

    @Override
    protected void onPostExecute(List<ONews> news) {
        view.setRelatedNews(news);
        for (ONews n : news) {
            if (n.contentid() != null) {
                view.newsById.put(n.contentid(), n);
            }
            EventBus.getInstance().post(new RelatedNewsEvent(n));
        }
    }
}
