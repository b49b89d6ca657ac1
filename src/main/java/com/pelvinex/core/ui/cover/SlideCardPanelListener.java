package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.panel.CardPanelListener;

/**
 * A closed card sends the cover back to its main page.
 */
class SlideCardPanelListener implements CardPanelListener {
    final SlidePaneControl control;

    SlideCardPanelListener(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onCardShown(int type) {
        CoverCardState.getInstance().setCardType(type == 2 ? 2 : 1);
    }

    @Override
    public void onCardClosed() {
        control.switchPage(SlidePaneControl.PAGE_MAIN);
    }
}
