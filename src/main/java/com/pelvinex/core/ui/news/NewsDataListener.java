package com.pelvinex.core.ui.news;

/**
 * Hears a click on the news entry of a weather card.
 */
public interface NewsDataListener {
    void onNewsClicked();
}
