package com.pelvinex.core.cover.data.kmessage.music;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

/**
 * Reads title, artist and album art from the notification of a music player. The media session
 * of the notification is asked first; the notification texts are the fallback.
 */
@TargetApi(18)
public class MusicInfoParser {
    private final boolean valid;
    private String title;
    private String artist;
    private Bitmap albumArt;

    public MusicInfoParser(Context context, StatusBarNotification sbn) {
        Notification notification = sbn != null ? sbn.getNotification() : null;
        Bundle extras = notification != null ? notification.extras : null;
        boolean media = false;
        if (extras != null && Build.VERSION.SDK_INT >= 21) {
            Object token = extras.getParcelable(Notification.EXTRA_MEDIA_SESSION);
            if (token instanceof MediaSession.Token) {
                media = true;
                readSession(context, (MediaSession.Token) token);
            }
        }
        if (notification != null && Build.VERSION.SDK_INT >= 21
                && Notification.CATEGORY_TRANSPORT.equals(notification.category)) {
            media = true;
        }
        if (extras != null) {
            if (title == null) {
                title = toString(extras.getCharSequence(Notification.EXTRA_TITLE));
            }
            if (artist == null) {
                artist = toString(extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            if (albumArt == null && extras.getParcelable(Notification.EXTRA_LARGE_ICON) instanceof Bitmap) {
                albumArt = (Bitmap) extras.getParcelable(Notification.EXTRA_LARGE_ICON);
            }
        }
        valid = media;
    }

    private void readSession(Context context, MediaSession.Token token) {
        try {
            MediaController controller = new MediaController(context, token);
            MediaMetadata metadata = controller.getMetadata();
            if (metadata != null) {
                title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String toString(CharSequence text) {
        return text != null ? text.toString() : null;
    }

    public boolean isValid() {
        return valid;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public Bitmap getAlbumArt() {
        return albumArt;
    }
}
