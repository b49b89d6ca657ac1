package com.pelvinex.core.util;

import com.pelvinex.download.request.FileDownloads;

import java.io.File;

/**
 * Unpacks a packed file (zip) into a folder.
 */
public class FileCopier {
    public static void copy(String packed, String dir) throws Exception {
        FileDownloads.unzip(new File(packed), new File(dir));
    }
}
