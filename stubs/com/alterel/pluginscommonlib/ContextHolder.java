// Stand-in for the host app's plug-in common library: hands the plug-in the running Application.
package com.alterel.pluginscommonlib;

import android.app.AppGlobals;
import android.content.Context;

public class ContextHolder {

    public static Context getContext() {
        return AppGlobals.getInitialApplication();
    }
}
