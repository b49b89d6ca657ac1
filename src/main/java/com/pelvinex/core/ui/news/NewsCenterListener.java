package com.pelvinex.core.ui.news;

import com.cmcm.onews.model.ONews;

import java.util.List;

/**
 * Hears the video news loaded by NewsCenter; news is empty when loading failed.
 */
public interface NewsCenterListener {
    void onNewsLoaded(List<ONews> news);
}
