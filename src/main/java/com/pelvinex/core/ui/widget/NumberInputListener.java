package com.pelvinex.core.ui.widget;

/**
 * Told when the back key of the PIN pad is pressed with no digit entered.
 */
public interface NumberInputListener {
    void onBack();
}
