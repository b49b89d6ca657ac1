package com.pelvinex.core.ui.extrascreen;

/**
 * Half a second after the calendar detail opened, taps on the card count again.
 */
class CalendarCloseTask implements Runnable {
    final CalendarCardView card;

    CalendarCloseTask(CalendarCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.detailLayout != null) {
            card.detailLayout.setEnabled(true);
        }
    }
}
