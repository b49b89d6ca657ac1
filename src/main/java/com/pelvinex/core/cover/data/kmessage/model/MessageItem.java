package com.pelvinex.core.cover.data.kmessage.model;

import android.graphics.Bitmap;

import com.pelvinex.core.cover.data.kmessage.provider.MusicCallback;

/**
 * The music card of the lock screen (message type 11): title, artist (the content) and album art
 * of the track playing, with the player controls.
 */
public class MessageItem extends MessageTypeItem {
    public static final int TYPE_MUSIC = 11;

    private final MusicCallback callback;
    private Bitmap bitmap;
    private String packageName;

    public MessageItem(MusicCallback callback) {
        super(TYPE_MUSIC);
        this.callback = callback;
        setType(TYPE_MUSIC);
    }

    public MusicCallback getCallback() {
        return callback;
    }

    public String getArtist() {
        return getContent();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getCover() {
        return bitmap;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
