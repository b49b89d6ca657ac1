package com.pelvinex.core.ui.cover.widget;

import android.content.Context;

/**
 * Notification access was granted while KNotifyTransitActivity showed a specific settings page
 * (types 10 and 11): handled as ActivityCallback does.
 */
class ActivityCallbackFallback extends ActivityCallback {
    ActivityCallbackFallback(KNotifyTransitActivity activity, Context context) {
        super(activity, context);
    }
}
