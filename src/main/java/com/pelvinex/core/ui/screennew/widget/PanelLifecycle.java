package com.pelvinex.core.ui.screennew.widget;

/**
 * What a screen saver panel answers about its pages beyond the life cycle of BaseScreenPanel.
 */
interface PanelLifecycle {
    void setDismissAction(Runnable runnable);

    void onPageSelected(int position);

    void onPageLeave(int position);

    void onPageEnter(int position);

    boolean isSwipeable();

    boolean isSwipeableRight();

    boolean isAdContainerReady();

    boolean hasAdContainer();

    void onScrollProgress(long position);

    void onScrollEnd(long position);
}
