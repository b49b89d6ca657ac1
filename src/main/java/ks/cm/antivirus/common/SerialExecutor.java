/*
 * Runs submitted tasks one at a time in submission order. Each task is wrapped in a
 * SerialExecutorTask and queued, and the next is handed to the NORMAL executor only when the
 * active one finishes.
 */
package ks.cm.antivirus.common;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    Runnable active;

    public synchronized void execute(Runnable runnable) {
        tasks.offer(new SerialExecutorTask(this, runnable));
        if (active == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) {
            CmsExecutors.getDefaultExecutor().execute(active);
        }
    }
}
