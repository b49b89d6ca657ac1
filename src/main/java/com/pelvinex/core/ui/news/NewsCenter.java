package com.pelvinex.core.ui.news;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.newsviewsdk.ui.news.GagsVideoListView;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.transport.NewsTransport;
import com.cmcm.onews.util.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The video news of the lock screen's video page: a listener added gets the current page of the
 * video channel, loaded from the news server.
 */
public class NewsCenter {
    public static final NewsCenter instance = new NewsCenter();
    private static final int PAGE_SIZE = 20;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void addListener(final NewsCenterListener listener) {
        if (listener == null) {
            return;
        }
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                int channel = GagsVideoListView.VIDEO_CHANNEL;
                ONewsScenario scenario = ONewsScenario.of((byte) 1, (byte) channel, (byte) 0);
                List<ONews> loaded = NewsTransport.getInstance().requestChannelNews(scenario, channel, "first", 0, PAGE_SIZE);
                final List<ONews> news = loaded == null ? new ArrayList<ONews>() : loaded;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNewsLoaded(news);
                    }
                });
            }
        });
    }
}
