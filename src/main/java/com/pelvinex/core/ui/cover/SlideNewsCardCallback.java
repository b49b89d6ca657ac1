package com.pelvinex.core.ui.cover;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelvinex.core.ui.news.card.NewsCardCallback;

/**
 * Where news cards go: the card page of the cover.
 */
class SlideNewsCardCallback implements NewsCardCallback {
    final SlidePaneControl control;

    SlideNewsCardCallback(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void setCardVisible(boolean visible) {
        if (visible) {
            control.showCardPage(true, false);
        } else if (control.isCardPageShown()) {
            control.switchPage(SlidePaneControl.PAGE_MAIN);
        }
    }

    /**
     * The view replaces what the card page showed.
     */
    @Override
    public void showView(View view) {
        View page = control.getScrollView().getChildAt(SlidePaneControl.PAGE_CARD);
        if (!(page instanceof ViewGroup) || view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup && parent != page) {
            ((ViewGroup) parent).removeView(view);
        }
        ViewGroup card = (ViewGroup) page;
        if (view.getParent() != card) {
            card.removeAllViews();
            card.addView(view);
        }
    }
}
