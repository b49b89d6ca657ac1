package com.pelvinex.core.ui.cover.widget;

/**
 * Decides which cover widgets (message list, guide cards) are on screen: a widget asks to be
 * shown or hidden, optionally without animation.
 */
public interface WidgetVisibilityListener {
    void setWidgetShown(CoverWidget widget, boolean shown, boolean noAnimation);
}
