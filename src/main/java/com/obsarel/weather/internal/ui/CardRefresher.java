package com.obsarel.weather.internal.ui;

/**
 * A simple runnable to refresh the card view.
 */
class CardRefresher implements Runnable {
    /**
     * The same runnable is posted each time, so refresh() can cancel the pending one.
     */
    final BaseCardView card;

    CardRefresher(BaseCardView card) {
        this.card = card;
    }

    @Override
    public final void run() {
        this.card.onRefresh();
    }
}
