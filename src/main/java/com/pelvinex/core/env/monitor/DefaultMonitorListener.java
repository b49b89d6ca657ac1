package com.pelvinex.core.env.monitor;

import android.content.Context;
import android.content.Intent;

/**
 * Registered in the process where the locker runs: hands the default events on to the other
 * processes as the IPC broadcast that MonitorManager dispatches there.
 */
class DefaultMonitorListener implements MonitorListener {
    private final MonitorManager manager;

    DefaultMonitorListener(MonitorManager manager) {
        this.manager = manager;
    }

    @Override
    public int onEvent(int event, Object firstArg, Object secondArg) {
        Context context = manager.context;
        if (context == null) {
            return 0;
        }
        try {
            Intent intent = new Intent("action.com.alterel.ipc.broadcast");
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_ipc_broadcast",
                    new MonitorManager.MonitorIpcArgs(event, firstArg, secondArg));
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
