package com.cm.olympic.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named worker thread of ThreadUtils with its handler.
 */
class ThreadHandler {
    HandlerThread thread;
    Handler handler;
}
