package com.drarivik.screensavernew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.newsviewsdk.sdk.NewsSdk2;
import com.cmcm.newsviewsdk.sdk.NewsViewContainer;
import com.pelvinex.core.util.LockerSettings;

/**
 * Once the network is back, resumes the open news tab so it loads again, and records the time.
 */
class FetchNewsRunnable implements Runnable {
    final NetworkChangeReceiver receiver;
    final Context context;

    FetchNewsRunnable(NetworkChangeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        final NewsViewContainer container = NewsSdk2.getInstance().getContainer();
        if (container == null || !container.isTabOpen()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                container.resumeView();
            }
        });
        LockerSettings.getInstance().setLastSyncTime(System.currentTimeMillis());
    }
}
