package com.drarivik.screensavernew.news;

import com.cms.plugin.locker.infoc.InfocManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * News-show events of the lock screen and the screen saver, sent to the report queue.
 */
public class NewsShowReporter {
    static final String TABLE = "locker_news_show";

    /**
     * The cover with its news was shown.
     */
    public static void dispatch() {
        dispatch(1, 0, 0, "", -1L);
    }

    public static void dispatch(int action, int source, int count, String contentId, long time) {
        if (LockerPlatformManager.getInstance().getApplicationContext() == null) {
            return;
        }
        String data = "action=" + action + "&source=" + source + "&count=" + count
                + "&contentid=" + (contentId == null ? "" : contentId)
                + "&time=" + (time < 0 ? System.currentTimeMillis() : time);
        InfocManager.getInstance(LockerPlatformManager.getInstance().getApplicationContext())
                .report(TABLE, data, false);
    }
}
