/*
 * On each connectivity broadcast, requests channel 0 of the news data source in the background,
 * but only when the news tab container is open and at least the configured refresh interval has
 * passed since the last stored sync time. The sync time is updated only when the device turns out
 * to be connected, so an offline broadcast does not reset the throttle.
 */
package com.drarivik.screensavernew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.sdk.NewsViewContainer;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.core.mutual.BackgroundThread;
import com.drarivik.screensavernew.config.ScreenSaverConfig;

public class NetworkChangeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            final long lastSyncTime = getLastSyncTime();
            long currTime = System.currentTimeMillis();
            long minInterval = getRefreshInterval();
            // With a 30-minute interval and a last sync 10 minutes ago, the difference is below
            // the interval and the broadcast is ignored.
            if((currTime - lastSyncTime) >= minInterval) {
                NewsViewSdk newsSdk = NewsViewSdk.getInstance();
                NewsViewContainer container = newsSdk.getContainer();
                if(container != null && container.isTabOpen()) {
                    // The connectivity check and the request run on BackgroundThread, not on the
                    // receiver's main-thread callback.
                    BackgroundThread.getInstance().post(new FetchNewsRunnable(NetworkChangeReceiver.this, context));
                }
            }
            
        }
    }

    private long getRefreshInterval() {
        return ScreenSaverConfig.getRefreshInterval();
    }

    private long getLastSyncTime() {
        return LockerSettings.getInstance().getLastSyncTime();
    }

    private void saveSyncTime() {
        LockerSettings.getInstance().setLastSyncTime(System.currentTimeMillis());
    }

    /**
     * Saves the sync time before requesting, and only when connected.
     */
    final void fetchNewsIfConnected(Context context) {
        boolean isConnected = false;
        if(ConnectivityUtils.isConnected(context)) {
            saveSyncTime();
            isConnected = true;
        }
        if(isConnected) {
            NewsSDKDataSource.getInstance().requestChannel(0);
        }
    }


    public void register(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Any Throwable from registering or unregistering is printed and swallowed. For
            // example, unregistering a receiver that was never registered throws
            // IllegalArgumentException, and that is caught here.
            context.registerReceiver(this, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
