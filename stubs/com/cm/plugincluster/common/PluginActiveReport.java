// Stand-in for the host app's plug-in framework: the plug-in activation report (logged only).
package com.cm.plugincluster.common;

import android.util.Log;

public class PluginActiveReport {
    private static final String TAG = "PluginActiveReport";

    public static void reportActivie(String pluginPackage, String pluginCode) {
        Log.i(TAG, "plug-in active: " + pluginPackage + " " + pluginCode);
    }
}
