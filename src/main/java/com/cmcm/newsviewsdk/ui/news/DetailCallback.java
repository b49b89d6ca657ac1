package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

/**
 * What a detail view tells its container.
 */
public interface DetailCallback {
    /** Another news should be opened over this one. */
    void openDetail(ONews news, ONewsScenario scenario);

    /** The page could not be shown; title is the text to show instead (null for the default). */
    void onTitleChanged(String title);

    /** The page content is ready. */
    void onDetailChanged(BaseDetailView view);
}
