// Stand-in for the host app's shared library: starts components for the plug-in.
package com.alterel.hpsharelib.base.util.system;

import android.content.Context;
import android.content.Intent;

import com.alterel.pluginscommonlib.ActivityStarter;

public class ComponentUtils {

    public static void startActivity(Context context, Intent intent) {
        ActivityStarter.startActivity(context, intent);
    }
}
