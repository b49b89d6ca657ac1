package com.obsarel.weather.internal.ui.hourly;

/**
 * The vertically scrolling page that holds the hourly card.
 */
public interface ScrollableView {
}
