package com.pelvinex.core.ui.extrascreen;

/**
 * Half a second after the horoscope detail opened, taps on the card count again.
 */
class DetailCloseTask implements Runnable {
    final AstroCardView card;

    DetailCloseTask(AstroCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.detailLayout != null) {
            card.detailLayout.setEnabled(true);
        }
    }
}
