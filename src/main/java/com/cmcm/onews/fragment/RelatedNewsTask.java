package com.cmcm.onews.fragment;

import com.cmcm.onews.loader.RelatedRequest;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.transport.NewsTransport;
import com.cmcm.onews.util.BackgroundThread;

import java.util.List;

/**
 * Loads the news related to the article in the background and hands them to the fragment
 * (message 1002).
 */
class RelatedNewsTask {
    final NewsOnePageDetailFragment fragment;

    RelatedNewsTask(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    void executeRequest(final RelatedRequest request) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                List<ONews> news = NewsTransport.getInstance().requestRelatedNews(request.getScenario(),
                        request.getContentId(), request.getCategory());
                if (news != null && !news.isEmpty() && fragment.handler2 != null) {
                    fragment.handler2.obtainMessage(1002, news).sendToTarget();
                }
            }
        });
    }
}
