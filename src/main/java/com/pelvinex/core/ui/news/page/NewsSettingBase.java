package com.pelvinex.core.ui.news.page;

import com.cmcm.newsviewsdk.model.NewsItem;
import com.pelvinex.core.ui.news.view.NewsPluginView;

/**
 * A settings page of the side screen: it starts when shown, stops when hidden, and is destroyed
 * by its host.
 */
public abstract class NewsSettingBase extends NewsPluginView {
    /**
     * Whether the host may close the page on its own (for example on an outside tap).
     */
    public boolean isDismissible() {
        return true;
    }

    @Override
    protected void onShown() {
        super.onShown();
        onPageStart();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        onPageStop();
    }

    protected void onPageCreate() {
    }

    protected void onPageStart() {
    }

    protected void onPageStop() {
    }

    public void onPageDestroy() {
    }

    /**
     * The news the page relates to changed.
     */
    public void onDataChanged(NewsItem data) {
    }
}
