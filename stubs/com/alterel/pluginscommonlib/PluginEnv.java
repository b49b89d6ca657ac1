// Stand-in for the host app's plug-in common library: what the plug-in's environment allows.
package com.alterel.pluginscommonlib;

public class PluginEnv {

    public static boolean canStartActivityDirectly() {
        return true;
    }
}
