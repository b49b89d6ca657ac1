package com.cmcm.onews.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loads the channel list of the product from the news server and keeps it for the tabs.
 */
class ProductInitTask implements Runnable {
    final NewsUISdk sdk;
    final Context context;

    ProductInitTask(NewsUISdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() {
        String channels = NewsSdk.INSTAMCE.requestChannels();
        if (channels != null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("onews_config", Context.MODE_PRIVATE);
            prefs.edit().putString("channels", channels).apply();
        }
    }
}
