package com.pelvinex.core.ui.charging;

/**
 * Told when the charging widget has finished moving between its states.
 */
public interface ChargingTransitionCallback {
    void onTransitionFinished();
}
