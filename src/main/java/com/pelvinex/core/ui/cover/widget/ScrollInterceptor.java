package com.pelvinex.core.ui.cover.widget;

/**
 * The screen saver's claim on the touches of its scroll view.
 */
public interface ScrollInterceptor extends TouchInterceptor {
}
