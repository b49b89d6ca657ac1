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
        handler = new MainThreadHandler(this, Looper.getMainLooper());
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
     * Hands events posted to the looper back to the event manager.
     */
    static class MainThreadHandler extends Handler {
        /**
         * Events are passed back to this manager, which is fixed for the life of the handler.
         */
        final ONewsEventManager manager;

        MainThreadHandler(ONewsEventManager manager, Looper looper) {
            super(looper);
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message message) {
            // Only messages recognised as events are forwarded; the cast below relies on this check,
            // and other messages are dropped.
            if (NewsEvent.isEventMessage(message)) {
                manager.dispatch((NewsEvent) message.obj);
            }
        }
    }
}
