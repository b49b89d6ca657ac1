package com.pelvinex.wallpaper.ui;

/**
 * Turns the wallpaper pager to a page, e.g. when its category tab is tapped.
 */
public interface PageSwitcher {
    void setCurrentPage(int position);
}
