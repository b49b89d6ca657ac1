/*
 * Passes each click on its view to MessageClickHandler.handleClick and keeps a reference to the
 * owning battery usage holder.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

class BatteryUsageHolder$1 implements View.OnClickListener {
    final BatteryUsageHolder holder;

    BatteryUsageHolder$1(BatteryUsageHolder batteryUsageHolder) {
        this.holder = batteryUsageHolder;
    }

    public void onClick(View view) {
        MessageClickHandler.handleClick(view);
    }
}
