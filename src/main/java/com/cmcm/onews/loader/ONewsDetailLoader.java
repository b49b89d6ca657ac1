package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.transport.NewsTransport;
import com.cmcm.onews.util.BackgroundThread;

import java.util.List;

/**
 * Loads full news records on the background thread; subclasses take the result in
 * onLoadResultInBackground, still on that thread.
 */
public class ONewsDetailLoader {
    public void execute(final ContentRequest request) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                List<ONews> news = NewsTransport.getInstance().requestDetails(request.getScenario(), request.getContentIds());
                onLoadResultInBackground(new DetailLoadResult(new DetailResponse(news, new ResponseHeader("")), news == null || news.isEmpty()));
            }
        });
    }

    protected void onLoadResultInBackground(DetailLoadResult result) {
    }
}
