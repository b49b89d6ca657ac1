package com.pelvinex.core.util;

import java.io.File;
import java.util.Arrays;

/**
 * The pictures of a frame animation: the files of its folder, in name order; null when none.
 */
public class FrameFileUtil {
    public static String[] listFrames(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        String[] frames = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            frames[i] = files[i].getAbsolutePath();
        }
        Arrays.sort(frames);
        return frames;
    }
}
