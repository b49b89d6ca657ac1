package com.pelvinex.core.func.cache;

/**
 * Sizes a BitmapLoader: worker threads and memory-cache bytes.
 */
public class LoaderConfig {
    public int threadCount = 1;
    public int cacheSize = 4 * 1024 * 1024;
}
