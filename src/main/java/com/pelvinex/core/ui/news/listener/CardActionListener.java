package com.pelvinex.core.ui.news.listener;

/**
 * Hears clicks on the weather and calendar cards of the side screen.
 */
public interface CardActionListener {
    void onWeatherClick();

    void onCalendarClick();
}
