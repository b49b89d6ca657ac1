package com.drarivik.screensavernew;

/**
 * Hears the news container of ScreenSaverHomeView move: how far it is from its lowest place, the
 * whole range, and the height of the navigation bar.
 */
public interface ScrollListener {
    void onScroll(int distance, int range, int barHeight);
}
