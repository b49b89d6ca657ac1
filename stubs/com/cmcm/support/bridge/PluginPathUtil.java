// Stand-in for the host app's reporting-support library: a plug-in's directory relative to the host's
// files directory.
package com.cmcm.support.bridge;

public class PluginPathUtil {

    public static String getRelativePath(String pluginPackage) {
        return "plugins/" + pluginPackage + "/";
    }
}
