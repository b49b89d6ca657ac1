package com.cmcm.toupai.util;

import java.io.File;

public class FileNameUtil {
    /**
     * The file name of path without its directories and its extension: "/a/b/anim.zip" gives
     * "anim".
     */
    public static String getBaseName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
