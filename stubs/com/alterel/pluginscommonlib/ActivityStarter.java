// Stand-in for the host app's plug-in common library: starts an activity for the plug-in.
package com.alterel.pluginscommonlib;

import android.content.Context;
import android.content.Intent;

public class ActivityStarter {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
