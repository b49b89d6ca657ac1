package com.pelvinex.core.ui.cover.widget;

/**
 * Page changes of the cover's pager: scrolling towards a page and settling on it.
 */
public interface PageSwitchListener {
    void onPageSettled(int page);

    void onPageScrolling(int page);
}
