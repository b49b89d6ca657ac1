/*
 * Makes threads for the single-thread executor CmsAsyncTask uses before GINGERBREAD, naming each
 * with a counter that starts at 1.
 */
package ks.cm.antivirus.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CmsAsyncTaskThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {

        return new Thread(runnable, "CmsAsyncTask #" + threadNumber.getAndIncrement());

    }
}
