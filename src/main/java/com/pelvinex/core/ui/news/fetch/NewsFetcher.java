package com.pelvinex.core.ui.news.fetch;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.transport.NewsTransport;
import com.cmcm.onews.util.BackgroundThread;

import java.util.List;

/**
 * Fetches a page of news of a scenario from the news server for the host app.
 */
public class NewsFetcher {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * resultType is sent to the server as the fetch mode (0 first page, 1 refresh); the listener
     * hears on the main thread.
     */
    public static void fetch(final ONewsScenario scenario, final int length, final int resultType, final NewsListener listener) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                final List<ONews> news = NewsTransport.getInstance().requestChannelNews(scenario,
                        scenario.getCategory() & 0xff, resultType == 1 ? "refresh" : "first", 0, length);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (news != null) {
                            listener.onDataChange(news);
                        }
                        listener.onDataFinish(news != null ? STATUS_OK : STATUS_FAILED);
                    }
                });
            }
        });
    }
}
