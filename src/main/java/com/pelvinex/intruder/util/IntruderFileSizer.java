package com.pelvinex.intruder.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sizes of the intruder photos, remembered when they are saved so that a deleted photo's size is
 * still known.
 */
public class IntruderFileSizer {
    private static final Map<String, Integer> sSizes = new HashMap<String, Integer>();

    public static synchronized void record(String path, int size) {
        if (path != null) {
            sSizes.put(path, size);
        }
    }

    public static synchronized int getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        Integer size = sSizes.get(path);
        if (size != null) {
            return size;
        }
        File file = new File(path);
        return file.exists() ? (int) file.length() : 0;
    }

    public static synchronized void remove(String path) {
        sSizes.remove(path);
    }
}
