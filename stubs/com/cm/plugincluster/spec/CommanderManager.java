// Stand-in for the host app's plug-in framework: keeps each plug-in's commander and routes commands to
// the one that registers the command id. Ids no registered commander handles (the host's own) answer null.
package com.cm.plugincluster.spec;

import android.util.Log;
import android.util.SparseArray;

import com.alterel.security_cn.cluster.spec.BaseCommander;

public class CommanderManager {
    private static final String TAG = "CommanderManager";

    private static final SparseArray<BaseCommander> sCommanders = new SparseArray<BaseCommander>();

    public static void putCommander(int pluginId, BaseCommander commander) {
        synchronized (sCommanders) {
            sCommanders.put(pluginId, commander);
        }
    }

    public static Object invokeCommand(int command, Object... args) {
        BaseCommander target = null;
        synchronized (sCommanders) {
            for (int i = 0; i < sCommanders.size(); i++) {
                BaseCommander commander = sCommanders.valueAt(i);
                if (commander != null && commander.hasCommand(command)) {
                    target = commander;
                    break;
                }
            }
        }
        if (target == null) {
            Log.d(TAG, "no plug-in handles command " + command);
            return null;
        }
        try {
            return target.invoke(command, args);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
