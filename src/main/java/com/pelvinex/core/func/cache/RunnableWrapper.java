package com.pelvinex.core.func.cache;

/**
 * Runs a load task on the loader's executor; running out of memory empties the memory cache
 * instead of killing the worker thread.
 */
class RunnableWrapper implements Runnable {
    private final BitmapLoader loader;
    private final Runnable task;

    RunnableWrapper(BitmapLoader loader, Runnable task) {
        this.loader = loader;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (OutOfMemoryError e) {
            loader.clear();
            System.gc();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
