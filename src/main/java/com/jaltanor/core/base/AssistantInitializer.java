package com.jaltanor.core.base;

import android.content.Context;

/**
 * Start of the assistant module: keeps the application context for the assistant classes.
 */
public class AssistantInitializer {
    private static Context sContext;

    public static synchronized void init(Context context) {
        if (context == null || sContext != null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Context getContext() {
        return sContext;
    }

    public static synchronized boolean isInitialized() {
        return sContext != null;
    }
}
