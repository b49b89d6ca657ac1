// Stand-in for the host app's common library: the host's application context.
package com.alterel.security_cn.common;

import android.content.Context;

import com.alterel.pluginscommonlib.ContextHolder;

public class HostAppInfo {

    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
