package com.pelvinex.core.ui.screennew.widget;

/**
 * The repeating update of the charging widget: while it is active each run refreshes it, and the
 * refresh posts the next run.
 */
class ChargingWidgetUpdateTask implements Runnable {
    final ChargingWidgetSimpleCover widget;

    ChargingWidgetUpdateTask(ChargingWidgetSimpleCover widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (widget.active) {
            widget.refreshIfActive();
        }
    }
}
