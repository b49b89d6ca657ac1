package com.pelvinex.core.ui.widget;

/**
 * The cover's listener for the PIN pad (see NumberInputListener).
 */
public interface NumberListener extends NumberInputListener {
}
