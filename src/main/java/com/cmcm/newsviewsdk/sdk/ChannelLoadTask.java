package com.cmcm.newsviewsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Requests each given channel, then reports code 1000 to the callback on the main thread.
 */
class ChannelLoadTask implements Runnable {
    private final NewsSDKDataSource dataSource;
    private final LoadCallback callback;
    private final Context context;
    private final int[] channels;

    ChannelLoadTask(NewsSDKDataSource dataSource, LoadCallback callback, Context context, int[] channels) {
        this.dataSource = dataSource;
        this.callback = callback;
        this.context = context;
        this.channels = channels;
    }

    @Override
    public void run() {
        if (channels != null) {
            for (int channel : channels) {
                dataSource.requestChannel(channel);
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(ChannelData.CODE_OK);
                }
            });
        }
    }
}
