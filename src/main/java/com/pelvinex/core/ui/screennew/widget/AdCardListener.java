package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.ui.news.card.NewsCardListener;

/**
 * The button of the uncharged panel's card closes the card, as back does.
 */
class AdCardListener implements NewsCardListener {
    final UnchargeScreenPanelControl panel;

    AdCardListener(UnchargeScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void onPanelButtonClick() {
        panel.canHandleBack();
    }
}
