package com.pelvinex.core.cover.data.kmessage.provider;

import android.view.View;

import com.pelvinex.core.ui.cover.CoverTaskScheduler;

/**
 * Source of the news cards of the screen saver. It is enabled while the screen saver shows news,
 * and suspended while the screen saver was started on its own (without the cover); a tap on a card
 * of the cover leaves the cover so the news opens on top.
 */
public class KMessageProvider extends BaseProvider {
    private static final int ACTION_OPEN_NEWS = 77;
    private static final KMessageProvider INSTANCE = new KMessageProvider();

    private volatile boolean enabled;
    private volatile boolean suspended;
    private volatile int lastClickPosition = -1;

    private KMessageProvider() {
    }

    public static KMessageProvider getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public int getLastClickPosition() {
        return lastClickPosition;
    }

    public void onItemClick(View view, int position) {
        lastClickPosition = position;
        if (enabled && !suspended) {
            CoverTaskScheduler.getInstance().schedule(ACTION_OPEN_NEWS, null);
        }
    }
}
