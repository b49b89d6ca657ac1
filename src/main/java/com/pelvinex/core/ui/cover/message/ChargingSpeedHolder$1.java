/*
 * Passes each click on its view to MessageClickHandler.handleClick and keeps a reference to the
 * owning charging speed holder.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

class ChargingSpeedHolder$1 implements View.OnClickListener {
    final ChargingSpeedHolder holder;

    ChargingSpeedHolder$1(ChargingSpeedHolder chargingSpeedHolder) {
        this.holder = chargingSpeedHolder;
    }

    public void onClick(View view) {
        MessageClickHandler.handleClick(view);
    }
}
