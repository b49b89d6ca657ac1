package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.ui.news.card.NewsCardListener;

/**
 * The button of the slide panel's news card: back to the home page.
 */
class NewsCardListenerImpl implements NewsCardListener {
    final ScreenSlidePanelControl control;

    NewsCardListenerImpl(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public void onPanelButtonClick() {
        control.scrollToPage(ScreenSlidePanelControl.PAGE_CENTER);
    }
}
