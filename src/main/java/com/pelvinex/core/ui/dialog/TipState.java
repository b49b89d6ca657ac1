package com.pelvinex.core.ui.dialog;

/**
 * Face of the clear tip card: the front (DEFAULT) or turned over (REVERSAL).
 */
public enum TipState {
    DEFAULT, REVERSAL
}
