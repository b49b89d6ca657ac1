package com.pelvinex.core.ui.charging;

/**
 * Posted once the widget is in MIDDLE: the phases follow the plug state.
 */
class ThreePhasesUpdateTask implements Runnable {
    final ChargingWidgetNewCover widget;

    ThreePhasesUpdateTask(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.updateThreePhasesVisibility();
    }
}
