package com.pelvinex.core.ui.cover.toolbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.func.process.ProcessModel;
import com.pelvinex.core.func.process.ProcessQueryListener;

import java.util.List;

/**
 * Runs the toolbox's pending work when the toolbox is closed, and drops it when the screen goes
 * off.
 */
public final class TaskDispatcher {
    private static Runnable pendingTask;

    private TaskDispatcher() {
    }

    public static synchronized void setPendingTask(Runnable task) {
        pendingTask = task;
    }

    /**
     * Closes the toolbox and runs the task that waited for it.
     */
    public static void dispatch() {
        Runnable task;
        synchronized (TaskDispatcher.class) {
            task = pendingTask;
            pendingTask = null;
        }
        CoverToolbox.getInstance().hide();
        if (task != null) {
            task.run();
        }
    }

    public static void reset() {
        synchronized (TaskDispatcher.class) {
            pendingTask = null;
        }
        CoverToolbox.getInstance().hide();
    }

    /**
     * Scans the running apps in the background; the listener hears them. True once started.
     */
    public static boolean scan(final ScanResultListener listener) {
        ProcessManager.getInstance().queryProcesses(new ProcessQueryListener() {
            @Override
            public void onQueryStart() {
            }

            @Override
            public void onQueryDone(int resultCode, List<ProcessModel> processList) {
                if (resultCode == 0) {
                    listener.onScanFinished(processList);
                }
            }
        });
        return true;
    }

    /**
     * True when the source already knows running apps to tell of.
     */
    public static boolean scanProcesses(ProcessSource source, boolean force) {
        List<ProcessModel> processes = source.getProcesses();
        return processes != null && !processes.isEmpty();
    }

    /**
     * Shows how many apps run in the container; a tap cleans them through the callback.
     */
    public static void showProcessMessage(final ProcessCallback callback, List<ProcessModel> processes,
                                          final ViewGroup container) {
        if (container == null || processes == null || processes.isEmpty()) {
            return;
        }
        final TextView message = new TextView(container.getContext());
        message.setText(container.getContext().getString(R.string.panels_running_apps, processes.size()));
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(message);
                callback.onClean();
            }
        });
        container.addView(message);
    }
}
