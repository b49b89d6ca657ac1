package com.obsarel.weather.internal.ui;

/**
 * Refreshes the content of the cards that show live data.
 */
class RefreshCardsTask implements Runnable {
    final LinearLayoutForListView layout;

    RefreshCardsTask(LinearLayoutForListView layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.refreshCards();
    }
}
