/*
 * Turns a media player's status bar notification into a MessageItem and posts it through
 * BaseProvider.postMessage with code 1. It builds the item on the AsyncTask thread pool and
 * delivers it on completion. The item is not posted if a type-11 message already exists.
 * checkMusicState and MusicStatusChecker share MusicPlayerSource's state as a flag: 1 while a
 * check is running, 0 when idle. When the device is off Wi-Fi and nothing is playing, a short
 * countdown polls the player and may show a toast if playback never starts.
 */
package com.pelvinex.core.cover.data.kmessage.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.cms.plugin.locker.R;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.model.MessageItem;
import com.pelvinex.core.cover.data.kmessage.music.MusicFilter;
import com.pelvinex.core.cover.data.kmessage.music.MusicInfoParser;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.sdk.application.LockerApplication;

import java.util.List;

public class KMusicProvider extends BaseProvider {

    /**
     * Double-checked locking; the volatile instance field ensures a fully constructed provider is
     * visible to other threads.
     */
    public static KMusicProvider getInstance() {
        if (instance == null) {
            synchronized (KMusicProvider.class) {
                if (instance == null) {
                    instance = new KMusicProvider();
                }
            }
        }
        return instance;
    }

    private static volatile KMusicProvider instance;

    /**
     * While true, buildMessage leaves its result null so nothing is delivered; resetPosting clears
     * it.
     */
    boolean posting = false;

    /**
     * Passed to every MessageItem this provider builds.
     */
    MusicCallback listener = new MusicListener(this);

    private KMusicProvider() {

    }

    @TargetApi(18)
    public void postNotification(StatusBarNotification sbn) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets several notifications be parsed
        // concurrently instead of one after another.
        PostNotificationAsyncTask task = new PostNotificationAsyncTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sbn);
    }

    public void resetPosting() {
        posting = false;
    }

    /**
     * Returns the first manager message of type 11 in list order, or null when there is none.
     */
    final NotificationInfo findMusicNotification() {
        List<NotificationInfo> list =
                KMessageManagerWrapper.getInstance().getMessages();
        for (NotificationInfo info : list) {
            if (info.getType() == 11) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns true when Wi-Fi is connected or a player is playing. Off Wi-Fi with nothing playing,
     * it returns false and starts the checker only if state is 0, so a call during a running check
     * (state 1) does not start a second timer.
     */
    final boolean checkMusicState() {
        boolean stopped = true;
        Context ctx = LockerApplication.getContext();
        if (!ConnectivityUtils.isWifiConnected(ctx)) {
            if (!MusicPlayerChecker.isPlaying(ctx)) {
                int state = MusicPlayerSource.getInstance().getState();
                if (state == 0) {
                    startStatusChecker();
                }
                stopped = false;
            }
        }
        return stopped;
    }

    private void startStatusChecker() {
        // State goes to 1 before the timer starts, which blocks checkMusicState from starting
        // another checker.
        MusicPlayerSource.getInstance().setState(1);
        MusicStatusChecker checker = new MusicStatusChecker(this);
        checker.start();
    }

    static class MusicStatusChecker extends CountDownTimer {
        final KMusicProvider provider;

        MusicStatusChecker(KMusicProvider kmusicprovider) {
            // Runs for 2500 ms with a tick every 500 ms, so playback is polled several times
            // before onFinish.
            super(2500L, 500L);
            provider = kmusicprovider;
        }

        @Override
        public void onFinish() {
            // Resetting to 0 lets a later checkMusicState start a new check.
            com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource.getInstance()
                    .setState(0);
            Context context = LockerApplication.getContext();
            if (!com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker
                    .isPlaying(LockerApplication.getContext())) {
                String msg;
                // If there is no network, w6 is shown. If there is a network but no Wi-Fi, w5 is
                // shown. On Wi-Fi, no toast is shown.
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
            // State is reasserted as 1 on each tick. As soon as a player is playing, it returns to
            // 0 and cancel() stops the timer, so onFinish and its toast never run.
            com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource.getInstance()
                    .setState(1);
            if (com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker
                    .isPlaying(LockerApplication.getContext())) {
                com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource.getInstance()
                        .setState(0);
                cancel();
            }
        }
    }

    static class PostNotificationAsyncTask extends AsyncTask {
        StatusBarNotification notification;
        final KMusicProvider provider;

        PostNotificationAsyncTask(KMusicProvider kmusicprovider) {
            super();
            provider = kmusicprovider;
        }

        @TargetApi(18)
        protected MessageItem buildMessage(Object... params) {
            MessageItem item = null;
            // params[0] must be a StatusBarNotification, or this cast throws.
            notification = (StatusBarNotification) params[0];
            MusicInfoParser parser = new MusicInfoParser(
                    LockerApplication.getContext(), notification);
            // do/while(false) acts as a breakable block: every break leaves item null, so nothing
            // is delivered.
            do {
                if (!parser.isValid()) {
                    break;
                }
                // The player's package is recorded once parsing is valid, even if the title or
                // artist check below rejects the notification.
                MusicPlayerSource.getInstance()
                        .setPackageName(notification.getPackageName());
                String title = parser.getTitle();
                String artist = parser.getArtist();
                Bitmap icon = parser.getAlbumArt();

                // Both title and artist are required; a notification with either one empty
                // produces no item.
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
                // When a music message already exists, the new item is never posted. Its bitmap is
                // recycled only when MusicFilter rejects the item. With no existing message, the
                // item is posted with code 1.
                if (nInfo != null && nInfo instanceof MessageItem) {
                    if (!MusicFilter.getInstance().accept(item)) {
                        Bitmap bitmap = item.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                } else {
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
            // Runs on the main thread; a null result from buildMessage is ignored by
            // deliverMessage.
            deliverMessage((MessageItem) result);
        }
    }
}
