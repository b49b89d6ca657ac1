/*
 * Relays a "service connected" signal as a broadcast. notifyServiceConnected sends an intent with
 * the on_service_connected action. An instance that has been registered reacts to that intent by
 * running the music-player check. register must be called before any broadcast can reach it, and
 * both register and unregister catch and print any exception instead of throwing.
 */
package com.pelvinex.core.cover.data.kmessage.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * <p> Manages the notification listener service's broadcasts. </p>
 */
public class NotificationServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check runs only while MusicPlayerSource reports the service as connected; otherwise
        // the broadcast is ignored.
        if (MusicPlayerSource.getInstance().isServiceConnected()) {
            MusicPlayerChecker.checkMusicPlayer(context);
        }
    }

    public void register(Context mContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("on_service_connected");
        try {
            mContext.registerReceiver(this, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void unregister(Context mContext) {
        try {
            mContext.unregisterReceiver(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void notifyServiceConnected(Context context) {
        Intent intent = new Intent("on_service_connected");
        context.sendBroadcast(intent);
    }
}
