/*
 * Hands out shared executors by Purpose; each is created lazily on first request with
 * double-checked locking on one lock object. NORMAL reuses AsyncTask.THREAD_POOL_EXECUTOR, found
 * by reflection, or else builds its own bounded pool. NETWORK and DISK_IO share one cached pool of
 * lowered-priority threads, and URGENT gets a cached pool of raised-priority threads.
 * SerialExecutor feeds its tasks to the NORMAL executor.
 */
package ks.cm.antivirus.common;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CmsExecutors {

    private static final String TAG = CmsExecutors.class.getCanonicalName();

    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    /**
     * On a 4-core device, for example, the fallback pool keeps 5 core threads.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final Object LOCK = new Object();

    /**
     * Volatile so the unsynchronized first null check sees a fully built executor.
     */
    private static volatile Executor normalExecutor;
    private static volatile Executor networkExecutor;
    private static volatile Executor urgentExecutor;

    private static Executor getNormalExecutor() {
        if (normalExecutor == null) {
            synchronized (LOCK) {
                if (normalExecutor == null) {
                    Executor executor = CmsExecutors.getAsyncTaskThreadPool();
                    if (executor == null) {
                        ThreadFactory threadFactory = new CmsExecutorsThreadFactory();
                        // ThreadPoolExecutor adds threads beyond the core size only when this
                        // queue is full. On 4 cores, for example, a sixth thread starts only once
                        // 128 tasks are waiting. Past 128 threads plus 128 queued tasks,
                        // submissions are rejected by the default policy.
                        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(128);

                        // Threads above the core size end after 1 idle second.
                        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, 128, 1, TimeUnit.SECONDS,
                                queue, threadFactory);
                    }

                    normalExecutor = executor;
                }
            }
        }

        return normalExecutor;
    }

    private static Executor getNetworkExecutor() {
        if (networkExecutor == null) {
            synchronized (LOCK) {
                if (networkExecutor == null) {
                    networkExecutor = Executors.newCachedThreadPool(new BackgroundThreadFactory());
                }
            }
        }

        return networkExecutor;
    }

    private static Executor getUrgentExecutor() {
        if (urgentExecutor == null) {
            synchronized (LOCK) {
                if (urgentExecutor == null) {
                    urgentExecutor = Executors.newCachedThreadPool(new UrgentThreadFactory());
                }
            }
        }

        return urgentExecutor;
    }

    /**
     * A null purpose throws NullPointerException at the switch before reaching the default branch.
     */
    public static Executor getExecutor(Purpose purpose) {
        switch (purpose) {
            case NORMAL:
                return getNormalExecutor();
            case NETWORK:
                return getNetworkExecutor();
            case URGENT:
                return getUrgentExecutor();
            // Same executor as NETWORK, so disk and network work share one pool.
            case DISK_IO:
                return getNetworkExecutor();
            default:
                Log.w(TAG, "unexpected purpose: " + purpose);
                return getNormalExecutor();
        }
    }

    public static Executor getDefaultExecutor() {
        return getExecutor(Purpose.NORMAL);
    }

    /**
     * Returns null on every failure (before HONEYCOMB, field missing, access denied, null or not
     * an Executor), so getNormalExecutor falls back to its own pool.
     */
    private static Executor getAsyncTaskThreadPool() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return null;
        }

        Field field;
        try {
            // getField finds only public fields, including inherited ones.
            field = AsyncTask.class.getField("THREAD_POOL_EXECUTOR");
        } catch (NoSuchFieldException e) {
            return null;
        }

        Object object;
        try {
            // The target is null because the field is static.
            object = field.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }

        if (object == null) {
            return null;
        }

        if (!(object instanceof Executor)) {
            return null;
        }

        return (Executor) object;
    }

    public enum Purpose {
        NORMAL,
        URGENT,
        NETWORK,
        DISK_IO,
    }
}
