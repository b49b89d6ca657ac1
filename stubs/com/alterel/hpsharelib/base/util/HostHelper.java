// Stand-in for the host app's shared library: the host's application context.
package com.alterel.hpsharelib.base.util;

import android.content.Context;

import com.alterel.pluginscommonlib.ContextHolder;

public class HostHelper {

    public static Context getAppContext() {
        return ContextHolder.getContext();
    }
}
