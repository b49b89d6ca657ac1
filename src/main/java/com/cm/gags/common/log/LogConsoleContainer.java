/*
 * Moves log writes off the caller's thread: each write becomes a message to a private handler
 * thread, which passes the text to the wrapped consumer. start must run before write, because
 * start creates the handler that write posts to.
 */
package com.cm.gags.common.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class LogConsoleContainer implements Handler.Callback, LogConsumer {

    private LogConsumer consumer;
    private Handler logHandler;
    private HandlerThread logThread;

    public LogConsoleContainer(LogConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1: write a log line, 2: stop the log thread
        if (msg.what == 1) {
            if (consumer != null) {
                if (msg.obj != null) {
                    consumer.write((String) msg.obj);
                }
            }
        } else if (msg.what == 2) {
            logThread.quit();
        }
        return true;
    }

    @Override
    public boolean start() {
        if (consumer != null) {
            if (logThread != null) {
                logThread.quit();
            }
            logThread = new HandlerThread("log_thread");
            logThread.start();

            logHandler = new Handler(logThread.getLooper(), this);

            // The log thread is already running before the consumer starts, and is quit again if
            // this returns false.
            boolean started = consumer.start();
            if (!started) {
                logThread.quit();
            }
            return started;
        } else {
            return false;
        }
    }

    @Override
    public void write(String text) {
        Message msg = Message.obtain(logHandler, 1, text);
        logHandler.sendMessage(msg);
    }
}
