package com.pelvinex.core.common.helper;

import java.util.Random;

/**
 * Random draws: the 0..99 numbers the cloud-config probability checks store once per key (one
 * source for the locker's own keys, one for the others), and the suffix of camera photo names.
 */
public class CameraAppInfo {
    private static final Random sLockerRandom = new Random();
    private static final Random sRandom = new Random();

    public static synchronized int nextLockerRandom() {
        return sLockerRandom.nextInt(100);
    }

    public static synchronized int nextRandom() {
        return sRandom.nextInt(100);
    }

    public static synchronized String getFileNameSuffix() {
        return String.format("%04d", sRandom.nextInt(10000));
    }
}
