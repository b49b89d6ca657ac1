/*
 * Passes each click on its view to MessageClickHandler.handleClick and keeps a reference to the
 * owning battery speed-up holder.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

class BatterySpeedUpHolder$1 implements View.OnClickListener {
    final BatterySpeedUpHolder holder;

    BatterySpeedUpHolder$1(BatterySpeedUpHolder batterySpeedUpHolder) {
        this.holder = batterySpeedUpHolder;
    }

    public void onClick(View view) {
        MessageClickHandler.handleClick(view);
    }
}
