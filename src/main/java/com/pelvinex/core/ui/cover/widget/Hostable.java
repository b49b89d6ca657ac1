package com.pelvinex.core.ui.cover.widget;

import android.content.Intent;

/**
 * A panel hosted on the cover's overlay layer. Panels with a higher priority are refreshed first.
 */
public interface Hostable {

    default void handleIntent(Intent intent) {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default boolean isVisible() {
        return false;
    }

    default int getPriority() {
        return 0;
    }

    default void onDestroy(int reason) {
    }
}
