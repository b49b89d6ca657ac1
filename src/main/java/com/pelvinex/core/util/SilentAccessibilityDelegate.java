package com.pelvinex.core.util;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate of the cover's views: they send no accessibility events, so services that
 * act on window content (auto-clickers, cleaners) do not react to the lock screen.
 */
class SilentAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    }
}
