package com.pelvinex.core.ui.cover.widget;

/**
 * The host of the cover's widget area (message list and guides).
 */
public interface WidgetEventListener extends ViewFactory {
}
