package com.cmcm.onews.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Posts news events from any thread and delivers them on the main thread through EventBus.
 */
public class ONewsEventManager {
    private static ONewsEventManager instance;
    private final Handler handler;

    private ONewsEventManager() {
        handler = new ONewsEventManager$1(this, Looper.getMainLooper());
    }

    public static synchronized ONewsEventManager getInstance() {
        if (instance == null) {
            instance = new ONewsEventManager();
        }
        return instance;
    }

    public void post(NewsEvent event) {
        if (event != null) {
            Message.obtain(handler, NewsEvent.MSG_EVENT, event).sendToTarget();
        }
    }

    void dispatch(NewsEvent event) {
        EventBus.getInstance().post(event);
    }

    /**
     * Called by the main-thread handler with each event it takes off the queue.
     */
    static void access$3500(ONewsEventManager manager, NewsEvent event) {
        manager.dispatch(event);
    }
}
