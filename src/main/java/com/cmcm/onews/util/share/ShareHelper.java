package com.cmcm.onews.util.share;

import android.content.Context;

/**
 * Shares from the detail page's script: target is the app package, or empty for the chooser.
 */
public class ShareHelper {
    public static void share(Context context, String target, String title, String url, String extra) {
        ShareUtils.share(context, target, title, url, extra);
    }
}
