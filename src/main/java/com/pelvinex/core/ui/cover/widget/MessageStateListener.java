package com.pelvinex.core.ui.cover.widget;

/**
 * When the message list shows or hides, WidgetMainLayout re-evaluates which widgets are visible.
 */
class MessageStateListener implements GuideHost {
    private final WidgetMainLayout layout;

    MessageStateListener(WidgetMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStateChanged(MessageWidgetController controller, boolean shown, boolean animated) {
        layout.visibilityControl.notifyVisibility(shown, layout.hasMessages() ? 1 : 0, animated);
    }
}
