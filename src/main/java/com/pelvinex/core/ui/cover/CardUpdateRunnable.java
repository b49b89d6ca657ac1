package com.pelvinex.core.ui.cover;

/**
 * The clock face changed: the card area is laid out again.
 */
class CardUpdateRunnable implements Runnable {
    final MainLayout layout;

    CardUpdateRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.cardContainer != null) {
            layout.cardContainer.requestLayout();
        }
    }
}
