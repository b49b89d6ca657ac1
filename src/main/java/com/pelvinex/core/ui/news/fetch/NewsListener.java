package com.pelvinex.core.ui.news.fetch;

import com.cmcm.onews.model.ONews;

import java.util.List;

/**
 * Hears a news fetch: the news (possibly several times), then the end with its status (0 done,
 * 1 failed).
 */
public interface NewsListener {
    void onDataChange(List<ONews> list);

    void onDataFinish(int status);
}
