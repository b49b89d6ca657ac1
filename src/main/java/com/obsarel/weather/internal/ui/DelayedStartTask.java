package com.obsarel.weather.internal.ui;

/**
 * Adds the lower cards (weekly, details, ad) a moment after the top ones, so the page shows fast.
 */
class DelayedStartTask implements Runnable {
    final LinearLayoutForListView layout;

    DelayedStartTask(LinearLayoutForListView layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (this.layout.weeklyCard != null) {
            this.layout.addCard(this.layout.weeklyCard);
        }
        if (this.layout.lifeIndexCard != null) {
            this.layout.addCard(this.layout.lifeIndexCard);
        }
        if (this.layout.adCard != null) {
            this.layout.addCard(this.layout.adCard);
        }
        this.layout.scheduleLayoutPass();
    }
}
