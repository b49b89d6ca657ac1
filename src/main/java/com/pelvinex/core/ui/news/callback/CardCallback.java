package com.pelvinex.core.ui.news.callback;

import com.pelvinex.core.ui.news.model.NewsPageCallback;
import com.pelvinex.core.ui.news.view.NewsPluginView;

/**
 * The host of the side screen's cards: shows or hides the card area, opens a page over it, and
 * closes the page on top.
 */
public interface CardCallback extends NewsPageCallback {
    void setCardVisible(boolean visible);

    void showView(NewsPluginView view);

    void onClose();
}
