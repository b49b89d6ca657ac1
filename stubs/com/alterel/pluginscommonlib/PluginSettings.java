// Stand-in for the host app's plug-in common library: settings the host keeps for the plug-in.
package com.alterel.pluginscommonlib;

import android.content.Context;
import android.content.SharedPreferences;

public class PluginSettings {
    private static final String PREFS = "host_plugin_settings";
    private static final String KEY_FINGERPRINT_IDENTIFIED = "fingerprint_identified";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setFingerprintIdentified(boolean identified) {
        prefs().edit().putBoolean(KEY_FINGERPRINT_IDENTIFIED, identified).apply();
    }
}
