package com.pelvinex.core.ui.cover.widget;

/**
 * Told when the message list or the guide card of the cover is shown or hidden.
 */
public interface GuideHost {

    default void onStateChanged(MessageWidgetController controller, boolean shown, boolean animated) {
    }

    default void onGuideStateChanged(GuideManagerWidget widget, boolean shown, boolean animated) {
    }
}
