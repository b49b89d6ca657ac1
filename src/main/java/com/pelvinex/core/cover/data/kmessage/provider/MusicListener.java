package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * Sends the music card's controls to the player as media keys. After a track change the next
 * media notification may be posted again; after play/pause the playback is checked.
 */
class MusicListener implements MusicCallback {
    private final KMusicProvider provider;

    MusicListener(KMusicProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onMusicAction(int action) {
        int keyCode;
        switch (action) {
            case ACTION_NEXT:
                keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
                break;
            case ACTION_PREVIOUS:
                keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                break;
            default:
                keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                break;
        }
        Context context = LockerApplication.getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        if (action == ACTION_PLAY_PAUSE) {
            provider.checkMusicState();
        } else {
            provider.resetPosting();
        }
    }
}
