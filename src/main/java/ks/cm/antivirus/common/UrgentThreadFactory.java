/*
 * Makes threads for the URGENT cached pool, named with a counter from 1 and set two steps above
 * normal priority.
 */
package ks.cm.antivirus.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class UrgentThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {

        Thread thread = new Thread(runnable, "CmsExecutors #" + threadNumber.getAndIncrement());

        thread.setPriority(Thread.NORM_PRIORITY + 2);

        return thread;

    }
}
