package com.pelvinex.core.ui.news.view;

import android.view.View;

import com.pelvinex.core.ui.news.card.NewsCardListener;

/**
 * A page of the side screen: its root view, a title, and the show / select lifecycle driven by
 * the screen that hosts it. show() and hide() call onShown and onHidden once per change.
 */
public abstract class NewsPluginView {
    private String title;
    private String pluginName;
    private boolean shown;
    private boolean selected;
    protected NewsCardListener cardListener;

    public abstract View getRootView();

    /**
     * Builds the page; false when it cannot be shown.
     */
    public boolean initialize() {
        return true;
    }

    public void setPluginName(String name) {
        this.pluginName = name;
    }

    /**
     * Loads the page's content once it is shown; pages with web content load it here.
     */
    public void loadUrl() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCardCallback(NewsCardListener callback) {
        this.cardListener = callback;
    }

    public void onEvent(NewsCardListener event) {
    }

    public boolean onPageShow() {
        return true;
    }

    public void onPageHide() {
    }

    public final void show() {
        if (!shown) {
            shown = true;
            onShown();
        }
    }

    public final void hide() {
        if (shown) {
            shown = false;
            onHidden();
        }
    }

    public boolean isShown() {
        return shown;
    }

    protected void onShown() {
    }

    protected void onHidden() {
    }

    public void onSelected() {
        selected = true;
    }

    public void onDeselected() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * True when the page used the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void destroyWebView() {
    }
}
