/*
 * Handler bound to the given Looper that routes each message, with the lifecycle handler supplied
 * at construction, to OnewsLifeCycleHandler.access$3500, which does the actual handling.
 */
package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class OnewsViewController$LifeCycleHandler$1 extends Handler {
    final OnewsLifeCycleHandler lifeCycleHandler;
    final CoverHost coverHost;

    OnewsViewController$LifeCycleHandler$1(OnewsLifeCycleHandler handler, Looper looper, CoverHost coverHost) {
        super(looper);
        this.lifeCycleHandler = handler;
        this.coverHost = coverHost;
    }

    @Override
    public void handleMessage(Message msg) {
        OnewsLifeCycleHandler.access$3500(this.lifeCycleHandler, msg);
    }
}
