/*
 * Supplies fixed data file names and normalizes directory paths so they end in the platform
 * separator.
 */
package com.pelvinex.core.util;

import android.text.TextUtils;

import java.io.File;

public class StoragePathUtils {
    public static String getClockFilterFileName() {
        return "clockfilter.dat";
    }

    public static String getWappFileName() {
        return "wapp.dat";
    }
    
    /**
     * 将路径后面加上分隔符
     */
    public static String appendPathSeparator(String path) {
        // Null or empty input becomes just the separator, so with "/" as the separator the result
        // is "/".
        if (TextUtils.isEmpty(path))
            return File.separator;
        // "a/b" gains a trailing "/", while "a/b/" comes back unchanged, so the method can be
        // applied more than once safely.
        if (path.charAt(path.length() - 1) != File.separatorChar) {
            return path + File.separatorChar;
        }
        
        return path;
    }
}
