// Stand-in for the host app's shared library: the host's settings store the assistant page reads.
package com.alterel.hpsharelib.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.pluginscommonlib.ContextHolder;

public class ServiceConfigManager {
    private static final String PREFS = "host_service_config";
    private static final String KEY_ASSISTANT_SHOW = "assistant_show";

    private static ServiceConfigManager sInstance;

    private final SharedPreferences mPrefs;

    private ServiceConfigManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ServiceConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceConfigManager(ContextHolder.getContext());
        }
        return sInstance;
    }

    public boolean getAssistantShow() {
        return mPrefs.getBoolean(KEY_ASSISTANT_SHOW, true);
    }

    public void setAssistantShow(boolean show) {
        mPrefs.edit().putBoolean(KEY_ASSISTANT_SHOW, show).apply();
    }
}
