// Stand-in for the host app's security module bridge: the application context.
package com.cms.safe.bridge;

import android.content.Context;

import com.alterel.pluginscommonlib.ContextHolder;

public class AppContextProvider {

    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
