package com.pelvinex.news.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.onews.loader.DetailsLoader;
import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.util.BackgroundThread;
import com.pelvinex.core.ui.news.scenario.ScenarioProvider;

/**
 * Loads one news record by content id from the news server, off the main thread; the listener
 * hears the result on the main thread.
 */
public class NewsLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadNews(final String contentId, final NewsLoadListener listener) {
        if (TextUtils.isEmpty(contentId)) {
            deliver(listener, contentId, null);
            return;
        }
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                DetailsLoader loader = new DetailsLoader(ScenarioProvider.getDefaultScenario());
                loader.getContentIds().add(contentId);
                LoadResult result = loader.load();
                ONews found = null;
                for (ONews n : result.getNews()) {
                    if (contentId.equals(n.contentid())) {
                        found = n;
                        break;
                    }
                }
                deliver(listener, contentId, found);
            }
        });
    }

    private static void deliver(final NewsLoadListener listener, final String contentId, final ONews news) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onNewsLoaded(contentId, news);
            }
        });
    }
}
