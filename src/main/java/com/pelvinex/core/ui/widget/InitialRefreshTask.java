package com.pelvinex.core.ui.widget;

/**
 * Shows the loaded battery drain ranking in the rows of BatteryDrainRankItem, on the main thread.
 */
class InitialRefreshTask implements Runnable {
    private final BatteryDrainRankItem item;

    InitialRefreshTask(BatteryDrainRankItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.updateRankViews();
    }
}
