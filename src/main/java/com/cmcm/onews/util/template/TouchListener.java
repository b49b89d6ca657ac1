package com.cmcm.onews.util.template;

import com.cmcm.onews.event.EventDispatcher;
import com.cmcm.onews.event.ScrollEvent;
import com.cmcm.onews.ui.DetailWebviewTouchListener;

/**
 * Turns scrolls of the pooled detail web view into header events: up hides it (1), down shows it
 * (2).
 */
class TouchListener implements DetailWebviewTouchListener {
    final WebViewPool pool;

    TouchListener(WebViewPool pool) {
        this.pool = pool;
    }

    @Override
    public void onScrollUp() {
        EventDispatcher.post(new ScrollEvent(1));
    }

    @Override
    public void onScrollDown() {
        EventDispatcher.post(new ScrollEvent(2));
    }

    @Override
    public void onTouchMove() {
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeRight() {
    }
}
