package com.cm.gags.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named worker thread of ThreadUtils with its handler.
 */
class NamedWorker {
    HandlerThread thread;
    Handler handler;
}
