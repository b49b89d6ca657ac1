// Stand-in for the host app's plug-in common library: the build environment (a release build).
package com.alterel.pluginscommonlib;

public class CommonEnv {

    public static boolean isDebug() {
        return false;
    }
}
