package com.cm.gags.common;

import android.content.Context;

/**
 * The application context of the video and news pages, set once at start.
 */
public class ContextProvider {
    private static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
