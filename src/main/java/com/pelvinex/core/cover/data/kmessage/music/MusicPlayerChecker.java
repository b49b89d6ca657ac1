package com.pelvinex.core.cover.data.kmessage.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.text.TextUtils;

import com.pelvinex.core.cover.data.kmessage.provider.KMusicProvider;

import java.util.List;

/**
 * Asks the system whether music is playing. Music control needs the notification listener, so it
 * is supported from API 18 on.
 */
public class MusicPlayerChecker {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public static boolean isPlaying(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * Whether the player of the given package is playing. Without a package, or when the media
     * sessions cannot be read, any playing music counts.
     */
    public static boolean isPlaying(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || Build.VERSION.SDK_INT < 21) {
            return isPlaying(context);
        }
        try {
            MediaSessionManager manager = (MediaSessionManager) context
                    .getSystemService(Context.MEDIA_SESSION_SERVICE);
            List<MediaController> controllers = manager.getActiveSessions(null);
            for (MediaController controller : controllers) {
                if (packageName.equals(controller.getPackageName())) {
                    PlaybackState state = controller.getPlaybackState();
                    return state != null && state.getState() == PlaybackState.STATE_PLAYING;
                }
            }
            return false;
        } catch (Exception e) {
            return isPlaying(context);
        }
    }

    /**
     * Starts the playback check of the music card when the cover comes up.
     */
    public static void check(Context context) {
        if (isSupported() && MusicPlayerSource.getInstance().isEnabled()) {
            checkMusicPlayer(context);
        }
    }

    /**
     * When nothing plays any more, the posting of the next media notification is allowed again.
     */
    public static void checkMusicPlayer(Context context) {
        if (!isPlaying(context, MusicPlayerSource.getInstance().getSource())) {
            KMusicProvider.getInstance().resetPosting();
        }
    }
}
