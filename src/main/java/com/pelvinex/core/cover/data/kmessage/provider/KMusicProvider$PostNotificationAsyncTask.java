package com.pelvinex.core.cover.data.kmessage.provider;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.model.MessageItem;
import com.pelvinex.core.cover.data.kmessage.music.MusicFilter;
import com.pelvinex.core.cover.data.kmessage.music.MusicInfoParser;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource;
import com.pelvinex.sdk.application.LockerApplication;

/**
 * Builds a MessageItem from a media notification in the background, then delivers it on the main
 * thread.
 */
class KMusicProvider$PostNotificationAsyncTask extends AsyncTask {
    StatusBarNotification notification;
    final KMusicProvider provider;

    KMusicProvider$PostNotificationAsyncTask(KMusicProvider kmusicprovider) {
        super();
        provider = kmusicprovider;
    }

    @TargetApi(18)
    protected MessageItem buildMessage(Object... params) {
        MessageItem item = null;
        // params[0] must be a StatusBarNotification, or the cast throws.
        notification = (StatusBarNotification) params[0];
        MusicInfoParser parser = new MusicInfoParser(
                LockerApplication.getContext(), notification);
        // do/while(false) lets each failed check break out with item still null.
        do {
            if (!parser.isValid()) {
                break;
            }
            // The package is recorded as the player source even when no item is built afterwards
            // because title or artist is empty.
            MusicPlayerSource.getInstance()
                    .setPackageName(notification.getPackageName());
            String title = parser.getTitle();
            String artist = parser.getArtist();
            Bitmap icon = parser.getAlbumArt();

            // Both title and artist are required; if either is empty, the result is null.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(artist)) {
                break;
            }

            if (!provider.posting) {
                item = new MessageItem(provider.listener);
                item.setSilent(false);
                item.setOngoing(false);
                item.setCanDismiss(true);
                item.setHighPriority(false);
                item.setTitle(title);
                item.setContent(artist);
                item.setBitmap(icon);
                item.setPackageName(notification.getPackageName());
            }

        } while (false);
        return item;
    }

    protected void deliverMessage(MessageItem item) {
        if (item != null) {
            super.onPostExecute(item);
            NotificationInfo nInfo = provider.findMusicNotification();
            // If a music message is already listed, this item is not posted. When MusicFilter
            // rejects it, its album art is recycled.
            if (nInfo != null && nInfo instanceof MessageItem) {
                if (!MusicFilter.getInstance().accept(item)) {
                    Bitmap bitmap = item.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } else {
                // Reached only when no listed music message is a MessageItem.
                provider.postMessage(1, item);
            }
        }
    }

    @Override
    @TargetApi(18)
    protected Object doInBackground(Object[] params) {
        return buildMessage(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result from an invalid or incomplete notification, or from an active posting
        // flag, is dropped by deliverMessage.
        deliverMessage((MessageItem) result);
    }
}
