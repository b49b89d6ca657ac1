package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.Context;
import android.os.CountDownTimer;

import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

/**
 * Polls every 500 ms for 2.5 s, about five ticks, to see whether a player started. If none did,
 * onFinish may show a toast about the network.
 */
class KMusicProvider$MusicStatusChecker extends CountDownTimer {
    final KMusicProvider provider;

    KMusicProvider$MusicStatusChecker(KMusicProvider kmusicprovider) {
        super(2500L, 500L);
        provider = kmusicprovider;
    }

    @Override
    public void onFinish() {
        // State goes back to 0 first, so checkMusicState can start a new checker later.
        com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource.getInstance()
                .setState(0);
        Context context = LockerApplication.getContext();
        if (!com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker
                .isPlaying(LockerApplication.getContext())) {
            String msg;
            // On Wi-Fi no toast is shown. String w5 is used when a non-Wi-Fi network is up, and w6
            // when there is none.
            if (com.pelvinex.core.util.ConnectivityUtils.isNetworkAvailable(context)) {
                if (com.pelvinex.core.util.ConnectivityUtils.isWifiConnected(context)) {
                    return;
                }
                msg = LockerApplication.getContext()
                        .getString(R.string.w5);
            } else {
                msg = LockerApplication.getContext()
                        .getString(R.string.w6);
            }
            com.pelvinex.core.ui.dialog.DialogToast.makeText(context,
                    msg,
                    2000).show();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource.getInstance()
                .setState(1);
        if (com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker
                .isPlaying(LockerApplication.getContext())) {
            // Playback found, so the state is reset and the timer is cancelled. onFinish then
            // never runs and no toast appears.
            com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource.getInstance()
                    .setState(0);
            cancel();
        }
    }
}
