package com.pelvinex.core.ui.cover.action;

import com.pelvinex.core.ui.cover.CoverTaskScheduler;

/**
 * The host of a message list: it runs the action of a clicked message. By default the cover is
 * left first and the action runs once it is gone.
 */
public interface MessageActionListener {
    int UNLOCK_FOR_MESSAGE = 2;

    default void onMessageAction(Runnable action) {
        CoverTaskScheduler.getInstance().schedule(UNLOCK_FOR_MESSAGE, action, true, false);
    }
}
