package com.pelvinex.core.ui.widget;

/**
 * Which screen the pattern grid is drawn for.
 */
public enum PatternButtonSource$Source {
    UNLOCK, VERIFY, SETTING
}
