package com.pelvinex.news.loader;

import com.cmcm.onews.model.ONews;

/**
 * Hears the result of loading one news record; news is null when it could not be loaded.
 */
public interface NewsLoadListener {
    void onNewsLoaded(String contentId, ONews news);
}
