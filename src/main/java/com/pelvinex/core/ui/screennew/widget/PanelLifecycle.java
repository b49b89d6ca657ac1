package com.pelvinex.core.ui.screennew.widget;

/**
 * What a screen saver panel answers about its pages beyond the life cycle of BaseScreenPanel;
 * a panel that says nothing keeps the default.
 */
interface PanelLifecycle {
    void postOnSettings(Runnable action);

    boolean hasContainer();

    void setTransitionDelay(long ms);

    void setTransitionDuration(long ms);

    default boolean isInRightPage() {
        return false;
    }

    default void onPageSelected(int position) {
    }

    default void onPageLeave(int position) {
    }

    default void onPageEnter(int position) {
    }

    default boolean isSwipeable() {
        return false;
    }

    default boolean isSwipeableRight() {
        return false;
    }

    default boolean isAdContainerReady() {
        return false;
    }
}
