/*
 * BroadcastReceiver that hands work for its WallpaperChooseManager to a background thread. It
 * ignores broadcasts that come with no context. It reads the boolean extra "reset", which is false
 * when the intent or the extra is missing. It then passes itself, the context and that flag to a
 * WallpaperResetRunnable through BackgroundThread.execute, so onReceive returns without doing the
 * work itself.
 */
package com.pelvinex.wallpaper.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.mutual.BackgroundThread;

class WallpaperChooseManager$2 extends BroadcastReceiver {
    final WallpaperChooseManager mManager;

    WallpaperChooseManager$2(WallpaperChooseManager manager) {
        super();
        mManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean reset = false;
        if(context == null) {
            return;
        }

        if(intent != null) {
            reset = intent.getBooleanExtra("reset", false);
        }

        BackgroundThread.execute(new WallpaperResetRunnable(this, context, reset));
    }
}
