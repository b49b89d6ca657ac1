package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.news.card.NewsCardListener;

/**
 * The news card's panel button opens the news card on the card page.
 */
class SlideNewsCardListener implements NewsCardListener {
    final SlidePaneControl control;

    SlideNewsCardListener(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onPanelButtonClick() {
        control.openPanelPage(2);
    }
}
