package com.cmcm.onews.pulltorefresh;

/**
 * Which ends of a list may be pulled: the start refreshes, the end loads more.
 */
public enum Mode {
    DISABLED,
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH
}
