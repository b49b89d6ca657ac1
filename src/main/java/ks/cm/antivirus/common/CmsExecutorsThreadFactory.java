/*
 * Names threads for the NORMAL fallback pool with a counter from 1; each new thread keeps the
 * priority it inherits from the thread that creates it.
 */
package ks.cm.antivirus.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CmsExecutorsThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {

        return new Thread(runnable, "CmsExecutors #" + threadNumber.getAndIncrement());

    }
}
