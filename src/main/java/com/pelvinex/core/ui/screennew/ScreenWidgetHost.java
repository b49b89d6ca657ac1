package com.pelvinex.core.ui.screennew;

import android.app.Activity;

import com.drarivik.screensavernew.LockerSdkScreenSaver2Activity;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;

/**
 * What the screen saver's content asks of the activity around it. showWidget(2) leaves the screen
 * saver.
 */
public class ScreenWidgetHost {
    public static final int MODE_LEAVE = 2;
    private Activity activity;
    private int lastMode = -1;

    void attach(Activity activity) {
        this.activity = activity;
    }

    public int getLastMode() {
        return lastMode;
    }

    public void showWidget(int mode) {
        lastMode = mode;
        if (mode == MODE_LEAVE) {
            CoverTaskScheduler.getInstance().schedule(MODE_LEAVE, null, false, false);
            if (activity != null && !activity.isFinishing()) {
                // Closed as the screen saver is closed elsewhere, so the next plug-in opens it again.
                LockerSdkScreenSaver2Activity.closeActivity(activity, false);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
