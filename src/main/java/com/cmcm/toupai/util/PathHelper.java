package com.cmcm.toupai.util;

public class PathHelper {
    /**
     * The folder a packed file unpacks to, as a path part to append to its directory:
     * "/a/b/anim.zip" gives "/anim".
     */
    public static String deriveFolderName(String path) {
        return "/" + FileNameUtil.getBaseName(path);
    }
}
