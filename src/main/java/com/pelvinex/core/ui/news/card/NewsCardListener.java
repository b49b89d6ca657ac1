package com.pelvinex.core.ui.news.card;

/**
 * Hears the button of a news card panel.
 */
public interface NewsCardListener {
    void onPanelButtonClick();
}
