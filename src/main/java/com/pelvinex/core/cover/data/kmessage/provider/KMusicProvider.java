package com.pelvinex.core.cover.data.kmessage.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.service.notification.StatusBarNotification;

import com.cmcm.notificationlib.model.NotificationInfo;
import com.pelvinex.core.cover.data.kmessage.KMessageManagerWrapper;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerChecker;
import com.pelvinex.core.cover.data.kmessage.music.MusicPlayerSource;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.sdk.application.LockerApplication;

import java.util.List;

public class KMusicProvider extends BaseProvider {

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
     * While true, the post task builds no item for a new notification; resetPosting() clears it.
     */
    boolean posting = false;

    MusicCallback listener = new MusicListener(this);

    private KMusicProvider() {

    }

    @TargetApi(18)
    public void postNotification(StatusBarNotification sbn) {
        KMusicProvider$PostNotificationAsyncTask task = new KMusicProvider$PostNotificationAsyncTask(this);
        // Runs on the shared thread pool, so several notifications can be parsed at once instead
        // of queuing on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sbn);
    }

    public void resetPosting() {
        posting = false;
    }

    /**
     * Returns the first listed message of type 11, or null when there is none.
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
     * Returns false only when Wi-Fi is off and no player is playing. In that case a checker starts
     * only if the source state is 0, so a call made while a checker runs starts no second one.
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
        // State 1 is set before the timer starts, so a later check sees a checker already running.
        MusicPlayerSource.getInstance().setState(1);
        KMusicProvider$MusicStatusChecker checker = new KMusicProvider$MusicStatusChecker(this);
        checker.start();
    }
}
