package com.cmcm.newsviewsdk.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcm.newsviewsdk.data.ChannelResultCallback;
import com.cmcm.newsviewsdk.model.FeedItem;

import java.util.List;

/**
 * Hands the result of one channel request to the data source's handler (message what = request
 * kind) and, when given, to a result callback (of new data only the news new in the answer), both
 * on the main thread.
 */
public class ChannelRequestCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final NewsSDKDataSource dataSource;
    final int channelKey;
    final ChannelResultCallback resultCallback;

    public ChannelRequestCallback(NewsSDKDataSource dataSource, int channelKey) {
        this(dataSource, channelKey, null);
    }

    public ChannelRequestCallback(NewsSDKDataSource dataSource, int channelKey, ChannelResultCallback resultCallback) {
        this.dataSource = dataSource;
        this.channelKey = channelKey;
        this.resultCallback = resultCallback;
    }

    public void onData(int kind, final ChannelData data) {
        Handler handler = dataSource.handler;
        if (handler != null) {
            Message.obtain(handler, kind, data).sendToTarget();
        }
        if (resultCallback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    List<FeedItem> items = data.code == ChannelData.CODE_OK && data.state > 0 ? data.newsList.subList(0, data.state) : data.newsList;
                    resultCallback.onResult(data.code, data.code == ChannelData.CODE_OK || data.code == ChannelData.CODE_CACHE ? items : null);
                }
            });
        }
    }
}
