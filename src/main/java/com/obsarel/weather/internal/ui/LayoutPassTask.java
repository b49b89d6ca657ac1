package com.obsarel.weather.internal.ui;

/**
 * Lays the card list out again after cards were added or shown or hidden.
 */
class LayoutPassTask implements Runnable {
    final LinearLayoutForListView layout;

    LayoutPassTask(LinearLayoutForListView layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.requestLayout();
        this.layout.invalidate();
    }
}
