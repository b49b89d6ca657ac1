package com.pelvinex.core.ui.cover.widget;

import android.view.View;

import com.pelvinex.core.ui.cover.host.CoverHost;

/**
 * A card (mostly a guide) shown in a slot of the cover. The cover asks shouldShow() and
 * getPriority(); the card with the highest priority is shown first. The card builds its view in
 * createView() inside the host it was attached to.
 */
public abstract class CoverWidget implements Comparable<CoverWidget> {
    protected CoverHost host;
    private boolean shown;

    public void attach(CoverHost host) {
        this.host = host;
    }

    public void setHost(CoverHost host) {
        this.host = host;
    }

    public CoverHost getHost() {
        return host;
    }

    public abstract View createView();

    public abstract boolean shouldShow();

    public int getPriority() {
        return 0;
    }

    public void show() {
        if (!shown) {
            shown = true;
            onShown();
        }
    }

    public void hide() {
        if (shown) {
            shown = false;
            onHidden();
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    /**
     * Loads what the card shows, for cards that show pictures (wallpaper previews).
     */
    public void loadWallpapers() {
    }

    public void release() {
        hide();
        host = null;
    }

    @Override
    public int compareTo(CoverWidget other) {
        return other.getPriority() - getPriority();
    }
}
